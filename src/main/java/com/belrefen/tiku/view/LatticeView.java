/*
 * Draws the answer sheet as a grid of numbered square cells and reports which cell was tapped.
 * onMeasure derives cell and text size from the width, onDraw lays cells left to right wrapping
 * after each row, and onTouchEvent walks the same layout to find the hit cell.
 */
package com.belrefen.tiku.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrefen.util.ui.callback.ItemClickListener;

/**
 * 答题卡矩阵显示
 */
public final class LatticeView extends View {
	private float density = 1.0f;
	private int   itemCount;
	//列
	private int columns;
	private int rows;
	private int cellSize;
	private int gap;
	private int textSize;
	//选中
	private int selectedColor;
	//未选中
	private int unselectedColor;
	
	private ItemClickListener listener;
	private Paint paint;
	private Rect rect;
	private boolean[] checked;
	private Drawable v1, v2;
	
	public int getFocusIndex() {
		return focusIndex;
	}

	private int focusIndex;

	public LatticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// Density is read before setGap converts dp to pixels, and columns is set before setItems
		// because setItems calls setColumn, which divides by it.
		setGap(24);
		columns = 5;
		setItems(60, null);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER); 
		rect = new Rect();
		
		
	}

	public final void setItems(int count, ItemClickListener listener) {
		this.listener = listener;
		itemCount = count;
		setColumn(columns);
		checked = new boolean[count];
	}

	public final void setColumn(int column) {
		columns = column;
		// Rows round up: 23 items in 5 columns gives 4 full rows plus one, so 5 rows.
		rows = itemCount / column;
		if (itemCount % column != 0) {
			rows++;
		}
		requestLayout();
	}

	public final void setGap(int gapInDp) {
		gap = (int) (gapInDp * density);
	}

	public final void setSelectedAppearance(int color, int background) {
		selectedColor = color;
		if (background != 0) {
			v1 = getContext().getResources().getDrawable(background);
		} else {
			v1 = null;
		}
	}

	public final void setUnselectedAppearance(int color, int background) {
		unselectedColor = color;
		if (background != 0) {
			v2 = getContext().getResources().getDrawable(background);
		} else {
			v2 = null;
		}
	}

	public final void setChecked(int index, boolean checked) {
		this.checked[index] = checked;
		postInvalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setTextSize(textSize);
		int x = 0, y = 0;
		int count = 0;
		int i = 0; 
		for (; i < itemCount; i++) {
			rect.set(x, y, x + cellSize, y + cellSize);
			if (checked[i]) {
				if (v1 != null) {
					v1.setBounds(rect);
					v1.draw(canvas);
				}
				paint.setColor(selectedColor);
			} else {
				if (v2 != null) {
					v2.setBounds(rect);
					v2.draw(canvas);
				}
				paint.setColor(unselectedColor);
			}
			canvas.drawText(String.valueOf(i + 1), rect.centerX(),
					rect.centerY() + textSize / 3, paint);
			
			if (++count >= columns) {
				x = 0;
				count = 0;
				y += cellSize + gap;
			} else {
				x += cellSize + gap;
			}
		}
	} 

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the low 16 bits of the spec as the width, dropping the mode bits. With width 1000,
		// gap 48 and 5 columns, cellSize is (1000-192)/5 = 161; 60 items make 12 rows, so height
		// is 2460 and text size 80.
		int width = widthMeasureSpec & 0xffff;
		cellSize = (width  - gap *(columns -1)) / columns;
		int height = (cellSize * rows) + (rows -1) * gap;
		textSize = cellSize / 2;
		setMeasuredDimension(width, height);
		postInvalidate();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed so the view keeps receiving the gesture, but only the up action
		// selects a cell.
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		int x, y;
		x = (int) event.getX();
		y = (int) event.getY();
		int cx = 0, cy = 0;
		int count = 0;
		int i = 0;
		for (; i < itemCount; i++) {
			rect.set(cx, cy, cx + cellSize, cy + cellSize);
			if (rect.contains(x, y)) {
				break;
			}
			if (++count >= columns) {
				count = 0;
				cx = 0;
				cy += cellSize + gap;
			} else {
				cx += cellSize + gap;
			}
		}
		// focusIndex is set before the callback so the listener can read it through getFocusIndex;
		// a tap outside every cell leaves i at itemCount and does nothing.
		if (i < itemCount && listener != null) {
			focusIndex = i;
			listener.onItemClick2(this, 5521);
		}
		return true;
	}
}
