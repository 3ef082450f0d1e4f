/*
 * Draws a progress arc filled with a bitmap texture instead of a flat color. onDraw renders the
 * arc into an offscreen ARGB buffer the size of the padded content area. It then draws the texture
 * over the buffer with SRC_IN, so the texture shows only where the arc has pixels, and copies the
 * buffer to the canvas at the padding offset. Nothing is drawn until setTexture has loaded a
 * bitmap. setNow merges repeated redraw requests through invalidatePending, as in the plain ring
 * view.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带有纹理色的circleView
 * 
 */
public final class TexturedCircleView extends View {
	private float strokeWidth;
	private float density;
	private Bitmap texture;
	private Paint paint;
	private boolean invalidatePending;

	private int max;

	/**
	 * 绘制圆的Path
	 */
	private Path arcPath;
	/**
	 * 绘制圆的区域
	 */
	private RectF arcRect;
	private Rect textureSrcRect;

	private int now;

	private Bitmap buffer;
	private Rect bufferRect;

	public TexturedCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		arcPath = new Path();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// The color only supplies coverage for the mask; the SRC_IN pass replaces it with the
		// texture.
		paint.setColor(0xffff0000);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		arcRect = new RectF();
		invalidatePending = false;
		setStrokeSize(12);

		textureSrcRect = new Rect();
		bufferRect = new Rect();
	}

	/**
	 * 更新Bitmap的内容
	 */
	private final void drawToBuffer() {
		int oldBw = 0, oldBh = 0;
		if (buffer != null) {
			oldBw = buffer.getWidth();
			oldBh = buffer.getHeight();
		}

		int w = getWidth();
		int h = getHeight();
		int bw = w - getPaddingLeft() - getPaddingRight();
		int bh = h - getPaddingTop() - getPaddingBottom();
		// A view not yet laid out, or padding larger than the view, leaves no buffer, and onDraw
		// then draws nothing.
		if (bw <= 0 || bh <= 0) {
			buffer = null;
			return;
		}
		// The bitmap is reallocated only when the content size changes; otherwise it is cleared to
		// transparent and reused.
		if (oldBw != bw || oldBh != bh) {
			buffer = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		} else {
			// 清除缓冲区
			buffer.eraseColor(0);
		}
		bufferRect.set(0, 0, bw, bh);
		Canvas bufferCanvas = new Canvas(buffer);

		// 绘制比例圆环
		int strokeSize = (int) (strokeWidth / 2f) + 1;
		// The arc is inset by half the stroke plus one pixel inside the buffer, not the whole
		// view.
		arcRect.set(strokeSize, strokeSize, bw - strokeSize, bh - strokeSize);
		float sweep = getPercent() * 360f;
		if (now > 0 && sweep < 0.30f) {
			sweep = 0.30f;
		}
		arcPath.reset();
		arcPath.addArc(arcRect, -90, sweep);

		// The paint still holds SRC_IN from the previous frame, so the mode must be reset before
		// the arc mask is drawn.
		paint.setXfermode(null);
		bufferCanvas.drawPath(arcPath, paint);

		// 绘制纹理部分
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The texture is stretched over the whole buffer, whatever its own aspect ratio.
		bufferCanvas.drawBitmap(texture, textureSrcRect, bufferRect, paint);
	}

	public final int getNow() {
		return now;
	}

	/**
	 * 获取圆弧占百分比
	 */
	public final float getPercent() {
		float result = 0;
		if (max > 0) {
			if (now >= max) {
				result = 1f;
			} else if (now > 0) {
				result = ((float) now / (float) max);
			}
		}
		return result;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		invalidatePending = false;
		if (texture != null) {
			drawToBuffer();

			if (buffer != null) {
				canvas.drawBitmap(buffer, getPaddingLeft(), getPaddingTop(),
						null);
			}
		}
	}

	/**
	 * 设置最大值
	 * 
	 * @param max
	 */
	public final void setMax(int max) {
		this.max = max;
	}

	/**
	 * 设置进度
	 * 
	 * @param nowValue
	 */
	public final void setNow(int nowValue) {
		now = nowValue;
		if (!invalidatePending) {
			invalidatePending = true;
			postInvalidate();
		}
	}

	/**
	 * 设置环的宽度
	 * 
	 * @param size
	 */
	public final void setStrokeSize(int size) {
		strokeWidth = (size * density);
		paint.setStrokeWidth(strokeWidth);
	}

	/**
	 * 设置纹理
	 * 
	 * @param drawable
	 */
	public final void setTexture(int drawable) {
		texture = BitmapFactory.decodeResource(getResources(), drawable);
		// The source rectangle covers the whole decoded texture.
		textureSrcRect.set(0, 0, texture.getWidth(), texture.getHeight());
	}
}
