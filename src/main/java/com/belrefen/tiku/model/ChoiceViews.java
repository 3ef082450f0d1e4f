/*
 * Groups a view, a string value and a text view into one object, all three fixed by the
 * constructor.
 */
package com.belrefen.tiku.model;

import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

public class ChoiceViews implements Serializable {
	private View view;
	private String value;
	private TextView textView;
	public ChoiceViews(View view,String value,TextView textView){
		this.view = view;
		this.value = value;
		this.textView = textView;
	}
}
