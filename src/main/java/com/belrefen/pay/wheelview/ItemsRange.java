package com.belrefen.pay.wheelview;

/**
 * A run of count item indexes starting at first, the items a wheel keeps laid out.
 */
public class ItemsRange {
	private final int first;
	private final int count;

	public ItemsRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public boolean contains(int index) {
		return index >= first && index < first + count;
	}
}
