/*
 * Turns a horizontal SeekBar upright. It swaps width and height when measuring and resizing,
 * rotates the canvas when drawing, and maps touch Y to progress itself.
 */
package com.belrefen.media.videoplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直的音量条：SeekBar 旋转 90 度绘制，底部为 0，向上拖动增大。
 */
public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The base bar gets its height as its width, so it lays out its track along the long
		// vertical side.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// super measured with swapped specs; swapping the result back gives the view its upright
		// size.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		c.rotate(-90);
		// After the -90 degree rotation, shifting back by the height brings the rotated track
		// inside the view, with the base's start at the bottom.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getHeight() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Y 0 gives max and Y equal to the height gives 0; e.g. max 100, height 200 and Y 50
			// give 100 - 25 = 75. Touches past either end are clamped.
			int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
			setProgress(Math.max(0, Math.min(getMax(), progress)));
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			return true;
		}
		return false;
	}
}
