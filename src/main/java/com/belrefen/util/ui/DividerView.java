/*
 * Draws a vertical two-tone divider as two hairlines side by side at the horizontal center, dark
 * on the left and lighter on the right unless setColors changes them.
 */
package com.belrefen.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DividerView extends View {

	private int leftColor;
	private int rightColor;
	private Paint paint;

	public DividerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DividerView(Context ctxt) {
		super(ctxt);
		init();
	}

	private final void init() {
		paint = new Paint();
		setColors(0xff333333, 0xff999999);
	}

	public final void setColors(int left, int right) {
		leftColor = left;
		rightColor = right;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// The left line sits one pixel left of the right line, e.g. width 10 gives x = 4 for the
		// left color and x = 5 for the right.
		w = (w >> 1) - 1;
		paint.setColor(leftColor);
		canvas.drawLine(w, 0, w, h, paint);
		w++;
		paint.setColor(rightColor);
		canvas.drawLine(w, 0, w, h, paint);
	}
}
