package com.belrefen.pay.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.belrefen.pay.wheelview.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel over the items of a WheelAdapter. The current item sits in the middle band of
 * visibleItems rows; a drag or fling moves it, the wheel settles on the nearest item, and each
 * change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

	WheelScroller scroller;
	boolean scrollingPerformed;
	/** How far, in pixels, the items are drawn below their resting place. */
	int scrollingOffset;

	private int currentItem = 0;
	private int visibleItems = 5;
	private int firstItem;
	private WheelAdapter viewAdapter;
	private final LinearLayout itemsLayout;
	private final WheelRecycler recycler = new WheelRecycler(this);
	private final WheelDataObserver dataObserver = new WheelDataObserver(this);
	private final List changingListeners = new ArrayList();
	private final Paint bandPaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new WheelScroller(context, new WheelViewScrollingListener(this));
		bandPaint.setColor(0x332F80D1);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidate();
	}

	public WheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerObserver(dataObserver);
		}
		invalidateWheel(true);
	}

	public void addChangingListener(WheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to index, kept within the items, and tells the changing listeners when it differs from
	 * the current one.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			for (int i = 0; i < changingListeners.size(); i++) {
				((WheelChangedListener) changingListeners.get(i)).onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public boolean isCyclic() {
		return false;
	}

	/**
	 * Redraws from the adapter; with clearCaches the item views are dropped rather than reused.
	 */
	public void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			recycler.clearAll();
			itemsLayout.removeAllViews();
			scrollingOffset = 0;
		}
		invalidate();
	}

	void notifyScrollingListenersAboutStart() {
	}

	void notifyScrollingListenersAboutEnd() {
	}

	private int getItemHeight() {
		return Math.max(1, getHeight() / visibleItems);
	}

	/**
	 * Adds delta to the offset; each half item it passes moves the current item one step, until
	 * the first or last item.
	 */
	void doScroll(int delta) {
		if (viewAdapter == null) {
			return;
		}
		int h = getItemHeight();
		int offset = scrollingOffset + delta;
		int index = currentItem;
		while (offset > h / 2 && index > 0) {
			index--;
			offset -= h;
		}
		while (offset < -h / 2 && index < viewAdapter.getItemsCount() - 1) {
			index++;
			offset += h;
		}
		setCurrentItem(index);
		scrollingOffset = offset;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		return scroller.onTouchEvent(event);
	}

	/**
	 * Lays out the items around the current one, reusing the views of the last pass.
	 */
	private void buildItems(int h) {
		recycler.recycleItems(itemsLayout, firstItem, new ItemsRange(0, 0));
		int half = visibleItems / 2 + 1;
		firstItem = currentItem - half;
		for (int i = firstItem; i <= currentItem + half; i++) {
			View view = i >= 0 && i < viewAdapter.getItemsCount()
					? viewAdapter.getItemView(i, recycler.getCachedView(), itemsLayout)
					: viewAdapter.getEmptyView(recycler.getEmptyView(), itemsLayout);
			itemsLayout.addView(view != null ? view : new View(getContext()),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
		}
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int h = getItemHeight();
		buildItems(h);
		int top = (getHeight() - h) / 2;
		canvas.save();
		canvas.translate(0, top + scrollingOffset - (currentItem - firstItem) * h);
		itemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawRect(0, top, getWidth(), top + h, bandPaint);
	}
}
