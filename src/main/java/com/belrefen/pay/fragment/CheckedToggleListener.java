/*
 * Attached by AlipayFragment to its agreement checkbox. It reads the fragment's contactLayout and
 * colorViews[0] directly, so it relies on initViews having set both before the box changes.
 */
package com.belrefen.pay.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * 根据勾选状态显示或隐藏填写区域
 */
class CheckedToggleListener implements OnCheckedChangeListener {
	final AlipayFragment owner;

	CheckedToggleListener(AlipayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.contactLayout.setVisibility(View.VISIBLE);
			owner.colorViews[0].setVisibility(View.VISIBLE);
		} else {
			owner.contactLayout.setVisibility(View.GONE);
			owner.colorViews[0].setVisibility(View.GONE);
		}
	}
}
