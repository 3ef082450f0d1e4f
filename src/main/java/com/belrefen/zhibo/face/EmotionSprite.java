/*
 * Holds one chat emotion sprite, a numeric source id and a text index, and writes it back as a
 * sprite tag.
 */
package com.belrefen.zhibo.face;

public class EmotionSprite {

	private String src;
	private int index;
	
	public int getEmotionNumber() {
		return Integer.parseInt(src);
	}
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setSrc(String src) {
		this.src = src;
	}
	
	public int getIndex() {
		return index;
	}
	@Override
	public String toString() {
		return "<sprite src=\"" + "emotion_" + src + "\" index=\"" + index + "\"/>\n";
	}
	
	

}
