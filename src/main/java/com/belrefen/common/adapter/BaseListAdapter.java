/*
 * Base list adapter that serves the size and entries of a caller-supplied List, leaving getView to
 * subclasses. clear and appendItems change that list under a private lock and then call
 * notifyDataSetChanged so the view redraws.
 */
package com.belrefen.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List items;
	private final Object lock = new Object();

	public BaseListAdapter(Context ctx, List l) {
		// The list is kept by reference, so clear and appendItems change the caller's own list.
		items = l;
		context = ctx;
		inflater = LayoutInflater.from(ctx);
	}

	public void clear() {
		synchronized (lock) {
			if (items != null) {
				items.clear();
				notifyDataSetChanged();
			}
		}
	}

	public void appendItems(List l) {
		synchronized (lock) {
			if (items == null) {
				// With no list yet, the passed list itself becomes the backing list, and later
				// appends modify it.
				items = l;
			} else {
				items.addAll(l);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return (items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(int i) {
		return (items == null ? null : items.get(i));
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

}
