/*
 * Shows text, OK, wait and option dialogs, each as its own activity. The static show methods start
 * it with a TYPE byte extra: 1 text, 2 OK, 3 wait, 4 option. TXT, HILITE and BTN_DONE extras carry
 * the content. onCreate picks the layout for TYPE and fills a DefaultDialogView from the intent.
 * It also attaches the listener stored by setListener, so setListener has to be called before the
 * show call it belongs to. The static instance tracks the current dialog so that a new one
 * replaces it and close() can finish it.
 */
package com.belrefen.easyride.kuaiji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrefen.util.ui.dialog.DefaultDialogView;
import com.belrefen.util.ui.dialog.DialogListener;

/**
 * 自定义提示框
 */
public final class CustDialogActivity extends Activity {

	/**
	 * Set at the end of onCreate. It is cleared by close(), by the next dialog's onCreate, or by
	 * onPause of the dialog it points to.
	 */
	private static CustDialogActivity instance;
	/**
	 * Used by the next dialog created and then cleared, so a listener applies to one dialog only.
	 */
	private static DialogListener sListener;

	private DefaultDialogView dialogView;

	// --------[ STATIC METHOD ]-----------------------------------------------
	/**
	 * 显示提示/等待框
	 * */
	public static final void show(Activity activity, int res) {
		// A null activity is ignored, and a resource id of 0 falls back to the waiting text.
		if (activity == null) {
			return;
		}
		if (res == 0) {
			res = R.string.KEY_WAITTING_MORE;
		}
		String txt = activity.getString(res);
		Intent intent = new Intent();
		intent.putExtra("TYPE", (byte) 3);
		intent.putExtra("TXT", txt);
		intent.setClass(activity, CustDialogActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoom_enter, R.anim.alpha_out);
	}

	/**
	 * 显示提示框，带高亮字符串
	 * 
	 * @param activity
	 *            Activity类
	 * @param resid
	 *            字符串资源ID
	 * @param highlight
	 *            高亮字符串
	 */
	public static final void showHighlighted(Activity activity, int resid,
			String highlight) {
		// Looks up the string resource and shows it as a type 1 text dialog.
		CustDialogActivity.showText(activity, activity.getString(resid),
				highlight);
	}

	/**
	 * 显示提示框
	 * 
	 * @param activity
	 * @param text
	 */
	public static final void showOk(Activity activity, String text) {
		Intent intent = new Intent();
		intent.putExtra("TYPE", (byte) 2);
		intent.putExtra("TXT", text);
		intent.putExtra("BTN_DONE", "OK");
		intent.setClass(activity, CustDialogActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoom_enter, R.anim.alpha_out);
	}

	public static final void showText(Activity activity, String text,
			String highlight) {
		Intent intent = new Intent();
		intent.putExtra("TYPE", (byte) 1);
		// A null text or highlight is left out of the intent rather than stored as null.
		if (text != null) {
			intent.putExtra("TXT", text);
		}
		if (highlight != null) {
			intent.putExtra("HILITE", highlight);
		}
		intent.setClass(activity, CustDialogActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoom_enter, R.anim.alpha_out);
	}

	public static final void setListener(DialogListener l) {
		sListener = l;
	}

	/** 关闭对话框 */
	public static final void close() {
		// Does nothing until some dialog's onCreate has set instance.
		if (instance != null) {
			instance.finish();
			instance.overridePendingTransition(R.anim.zoom_enter,
					R.anim.alpha_out);
			instance = null;
		}
	}

	/**
	 * Display a option dialog
	 * 
	 * @param activity
	 * @param highlight
	 */
	public static final void showHighlight(Activity activity, String highlight) {
		Intent intent = new Intent();
		intent.putExtra("TYPE", (byte) 4);
		if (highlight != null) {
			intent.putExtra("HILITE", highlight);
		}
		intent.setClass(activity, CustDialogActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoom_enter, R.anim.alpha_out);
	}

	// ---------------- LIFE CYCLE -------------------------------------

	/** hide the dialog, but won't finish this activity */
	public final void hide() {
		// Makes the view invisible but leaves it in the layout. onCreate uses this on the dialog
		// it is replacing.
		if (dialogView != null) {
			dialogView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onBackPressed() {
		// With no dialog view, back works as usual. Otherwise back only works when the view says
		// it can be dismissed, and it closes without an animation.
		if ((dialogView != null ? dialogView.canDismiss() : true)) {
			super.onBackPressed();
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// At most one dialog is kept, so a new one hides and finishes the one before it.
		if (instance != null) {
			instance.hide();
			instance.finish();
			instance = null;
		}
		Intent intent = getIntent();
		byte type = intent.getByteExtra("TYPE", (byte) 0);
		switch (type) {

		case 1:// subtitle alone
			setContentView(R.layout.dlg_text);
			break;

		case 2:// title+subtitle
			setContentView(R.layout.dlg_ok);
			break;

		case 3:// wait
			setContentView(R.layout.dlg_show);
			break;

		case 4:// option
			setContentView(R.layout.dlg_option);
			break;

		// An unknown TYPE finishes this activity before instance is set. By then any earlier
		// dialog has already been finished.
		default:// cancel
			finish();
			return;
		}

		dialogView = (DefaultDialogView) findViewById(R.id.dialog_lst_item);
		dialogView.setData(intent);
		// Only the listener stored before this launch is used. It is cleared right away so later
		// dialogs do not reuse it.
		dialogView.setListener(sListener);
		sListener = null;

		instance = this;
		// 报告操作
		dialogView.reportResult(1381);
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		if (dialogView != null) {
			dialogView.release();
			dialogView = null;
		}
	}

	@Override
	protected final void onPause() {
		super.onPause();
		dialogView.close();
		// Comparing shownTime clears instance only when it still points to this dialog. A newer
		// dialog that has already replaced this one stays tracked.
		if (instance != null && dialogView.shownTime == instance.dialogView.shownTime) {
			instance = null;
		}
	}

}
