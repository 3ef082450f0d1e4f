/*
 * Pairs a fixed index with a mutable label; ExamOptionContainer reads the label as the saved
 * answer and rewrites it on each tap.
 */
package com.belrefen.tiku.model;

import java.io.Serializable;

/**
 * 选项索引与答案
 */
public class OptionItem implements Serializable{
	/**
	 * 索引
	 */
	private int index;
	private String label;

	public OptionItem(int index, String label) {
		this.index = index;
		this.label = label;
	}

	public int getIndex() {
		return index;
	}

	public void setLabel(String label) {
		this.label = label;
		
	}
	
	public String getLabel(){
		return label;
	}

}
