/*
 * Shows a date-picking dialog whose bounds and starting date come from date strings parsed through
 * KjUtils. On confirm it stores the chosen year, 1-based month and day in fields, then notifies
 * the registered listener with the dialog's type, so one listener can tell a start pick from an
 * end pick. Touching outside does not close it; cancel only dismisses.
 */
package com.belrefen.setting.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.adapter.IUIEventListener;

/**
 * 客户端时间选择器
 */
public class SelectDateDialog implements View.OnClickListener {

	private Dialog mDialog;
	private DatePicker datePicker;
	private IUIEventListener mIuiEventListener;

	/**
	 * Type tags passed back through IUIEventListener.update when the user confirms.
	 */
	public static final short TYPE_START = 21;
	public static final short TYPE_END = 22;

	private short type;
	private int year;
	private int month;
	private int dayOfMonth;

	private final String DEFAULTDATE = "1970-01-01";

	public SelectDateDialog(Context context, short type) {
		this.type = type;
		mDialog = new Dialog(context, R.style.dialog);
		mDialog.setContentView(R.layout.select_date_dialog);
		mDialog.setCanceledOnTouchOutside(false);
		datePicker = (DatePicker) mDialog.findViewById(R.id.datePicker1);
		mDialog.findViewById(R.id.btn_sure).setOnClickListener(this);
		mDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	public void setMaxDate(String date) {
		datePicker.setMaxDate(KjUtils.getWindow(date, DEFAULTDATE));
	}

	public void setMinDate(String date) {
		datePicker.setMinDate(KjUtils.getWindow(date, DEFAULTDATE));
	}

	public void updateDate(String date) {
		// DatePicker months are zero-based, so the parsed month is shifted down by one; for
		// example, March (3) is passed as 2.
		datePicker.updateDate(KjUtils.getYear(date),
				KjUtils.getMonth(date) - 1, KjUtils.getDayOfMonth(date));
	}

	public boolean isShowing() {
		// Returns false rather than failing when no dialog exists.
		return mDialog == null ? false : mDialog.isShowing();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			setYear(datePicker.getYear());
			// Converts the picker's zero-based month back to 1-based, so picker month 0 is stored
			// as 1 and getMonth returns 1.
			setMonth(datePicker.getMonth() + 1);
			setDayOfMonth(datePicker.getDayOfMonth());
			// The fields are filled and the dialog closed before the listener runs, so the
			// listener can read the getters; setOnUIUpdateListener must have been called before
			// the user confirms.
			dismiss();
			mIuiEventListener.update(type);
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}

	public void setOnUIUpdateListener(IUIEventListener ievlistener) {
		this.mIuiEventListener = ievlistener;
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public void show() {
		mDialog.show();
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

}
