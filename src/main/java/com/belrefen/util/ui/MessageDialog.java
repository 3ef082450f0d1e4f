/*
 * Builds a confirm/cancel dialog from the custom_dialog layout. The constructor only stores the
 * texts, flag and ConfirmListener; onCreate, which runs when the dialog is first shown, applies
 * them to the title, message and two buttons. The left button goes through ConfirmClickListener,
 * which calls the listener and dismisses, while the right one only dismisses and can be hidden.
 */
package com.belrefen.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;

public class MessageDialog extends Dialog {

	private Drawable icon;

	private View.OnClickListener cancelClickListener = new DismissClickListener(
			this);

	private View.OnClickListener confirmClickListener = new ConfirmClickListener(
			this);

	ConfirmListener listener;
	private String confirmText;
	private String cancelText;
	private String title;
	private String message;
	private boolean showCancelButton;
	
	public MessageDialog(Context context, int theme,
			ConfirmListener confirmListener, String confirmText,
			String cancelText, String title, boolean showCancelButton) {
		super(context, theme);
		this.listener = confirmListener;
		this.cancelText = cancelText;
		this.title = title;
		this.confirmText = confirmText;
		this.showCancelButton = showCancelButton;

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// requestWindowFeature must come before setContentView, or Android throws because the
		// content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);

		TextView titleView = (TextView) findViewById(R.id.custdlg_title);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setText(title);
		
		TextView detailMessage = (TextView) findViewById(R.id.custdlg_msg);
		detailMessage.setText(message);
		// The icon is drawn left of the message; setCompoundDrawables needs bounds set beforehand,
		// so it is sized to its minimum dimensions.
		if (icon != null) {
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon
					.getMinimumHeight()); // 设置边界
			detailMessage.setCompoundDrawables(icon, null, null, null);
		}

		Button confirmBn = (Button) findViewById(R.id.custdlg_btn_left);
		confirmBn.setOnClickListener(confirmClickListener);
		confirmBn.getPaint().setFakeBoldText(true);
		// Null texts keep the labels defined in the layout.
		if (confirmText != null) {
			confirmBn.setText(confirmText);
		}

		Button cancelBn = (Button) findViewById(R.id.custdlg_btn_right);
		cancelBn.setOnClickListener(cancelClickListener);
		cancelBn.getPaint().setFakeBoldText(true);
		if (cancelText != null) {
			cancelBn.setText(cancelText);
		}

		// GONE removes the cancel button from the layout, leaving confirm alone.
		if (!showCancelButton) {
			cancelBn.setVisibility(View.GONE);
		}
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}
}
