/*
 * Links one answer option's name to its row view and its text view; only the text view can be
 * replaced after construction.
 */
package com.belrefen.tiku.model;

import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

public class Option implements Serializable {
	private static final long serialVersionUID = 1L;
	private View mOptionView;
	private String optionName;
	private TextView mOptionTextView;
	
	public Option(View view, String optionName, TextView textView) {
		mOptionView = view;
		this.optionName = optionName;
		mOptionTextView = textView;
	}

	public String getmOptionName() {
		return optionName;
	}

	public View getmOptionView() {
		return mOptionView;
	}

	public TextView getmOptionTextView() {
		return mOptionTextView;
	}
	
	/**
	 * Replaces the text view while keeping the option view and name.
	 */
	public void setmOptionTextView(TextView textView) {
		mOptionTextView = textView;
	}
}
