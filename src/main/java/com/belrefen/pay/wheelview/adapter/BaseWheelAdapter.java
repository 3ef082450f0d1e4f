/*
 * Base for wheel adapters that keeps a lazily created list of data-set observers and returns no
 * empty view by default.
 */
package com.belrefen.pay.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseWheelAdapter implements WheelAdapter {

	private List observers;
	
	@Override
	public View getEmptyView(View convertView, ViewGroup parent) {
		return null;
	}

	//-- 观察者设置 --//
	public void registerObserver(DataSetObserver observer) {
		// The list is created on the first registration, and unregistering before that does
		// nothing.
		if (observers == null) {
			observers = new LinkedList();
		}
		observers.add(observer);
	}

	public void unregisterObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}
}
