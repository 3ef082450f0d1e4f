package com.belrefen.pay.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface of the wheel adapter.
 */
public interface WheelViewAdapter {

    // Gets items count
    int getItemsCount();

    // Gets a wheel item view by index.
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets a wheel empty item view.
     * This item will be used from both sides of the wheel.
     *
     * This could be FrameLayout if it should be shown
     * as a transparent gap or other layout.
     *
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the view that represents the empty wheel item
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    // Register an observer that is called when changes happen to the data used by this adapter.
    void registerDataSetObserver(DataSetObserver observer);

    // Unregister an observer that has previously been registered with this adapter.
    void unregisterDataSetObserver(DataSetObserver observer);

}
