/*
 * Draws a bitmap zoomed and panned. The controller owns a ZoomTransform that this view observes,
 * so each change it makes repaints the view; TouchHandler passes touch input to the controller.
 * ZoomState holds a zoom ratio computed from the view and bitmap sizes, refreshed on layout and on
 * each new image. onDraw turns the transform's offset and scale into a source rectangle of the
 * bitmap and a destination rectangle in the view.
 */
package com.belrefen.faq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belrefen.util.ui.callback.ResultListener;

import java.util.Observable;
import java.util.Observer;

/**
 * Pinch-zoom image view: draws the part of the bitmap that the ZoomTransform selects (offsets in
 * 0..1 content units, scale 1..16), driven by TouchHandler through ZoomController.
 */
public class ZdpImageView extends View implements Observer {
	public ResultListener listener;
	public final TouchHandler touchListener;
	private final ZoomState zoomState;
	private final ZoomController controller;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	private Bitmap bitmap;

	public ZdpImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoomState = new ZoomState(this);
		controller = new ZoomController(this);
		controller.setZoomState(zoomState);
		// Observing the transform sends every change the controller makes to update, which
		// invalidates.
		controller.getTransform().addObserver(this);
		touchListener = new TouchHandler(this);
		touchListener.setController(controller);
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	/** Shows the bitmap whole and centred. */
	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		ZoomTransform t = controller.getTransform();
		t.setOffsetX(0.5F);
		t.setOffsetY(0.5F);
		t.setScale(1.0F);
		updateRatio();
		t.notifyObservers();
		invalidate();
	}

	private void updateRatio() {
		// Before the first layout the size is 0, so the ratio is not computed; onLayout calls this
		// again once the size is known.
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			zoomState.updateZoom(getWidth(), getHeight(), bitmap.getWidth(), bitmap.getHeight());
			zoomState.notifyObservers();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateRatio();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing stops on a missing bitmap, a zero width or a zero ratio.
		if (bitmap == null || getWidth() == 0 || zoomState.getZoomRatio() == 0) {
			return;
		}
		ZoomTransform t = controller.getTransform();
		float ratio = zoomState.getZoomRatio();
		int vw = getWidth(), vh = getHeight(), bw = bitmap.getWidth(), bh = bitmap.getHeight();
		// zoomX is screen pixels per bitmap pixel across, e.g. a width fraction of 1, a 1000-pixel
		// view and a 500-pixel bitmap give zoomX 2.
		float zoomX = t.getWidthFraction(ratio) * vw / bw;
		float zoomY = t.getHeightFraction(ratio) * vh / bh;
		// The source rectangle is centred on the offset point. With offset 0.5, bw 500, vw 1000
		// and zoomX 2, left is 250 - 250 = 0 and right is 0 + 500 = 500, the whole width.
		src.left = (int) (t.getOffsetX() * bw - vw / (zoomX * 2));
		src.top = (int) (t.getOffsetY() * bh - vh / (zoomY * 2));
		src.right = (int) (src.left + vw / zoomX);
		src.bottom = (int) (src.top + vh / zoomY);
		dst.set(0, 0, vw, vh);
		// Where the content ends inside the view, the rest of the view stays empty.
		if (src.left < 0) {
			// A source edge past the bitmap is cut back to it. The matching destination edge moves
			// in by the cut times the zoom, so the scale does not change; e.g. src.left -50 at
			// zoomX 2 moves dst.left to 100.
			dst.left += -src.left * zoomX;
			src.left = 0;
		}
		if (src.right > bw) {
			dst.right -= (src.right - bw) * zoomX;
			src.right = bw;
		}
		if (src.top < 0) {
			dst.top += -src.top * zoomY;
			src.top = 0;
		}
		if (src.bottom > bh) {
			dst.bottom -= (src.bottom - bh) * zoomY;
			src.bottom = bh;
		}
		canvas.drawBitmap(bitmap, src, dst, paint);
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}
}
