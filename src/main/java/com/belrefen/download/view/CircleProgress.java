/*
 * Draws a thin full circle, a thicker arc starting at twelve o'clock that sweeps in proportion to
 * progress/maxProgress, and a filled square in the centre. In mode 1 a white vertical bar is drawn
 * over the square. showPauseIcon and showPlayIcon change the mode and redraw; setProgress redraws
 * on the UI thread, while setProgressNotInUiThread posts the redraw.
 */
package com.belrefen.download.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条
 */
public class CircleProgress extends View {
	private final RectF arcBounds;
	private final Paint paint;
	private final int strokeWidth = 4;
	private int progress = 0;
	private int maxProgress = 100;
	/** 显示模式：0：显示进度条 1: 显示暂停图标 2: 显示播放图标 */
	private short mode = 0;

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		arcBounds = new RectF();
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		// Uses the shorter side so the circle fits; a 100x80 view is drawn as an 80x80 square at
		// the top-left.
		if (width != height) {
			int min = Math.min(width, height);
			width = min;
			height = min;

		}

		paint.setAntiAlias(true);

		paint.setColor(Color.rgb(3, 138, 230));

		// 清空画出
		canvas.drawColor(Color.TRANSPARENT);
		paint.setStrokeWidth(1);

		paint.setStyle(Paint.Style.STROKE);

		// The 2px inset keeps the stroked circle from being clipped at the edges.
		arcBounds.left = 2;
		arcBounds.top = 2;
		arcBounds.right = width - 2;

		arcBounds.bottom = height - 2;
		canvas.drawArc(arcBounds, -90f, 360f, false, paint);

		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.rgb(3, 138, 230));

		// For example, progress 25 of 100 gives a 90 degree sweep.
		float deg = 360 * ((float) progress / (float) maxProgress);
		canvas.drawArc(arcBounds, -90f, deg, false, paint);

		// run icon
		int tripWidth = width / 6;
		int yCenter = width / 2;
		int xCenter = width / 2;

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		canvas.drawRect(xCenter - tripWidth, yCenter - tripWidth, xCenter
				+ tripWidth, yCenter + tripWidth, paint);

		// pause icon
		int tripHeight = width / 12;

		// Modes 0 and 2 both take the default branch, so they show only the plain square.
		switch (mode) {
		case 1:
			// With width 120 the square spans 40..80 on both axes and this bar spans x 50..70, y
			// 40..80.
			paint.setColor(Color.rgb(255, 255, 255));
			canvas.drawRect(xCenter - tripHeight, yCenter - tripWidth, xCenter
					+ tripHeight, yCenter + tripWidth, paint);
			break;

		default:
			break;
		}

	}

	/**
	 * 显示暂停图标。
	 */
	public void showPauseIcon() {
		this.mode = 1;
		this.invalidate();
	}

	/**
	 * 显示开始图标。
	 */
	public void showPlayIcon() {
		this.mode = 2;
		this.invalidate();
	}

	/**
	 * 获取最大进度
	 */
	public int getMaxProgress() {
		return maxProgress;
	}

	/**
	 * 设置最大进度
	 */
	public void setMaxProgress(int maxProgress) {
		// This does not redraw; the new maximum is used on the next draw.
		this.maxProgress = maxProgress;
	}

	/**
	 * 设置当前进度
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	/**
	 * 非UI线程中进行的设置进度的方法。注意：不保证实时性.
	 */
	public void setProgressNotInUiThread(int progress) {
		this.progress = progress;
		this.postInvalidate();
	}

}
