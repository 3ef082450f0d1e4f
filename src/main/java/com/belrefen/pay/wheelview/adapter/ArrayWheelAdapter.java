/*
 * Supplies wheel item text from a fixed Object array, returning CharSequence elements as they are
 * and calling toString on any other element.
 */
package com.belrefen.pay.wheelview.adapter;

import android.content.Context;

/**
 * 针对数组方式的适配器
 */
public class ArrayWheelAdapter extends TextWheelAdapter {
	private Object[] items;

	public ArrayWheelAdapter(Context context,Object[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside the array gives null, which getItemView turns into empty text.
		if (index >= 0 && index < items.length) {
			Object item = items[index];
			if ((item instanceof CharSequence))
				return (CharSequence) item;
			return item.toString();
		}
		return null;
	}

}
