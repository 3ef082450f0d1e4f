/*
 * Draws a progress ring: a full background circle in one color and, on top, an arc in another
 * color sweeping now/max of 360 degrees clockwise from the top. setNow schedules a redraw and
 * merges repeated calls until onDraw runs; setMax and setColors do not redraw by themselves.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制圆环的View
 */
public final class StrokeCircleView extends View {

	private int bgColor;
	private int progressColor;
	private float strokeWidth;
	private float density;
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

	private int now;

	public StrokeCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		density = context.getResources().getDisplayMetrics().density;

		// 初始化绘图组件
		arcPath = new Path();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		// strokeWidth is still 0 here; setStrokeSize below sets the real width.
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);

		arcRect = new RectF();

		invalidatePending = false;

		// 12 dp; at density 2.0 this gives a 24-pixel stroke.
		setStrokeSize(12);
		setColors(0x80000000, 0xFFFF0000);
	}

	/**
	 * 设置颜色
	 * 
	 * @param bg
	 * @param progress
	 */
	public final void setColors(int bg, int progress) {
		bgColor = bg;
		progressColor = progress;
		// 背景设为透明
		setBackgroundColor(0);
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
			// The result is clamped to 0..1; e.g. max 200 and now 50 give 0.25, a 90-degree arc. A
			// max of 0 or less gives 0.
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
		invalidatePending = false;
		int viewSize = getWidth() >> 1;
		// 绘制背景的圆环
		paint.setColor(bgColor);
		// Centre and radius come from the width only, so the circle matches the arc when the view
		// is square; the radius is inset by half the stroke so the stroke stays inside the view.
		canvas.drawCircle(viewSize, viewSize, viewSize - strokeWidth / 2f,
				paint);

		// 绘制比例圆环
		int strokeSize = (int) (strokeWidth / 2f) + 1;
		// The inset is half the stroke plus one pixel; a 24-pixel stroke gives 13.
		arcRect.set(strokeSize, strokeSize, getWidth() - strokeSize,
				getHeight() - strokeSize);
		float sweep = getPercent() * 360f;
		// A minimum 0.30-degree sweep keeps any positive progress visible as a dot of the round
		// cap.
		if (now > 0 && sweep < 0.30f) {
			sweep = 0.30f;
		}
		arcPath.reset();
		arcPath.addArc(arcRect, -90, sweep);

		paint.setColor(progressColor);
		canvas.drawPath(arcPath, paint);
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

}
