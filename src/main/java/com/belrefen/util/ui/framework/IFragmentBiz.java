package com.belrefen.util.ui.framework;

public interface IFragmentBiz {
	
	/**
	 * 启动类型
	 * @param type Activity类型
	 */
	public void startAct(short type);
	
	/**
	 * Called when the left title button of an AbsFragment is clicked.
	 */
	public void onBack();
}
