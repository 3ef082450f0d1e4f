/*
 * Wraps a plain Dialog as a prompt with one or two buttons that a touch outside does not close;
 * the constructor picks the layout by type. The class handles the button clicks itself. With no
 * IUIEventListener, either button dismisses. With a listener, the left button reports
 * LEFT_BTN_CLICKED and the right RIGHT_BTN_CLICKED through update, and the dialog stays open until
 * someone calls dismiss.
 */
package com.belrefen.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.adapter.IUIEventListener;

public class RemindDialog implements View.OnClickListener {

	/** 提示框只显示确定按钮 **/
	public static final short TYPE_SINGLE_BTN = 0;
	/** 提示框显示两个按钮 **/
	public static final short TYPE_DOUBLE_BTN = 1;

	public static final short LEFT_BTN_CLICKED = 3;
	public static final short RIGHT_BTN_CLICKED = 4;

	private IUIEventListener iuiEventListener;

	private Dialog mDialog;
	private TextView tv_remind_msg;
	private TextView tv_remind_title;
	private Button btn_sure;
	private Button btn_cancle;

	public RemindDialog(Context context, short type) {
		mDialog = new Dialog(context, R.style.dialog);
		// Any type other than TYPE_SINGLE_BTN gets the two-button layout, but only TYPE_DOUBLE_BTN
		// wires up the second button.
		mDialog.setContentView(type == TYPE_SINGLE_BTN ? R.layout.remind_dialog
				: R.layout.remind_double_btn_dialog);
		mDialog.setCanceledOnTouchOutside(false);
		tv_remind_msg = (TextView) mDialog.findViewById(R.id.tv_remind_msg);
		tv_remind_title = (TextView) mDialog.findViewById(R.id.tv_remind_title);
		btn_sure = (Button) mDialog.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
		if (type == TYPE_DOUBLE_BTN) {
			btn_cancle = (Button) mDialog.findViewById(R.id.btn_cancle);
			btn_cancle.setOnClickListener(this);
		}
	}

	public void setIUIEventListener(IUIEventListener iuiEventListener) {
		this.iuiEventListener = iuiEventListener;

	}

	public boolean isShowing() {
		return mDialog == null ? false : mDialog.isShowing();
	}

	public void setRemindMsg(int resid) {
		tv_remind_msg.setText(KjUtils.getString(resid));
	}

	public void setRemindMsg(String str) {
		tv_remind_msg.setText(str);
	}
	

	public void setRemindButton(int resid) {
		btn_sure.setText(KjUtils.getString(resid));
	}
	
	/**
	 * btn_cancle is null unless the type was TYPE_DOUBLE_BTN, so call this only on such dialogs.
	 */
	public void setDoubleBtnRemindButton(int left_resid, int ringht_resid) {
		btn_sure.setText(KjUtils.getString(left_resid));
		btn_cancle.setText(KjUtils.getString(ringht_resid));
	}

	public void setRemindTitle(int title_resid) {
		tv_remind_title.setText(KjUtils.getString(title_resid));
	}

	@Override
	public void onClick(View v) {
		// The left button is btn_sure and the right is btn_cancle; clicks from any other id fall
		// through to default and do nothing.
		switch (v.getId()) {
		case R.id.btn_sure:
			if (iuiEventListener == null) {
				dismiss();
			} else {
				iuiEventListener.update(LEFT_BTN_CLICKED);
			}
			break;
		case R.id.btn_cancle:
			if (iuiEventListener == null) {
				dismiss();
			} else {
				iuiEventListener.update(RIGHT_BTN_CLICKED);
			}
			break;

		default:
			break;
		}

	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public void show() {
		mDialog.show();
	}
}
