/*
 * Draws a slide image scaled to fit and centered on a dark background, with a red dot at a pointer
 * position given as fractions of the drawn image. loadImage swaps the bitmap and posts a redraw.
 * setPosition stores the pointer and posts at most one redraw until onDraw runs. Without a bitmap
 * the view is painted white and the dot is placed over the whole view.
 */
package com.belrefen.zhibo.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;

public final class PPTView extends View
{
	private Bitmap bitmap;
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();
	private Paint paint = new Paint();
	private float positionX;
	private float positionY;
	
	private boolean fullscreen;
	private boolean dirty;

	public PPTView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.RED);
		fullscreen = false;
		dirty = false;
	}

	public final void setPosition(float x, float y)
	{
		positionX = x;
		positionY = y;
		
		// dirty merges repeated position updates into one pending redraw. onDraw clears it, with
		// or without a dot to draw.
		if (!dirty)
		{
			dirty = true;
			postInvalidate();
		}
	}
	
	public final void loadImage(String path)
	{
		Bitmap bmp = null;
		try
		{
			File file;
			if (path != null && (file = new File(path)).exists())
			{
				FileInputStream stream = new FileInputStream(file);
				bmp = BitmapFactory.decodeStream(stream);
				stream.close();
			}
		}
		catch (Exception e)
		{
		}
		
		// A missing file or any decode failure leaves the bitmap null, which clears the slide.
		bitmap = bmp;
		srcRect.setEmpty();
		if (bmp != null)
		{
			srcRect.left = 0;
			srcRect.top = 0;
			srcRect.right = bmp.getWidth();
			srcRect.bottom = bmp.getHeight();
		}
		else
		{
			srcRect.right = getWidth();
			srcRect.bottom = getHeight();
		}
		
		postInvalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		int width = getWidth();
		int height = getHeight();
		
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawColor(0xff333333);
			// The smaller scale fits both sides. A 1000x500 image in a 400x300 view gives fx 0.4
			// and fy 0.6, so it is drawn 400x200.
			float fx = (float) width / srcRect.width();
			float fy = (float) height / srcRect.height();

			int w, h;
			if (fx < fy) {
				w = width;
				h = (int) (fx * srcRect.height());
			} else {
				w = (int) (fy * srcRect.width());
				h = height;
			}
			
			// Halving the spare space centers the image; in that example top is (300 - 200) / 2 =
			// 50.
			dstRect.left = ((width - w) >> 1);
			dstRect.top = ((height - h) >> 1);
			dstRect.right = dstRect.left + w;
			dstRect.bottom = dstRect.top + h;
			canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		} else {
			dstRect.setEmpty();
			dstRect.right = width;
			dstRect.bottom = height;
			canvas.drawColor(Color.WHITE);
		}
		
		
		// A coordinate of zero or less hides the dot. In the example, x 0.5 lands at 0 + 0.5 * 400
		// = 200.
		if (positionX > 0 && positionY > 0) {
			int x = (int) (positionX * dstRect.width());
			int y = (int) (positionY * dstRect.height());
			x += dstRect.left;
			y += dstRect.top;
			canvas.drawCircle(x, y, 8, paint);
		}
		dirty = false;
		
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (fullscreen)
		{
			setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			// The low 16 bits of the width spec give the width, and the height is 9/16 of it, so
			// 1280 yields 720.
			int w = widthMeasureSpec & 0x0000ffff;
			int h = (w * 9) / 16;
			setMeasuredDimension(w, h);
			if (h > 0)
			{
				postInvalidate();
			}
		}
	}
	
	public final void setFullscreen(boolean fullscreen)
	{
		this.fullscreen = fullscreen;
	}

}
