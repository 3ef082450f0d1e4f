/*
 * Text view whose background shows one of three selection images chosen by its SelectState. It
 * starts at SELECTNO, and setTvBg stores the new state and swaps the image.
 */
package com.belrefen.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;

/**
 * 自定义按钮控件（全选/清空）
 * 
 */
public class SwitchStateButton extends TextView {

	/**
	 * The order must match SelectState values 0, 1 and 2.
	 */
	private int[] backgrounds = { R.drawable.down_select_nomal,
			R.drawable.down_select_part, R.drawable.down_select_all };
	private SelectState state = SelectState.SELECTNO;

	public SwitchStateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(backgrounds[state.getValue()]);
	}

	public SelectState getTvBg() {
		return state;
	}

	/**
	 * 设置背景
	 * 
	 * @param state
	 */
	public void setTvBg(SelectState state) {
		this.state = state;
		// The modulo leaves values 0 to 2 unchanged, so the result is the same as the plain value.
		setBackgroundResource(backgrounds[state.getValue() % 10]);

	}

}
