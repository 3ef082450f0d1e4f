/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it is focused,
 * enabled and non-empty, and empties its text when that icon is tapped. The view is its own
 * TextWatcher, so each text change rechecks whether the icon shows and notifies the optional
 * listener; focus changes recheck it too. The icon stays off until setResID supplies a nonzero
 * resource, because iconResId is still 0 when the constructors call refreshClearIcon.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.belrefen.util.ui.callback.ItemClickListener;

/**
 * 可以显示清除图标的EditText
 */
public class ErasableEditText extends EditText implements TextWatcher {
	private int iconResId;
	private Drawable clearIcon;
	/**
	 * Holds the icon's width while it is shown and 0 while it is hidden, so onTouchEvent
	 * intercepts taps only when the icon is visible.
	 */
	private int iconWidth = 0;
	private ItemClickListener eventListener;

	public ErasableEditText(Context paramContext) {
		super(paramContext);
		addTextChangedListener(this);
		refreshClearIcon();
	}

	public ErasableEditText(Context paramContext, AttributeSet attrs) {
		super(paramContext, attrs);
		addTextChangedListener(this);
		refreshClearIcon();
	}

	private final void refreshClearIcon() {
		if (iconResId != 0) {
			// Index 2 is the right drawable in left, top, right, bottom order; a drawable already
			// set there wins over iconResId.
			clearIcon = getCompoundDrawables()[2];
			if (clearIcon == null) {
				clearIcon = getResources().getDrawable(iconResId);
			}
			// setCompoundDrawables draws with the drawables' current bounds, so the bounds must be
			// set here.
			clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
					clearIcon.getIntrinsicHeight());
		} else if (clearIcon != null) {
			clearIcon.setBounds(0, 0, 0, 0);
		}
		setClearIconVisible(false);
	}

	private final void setClearIconVisible(boolean visible) {
		if (clearIcon != null) {
			Drawable[] icons = getCompoundDrawables();
			if (visible) {
				icons[2] = clearIcon;
				iconWidth = clearIcon.getIntrinsicWidth();
			} else {
				icons[2] = null;
				iconWidth = 0;
			}
			// All four slots are passed back so the other three drawables are kept.
			setCompoundDrawables(icons[0], icons[1], icons[2], icons[3]);
		} else {
			iconWidth = 0;
		}
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	protected final void onFocusChanged(boolean hasFocus, int fromDirection,
			Rect except) {
		super.onFocusChanged(hasFocus, fromDirection, except);
		if (hasFocus) {
			boolean shouldShow = getText().length() > 0 && isEnabled();
			setClearIconVisible(shouldShow);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public final void onTextChanged(CharSequence cs, int start, int before,
			int end) {
		setClearIconVisible(cs.length() > 0 && hasFocus() && isEnabled());

		if (eventListener != null) {
			if (cs.length() > 0) {
				// The listener gets 3 when the text is non-empty and 4 when it becomes empty.
				eventListener.onItemClick2(this, 3);
			} else {
				eventListener.onItemClick2(this, 4);
			}
		}

	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (isFocused() && isEnabled() && iconWidth > 0) {
			int x = (int) event.getX();
			int padding = getPaddingRight();
			// The hit zone runs from the icon's left edge to half the right padding from the view
			// edge; e.g. width 400, icon 48, padding 16 gives 336 < x < 392.
			if (x > getWidth() - iconWidth - padding
					&& x < getWidth() - (padding >> 1)) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					setText("");
				}
				// Every touch action inside the zone is consumed so the cursor does not move; only
				// ACTION_UP clears the text.
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置监听
	 * 
	 * @param l
	 */
	public final void setEventListener(ItemClickListener l) {
		eventListener = l;
	}

	/**
	 * 设置清除按钮的资源ID
	 * 
	 * @param resID
	 */
	public final void setResID(int resID) {
		this.iconResId = resID;
		refreshClearIcon();
	}
}
