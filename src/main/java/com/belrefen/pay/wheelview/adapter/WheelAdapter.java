/*
 * The contract a wheel view uses to get its item count, build or recycle item views, get an empty
 * view and register data-set observers.
 */
package com.belrefen.pay.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter {

	public int getItemsCount();

	public View getItemView(int index, View convertView, ViewGroup parent);

	public View getEmptyView(View convertView, ViewGroup parent);

	public void registerObserver(DataSetObserver observer);

	public void unregisterObserver(DataSetObserver observer);

}
