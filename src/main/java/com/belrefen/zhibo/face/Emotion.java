/*
 * Holds one parsed emotion tag: the emotion id text and the character position it belongs at.
 * toString writes it back out as one sprite tag line.
 */
package com.belrefen.zhibo.face;

public class Emotion {

	// 参考h5定义的基础表情，里面描述了表情张数id和指定位置Index
	// < sprite src="emotion_1" index="0"/>< sprite src="emotion_11" index="1"/>
	private String id;
	private int index;

	public void setId(String id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getId() {
		return id;
	}

	/**
	 * Throws NumberFormatException unless id is a decimal integer.
	 */
	public final int getIntID() {
		return Integer.parseInt(id);
	}

	public int getIndex() {
		return index;
	}

	@Override
	public String toString() {
		String result = "<sprite src=\"emotion_" + id + "\" index=" + "\""
				+ index + "\"/>" + "\n";
		return result;
	}
}
