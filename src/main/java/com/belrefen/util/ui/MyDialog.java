/*
 * Shows a title-less confirm dialog from a fixed layout: a bold title, a message with an optional
 * left icon, and bold OK and cancel buttons. When a label is null, the button keeps the layout's
 * text. OK calls the optional OnConfirmClickListener and then dismisses, while cancel only
 * dismisses. The cancel button can be hidden, and setDialogWidth sets a device-scaled width.
 */
package com.belrefen.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.Global;

public class MyDialog extends Dialog {

	private String message;
	private String title;
	private Drawable titleDrawable;
	private String okStr;
	private String cancleStr;
	private OnConfirmClickListener onConfirmClickListener;
	private boolean isShowCancelBtn;

	public MyDialog(Context context, int theme,
			OnConfirmClickListener onListener, String okStr, String cancleStr,
			String title, boolean isShowCancelBtn) {
		super(context, theme);
		this.onConfirmClickListener = onListener;
		this.cancleStr = cancleStr;
		this.title = title;
		this.okStr = okStr;
		this.isShowCancelBtn = isShowCancelBtn;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_update);
		TextView mTvTitleDia = (TextView) this.findViewById(R.id.tv_title);
		TextPaint tp = mTvTitleDia.getPaint();
		tp.setFakeBoldText(true);
		mTvTitleDia.setText(this.title);

		// 内容
		TextView tvMessage = (TextView) this.findViewById(R.id.tv_update_details);
		tvMessage.setText(this.message);
		if (this.titleDrawable != null) {
			// setCompoundDrawables needs explicit bounds, so the drawable is first sized to its
			// minimum width and height.
			this.titleDrawable.setBounds(0, 0,
					this.titleDrawable.getMinimumWidth(),
					this.titleDrawable.getMinimumHeight());
			tvMessage.setCompoundDrawables(this.titleDrawable, null, null, null);
		}

		// 确定按钮
		Button btnOk = (Button) this.findViewById(R.id.dialog_ok);
		btnOk.setOnClickListener(this.confirmClickListener);
		tp = btnOk.getPaint();
		tp.setFakeBoldText(true);
		if (this.okStr != null) {
			btnOk.setText(this.okStr);
		}
		// 退出按钮
		Button btnCancel = (Button) this.findViewById(R.id.dialog_cancel);
		btnCancel.setOnClickListener(this.cancleClickListener);
		tp = btnCancel.getPaint();
		tp.setFakeBoldText(true);
		if (this.cancleStr != null) {
			btnCancel.setText(this.cancleStr);
		}

		// GONE rather than INVISIBLE, so the hidden button takes no space.
		if (!this.isShowCancelBtn)
			btnCancel.setVisibility(View.GONE);
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}

	private View.OnClickListener cancleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MyDialog.this.dismiss();
		}
	};

	private View.OnClickListener confirmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The listener runs before dismiss, while the dialog is still showing.
			if (MyDialog.this.onConfirmClickListener != null) {
				MyDialog.this.onConfirmClickListener.confirm();
			}
			MyDialog.this.dismiss();
		}
	};

	public interface OnConfirmClickListener {
		public void confirm();
	}

	/**
	 * Width is 280 times Global.DeviceScale, truncated to int; a scale of 1.5 gives 420 pixels.
	 */
	public final void setDialogWidth() {
		WindowManager.LayoutParams p = this.getWindow().getAttributes();
		p.width = (int) (280 * Global.DeviceScale);
		this.getWindow().setAttributes(p);
	}

}
