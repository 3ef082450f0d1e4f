/*
 * Draws a CheckBox as a sliding on/off switch from six bitmaps and handles touch itself: taps
 * toggle, and drags move the thumb and settle by position. onMeasure fixes the size and thumb
 * range and sets ready, and onDraw draws nothing before that. Each frame masks the on and off
 * strips into an offscreen buffer, then draws the buffer, option_bg and the thumb, using slide_bkf
 * while touchDownX is positive.
 */
package com.belrefen.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;

public final class SwitchButton extends CheckBox {

	private static final int[] bitmapIds = { R.drawable.option_bg,
			R.drawable.slide_bk, R.drawable.slide_bkf, R.drawable.option_on,
			R.drawable.option_off, R.drawable.option_white };
	/**
	 * Shared by all instances and reloaded by each constructor; indexes follow bitmapIds, e.g. 5
	 * is option_white and 0 option_bg.
	 */
	private static Bitmap[] bitmaps;

	private Bitmap buffer;
	private Canvas offscreenCanvas;
	private Paint paint;
	private PorterDuffXfermode xfermode;

	private int thumbStart;
	/**
	 * x of the thumb center when checked; thumbMax is the x when unchecked, both computed by
	 * onMeasure.
	 */
	private int thumbMin;
	private int thumbMax;
	private boolean dragging;
	private int touchDownX;
	private long pressTime;
	private int touchSlop;
	private int dragDelta;
	private boolean ready;

	public SwitchButton(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);
		bitmaps = new Bitmap[bitmapIds.length];
		for (int i = 0; i < bitmapIds.length; i++) {
			bitmaps[i] = BitmapFactory.decodeResource(ctxt.getResources(),
					bitmapIds[i]);
		}
		buffer = Bitmap.createBitmap(bitmaps[5].getWidth(),
				bitmaps[5].getHeight(), Bitmap.Config.ARGB_8888);
		offscreenCanvas = new Canvas(buffer);
		paint = new Paint();
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		// About 4 dp of horizontal movement must pass before a touch counts as a drag.
		touchSlop = (int) (AppUtil.getScreenDensity() * 4);
		touchDownX = 0;
		ready = false;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (bitmaps[5] == null) {
			return;
		}
		if (!ready) {
			return;
		}
		// top centers the bitmaps vertically; sx is the thumb center, clamped to the thumb range
		// while dragging and otherwise fixed by the checked state.
		int top = (getHeight() - bitmaps[5].getHeight()) >> 1;
		int cen = getWidth() >> 1;
		int mid = getHeight() >> 1;
		int sx;
		if (dragging) {
			sx = thumbStart + dragDelta;
			if (sx < thumbMin) {
				sx = thumbMin;
			} else if (sx > thumbMax) {
				sx = thumbMax;
			}
		} else {
			if (isChecked()) {
				sx = thumbMin;
			} else {
				sx = thumbMax;
			}
		}
		offscreenCanvas.drawBitmap(bitmaps[5], 0, 0, paint);
		// With SRC_IN the on strip, drawn from sx rightward, and the off strip, ending at sx, keep
		// only the alpha of the option_white shape already in the buffer.
		paint.setXfermode(xfermode);
		if (sx < thumbMax) {
			offscreenCanvas.drawBitmap(bitmaps[3], sx, 0, paint);
		}
		if (sx > thumbMin) {
			offscreenCanvas.drawBitmap(bitmaps[4],
					sx - bitmaps[4].getWidth(), 0, paint);
		}
		canvas.drawBitmap(buffer, cen - (buffer.getWidth() >> 1), top, null);
		canvas.drawBitmap(bitmaps[0], cen - (bitmaps[0].getWidth() >> 1), top,
				null);
		Bitmap thumb;
		if (touchDownX > 0) {
			thumb = bitmaps[2];
		} else {
			thumb = bitmaps[1];
		}
		canvas.drawBitmap(thumb, sx - (thumb.getWidth() >> 1), mid
				- (thumb.getHeight() >> 1), null);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int def = (int) (14 * AppUtil.getScreenDensity());
		// Height is the option_white height plus 28 dp, e.g. 20 + 56 = 76 at density 2; width is
		// always the option_white width.
		heightMeasureSpec = bitmaps[5].getHeight();
		heightMeasureSpec += (def << 1);
		int width = bitmaps[5].getWidth();
		int cen = width >> 1;
		// The parent's specs are ignored. Example: buffer width 100, option_bg width 60, off and
		// on widths 40 give thumbMax = 50 - 30 + 40 = 60 and thumbMin = 50 + 30 - 40 = 40.
		thumbMax = cen - (bitmaps[0].getWidth() >> 1)
				+ bitmaps[4].getWidth();
		thumbMin = cen + (bitmaps[0].getWidth() >> 1)
				- bitmaps[3].getWidth();
		setMeasuredDimension(bitmaps[5].getWidth(), heightMeasureSpec);
		ready = true;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		boolean willBeChecked = false;
		int action = ev.getAction();
		int x = (int) ev.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = x;
			pressTime = System.currentTimeMillis();
			dragging = false;
			thumbStart = isChecked() ? thumbMin : thumbMax;
			postInvalidate();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release within 300 ms is a tap and toggles even after dragging; a longer drag, or a
			// drag the parent cancels, settles by thumb position, checked if left of center. A
			// cancel without a drag changes nothing.
			if (action == MotionEvent.ACTION_UP && System.currentTimeMillis() - pressTime < 300) {
				setChecked(!isChecked());
			} else if (dragging) {
				if (action == MotionEvent.ACTION_UP) {
					// On UP the final finger position counts; on CANCEL the dragDelta from the
					// last move stands.
					dragDelta = x - touchDownX;
				}
				if (thumbStart + dragDelta < (getWidth() >> 1)) {
					willBeChecked = true;
				}
				if (isChecked() != willBeChecked) {
					setChecked(willBeChecked);
				}
			} else if (action == MotionEvent.ACTION_UP) {
				setChecked(!isChecked());
			}
			touchDownX = 0;
			dragging = false;
			pressTime = 0;
			postInvalidate();
			break;
		default:
			// Move events: movement beyond touchSlop either way starts a drag, after which each
			// move updates dragDelta and redraws.
			if (!dragging) {
				if ((touchDownX - x) > touchSlop) {
					dragging = true;
				} else if ((x - touchDownX) > touchSlop) {
					dragging = true;
				}
			}
			if (dragging) {
				dragDelta = x - touchDownX;
				postInvalidate();
			}
			break;
		}
		// Returning true without calling the superclass skips its touch handling, so touch changes
		// the state only through the setChecked calls above.
		return true;
	}
}
