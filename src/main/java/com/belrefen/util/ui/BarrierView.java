/*
 * Draws a two-pixel vertical divider at the centre of the view: a dark line beside a light line
 * over the full height, in colours set by setColors.
 */
package com.belrefen.util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BarrierView extends View {

	private Paint mp;

	private int clrDark;
	private int clrLight;

	public BarrierView(Context c) {
		super(c);
		this.init();
	}

	public BarrierView(Context c, AttributeSet a) {
		super(c, a);
		this.init();
	}

	@Override
	protected final void onDraw(Canvas c) {
		// For a width of 10, the dark line sits at x 4 and the light line at x 5.
		int sx = (this.getWidth() >> 1) - 1;
		int height = this.getHeight();
		this.mp.setColor(this.clrDark);
		c.drawLine(sx, 0, sx, height, this.mp);
		sx++;
		this.mp.setColor(this.clrLight);
		c.drawLine(sx, 0, sx, height, this.mp);
	}

	/**
	 * The new colours apply on the next draw, since this does not call invalidate.
	 */
	public final void setColors(int dark, int light) {
		this.clrDark = dark;
		this.clrLight = light;
	}

	private final void init() {
		this.mp = new Paint();
		this.setColors(0xFF333333, 0xFF999999);
	}

}
