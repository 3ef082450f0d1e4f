package com.belrefen.tiku.json;

/**
 * 考试选项回调
 */
public interface OptionActionListener {
	/**
	 * 选项事件
	 * @param option 事件代码
	 * @param id 此时选项所属索引
	 */
	public abstract void onOptionAction(short option, int id);
}
