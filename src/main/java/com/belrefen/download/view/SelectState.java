/*
 * Three selection states whose values 0 to 2 index SwitchStateButton's background array.
 */
package com.belrefen.download.view;

/**
 * 背景图片状态列表 全选 反选 部分选
 * 
 * 
 */
public enum SelectState {

	SELECTNO(0), SELECTPART(1), SELECTALL(2);
	private int value;

	private SelectState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
