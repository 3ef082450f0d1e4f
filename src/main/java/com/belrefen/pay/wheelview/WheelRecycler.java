package com.belrefen.pay.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {
	private WheelView wheel;

	/**
	 * Constructor
	 * 
	 * @param wheel
	 *            the wheel view
	 */
	public WheelRecycler(WheelView wheel) {
		this.wheel = wheel;
	}

	// Cached items
	private List cachedViews;
	// Cached empty items
	private List emptyViews;

	/**
	 * Pools a view from cache
	 * 
	 * @param cache
	 *            the cache
	 * @return the view
	 */
	private View pollView(List cache) {
		View view = null;
		// Views are taken from the head, in the order they were cached.
		if (cache != null && cache.size() > 0) {
			view = (View) cache.get(0);
			cache.remove(0);
		}
		return view;
	}

	/**
	 * Adds view to specified cache. Creates a cache list if it is null.
	 * 
	 * @param view
	 *            the view to add
	 * @param cache
	 *            the cache
	 * @return the cache list
	 */
	private List addToList(View view, List cache) {
		if (cache == null) {
			cache = new LinkedList();
		}
		cache.add(view);
		return cache;
	}

	/**
	 * Adds view to cache. Determines view type (item view or empty one) by
	 * index.
	 * 
	 * @param view
	 *            the view to be cached
	 * @param index
	 *            the index of view
	 */
	private void recycleView(View view, int index) {
		int count = wheel.getViewAdapter().getItemsCount();
		// On a cyclic wheel every index counts as an item view. The adapter must not be empty
		// then, because count is used as a modulo and loop step.
		if ((index >= 0 && index < count) || wheel.isCyclic()) {
			// item view
			while (index < 0) {
				index += count;
			}
			index %= count;
			cachedViews = addToList(view, cachedViews);
		} else {
			// empty view
			emptyViews = addToList(view, emptyViews);
		}
	}

	/**
	 * Clears wheel view and caches all views already layout item views
	 * 
	 * @param wheelLayout
	 *            the wheel layout view
	 * @param first
	 *            the number of first item
	 * @param recycle
	 *            the items to keep in the layout
	 * @return the new first item number
	 */
	public int recycleItems(LinearLayout wheelLayout, int first,
			ItemsRange recycle) {
		int index = first;
		int i = 0;
		// Removing child i shifts the next child into slot i, so i advances only when a view is
		// kept, while index always advances.
		while (i < wheelLayout.getChildCount()) {
			if (!recycle.contains(index)) {
				recycleView(wheelLayout.getChildAt(i), index);
				wheelLayout.removeViewAt(i);
				if (i == 0) {
					// first follows the index of the new first child. Example: first = 10,
					// children 10..14, keep 12..14; 10 and 11 are removed and 12 is returned.
					first++;
				}
			} else {
				i++; // next view
			}
			index++;
		}

		return first;
	}

	/**
	 * Gets cached view, if exists
	 * 
	 * @return the cached view or null if one is not exist
	 */
	public View getCachedView() {
		return pollView(cachedViews);
	}

	/**
	 * Gets cached empty view, if exists
	 * 
	 * @return the cached empty view or null if one is not exist
	 */
	public View getEmptyView() {
		return pollView(emptyViews);
	}

	/**
	 * Clears all views from cache
	 */
	public void clearAll() {
		// The lists are created lazily by addToList, so either can still be null.
		if (cachedViews != null)
			cachedViews.clear();
		if (emptyViews != null)
			emptyViews.clear();
	}
}
