/*
 * A RoundRectButton preset with three fixed colors, corner value 8, 15 sp text and white text, for
 * direct use in layouts.
 */
package com.belrefen.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.belrefen.util.ui.view.RoundRectButton;

public final class GenBtnView extends RoundRectButton {

	public GenBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColors(0xff0c75d7, 0xff4dbb6c, 0xffb9b9b9);
		setCorner(8);
		setTextSize(15f);
		setTextColor(Color.WHITE);
	}
}
