/*
 * Wraps a modal date picker dialog. Its confirm button copies the picked day into the year, month
 * and day fields, closes the dialog and calls the ResultListener with the pickType given at
 * construction, so one listener can tell which picker answered. Callers construct it, optionally
 * seed it with setDate, set the callback, and then show it; cancel only closes the dialog.
 */
package com.belrefen.setting.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.belrefen.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.callback.ResultListener;

/**
 * <p>
 * 日期选择器
 * 
 */
public class DateSelectDialog implements View.OnClickListener {

	private DatePicker datePicker;
	private Dialog dialog;
	/**
	 * Passed back unchanged to the callback on confirm; the views here use it to tell the
	 * start-date picker from the end-date one.
	 */
	private short pickType;
	private ResultListener callback;
	private int year, month, day;

	public DateSelectDialog(Context context, short pickType) {
		this.pickType = pickType;
		dialog = new Dialog(context, R.style.base_dialog);
		dialog.setContentView(R.layout.dialog_date_select);
		// Touching outside does not close the dialog, so it ends only through one of its two
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
		dialog.findViewById(R.id.dialog_affirm_bt).setOnClickListener(this);
		dialog.findViewById(R.id.dialog_cancel_bt).setOnClickListener(this);
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setCallback(ResultListener callback) {
		this.callback = callback;
	}

	private final String defaultDate = "1970-01-01";

	/**
	 * Expects a string that AppUtil can split into year, month and day. The month is lowered by
	 * one because DatePicker counts months from zero, so month 3 in the string shows as picker
	 * index 2.
	 */
	public void setDate(String defaultDate) {
		datePicker.updateDate(AppUtil.getYear(defaultDate),
				AppUtil.getMonth(defaultDate) - 1, AppUtil.getDay(defaultDate));
	}

	public void show() {
		dialog.show();
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确定
		case R.id.dialog_affirm_bt:
			setYear(datePicker.getYear());
			// Adds one back to the zero-based picker month, so getMonth returns 1 to 12.
			setMonth(datePicker.getMonth() + 1);
			setDay(datePicker.getDayOfMonth());
			// The fields are set before the callback runs, because the listener reads them back
			// through the getters.
			dismissDialog();
			callback.onResult(pickType);
			break;
		// 取消
		case R.id.dialog_cancel_bt:
			dismissDialog();
			break;
		}

	}

}
