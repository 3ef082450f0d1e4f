/*
 * Adapter base that owns its item list and calls notifyDataSetChanged after every change it makes
 * itself.
 */
package com.belrefen.util.ui.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
    protected List items = new ArrayList();

    /**
     * Returns the live internal list; edits made through it are not followed by
     * notifyDataSetChanged.
     */
    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        // The elements are copied into the adapter's own list, so later changes to the argument
        // list do not show here; a null argument simply empties it.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
