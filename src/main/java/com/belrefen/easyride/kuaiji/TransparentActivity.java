/*
 * Feedback popup built on BombBoxActivity. It supplies a background bitmap, inflates an input
 * form, and submits trimmed non-empty text through FeedbackSubmitRequest while a loading dialog
 * shows. The request reports back through onResult2, which closes the dialog and turns the
 * request's code into a toast. On success it also flags the settings list for refresh and
 * dismisses the popup.
 */
package com.belrefen.easyride.kuaiji;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.belrefen.common.ui.BombBoxActivity;
import com.belrefen.common.ui.FilterEmojiEditText;
import com.belrefen.common.utils.ExifUtil;
import com.belrefen.common.utils.StorageUtils;
import com.belrefen.setting.fragment.SettingListFragment;
import com.belrefen.setting.request.FeedbackSubmitRequest;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.callback.ResultCallback;

import java.io.IOException;

public class TransparentActivity extends BombBoxActivity implements
		View.OnClickListener, ResultCallback {

	private DelayedToast toaster;

	private FeedbackSubmitRequest submitTask;

	private FilterEmojiEditText inputEdit;
	private Bitmap frostBitmap;

	@Override
	public void onResult2(short target) {
		hideLoading();
		// Code 0 shows the parse-error string and code 100 the success string; any other code
		// shows the request's own message.
		switch (submitTask.getCode()) {
		case 0:
			toaster.showToast(R.string.err_parse);
			break;
		case 100:
			toaster.showToast(R.string.qus_s_rp_succeed);
			SettingListFragment.NEED_REFRESH = true;
			dismiss();
			break;
		default:
			toaster.showToast(submitTask.getMessage());
			break;
		}
	}

	@Override
	public int getBackgroundColor() {
		return 0;
	}

	@Override
	public android.graphics.Bitmap getBackgroundBitmap() {
		// The stored frost.jpg is tried first; if it fails to load or gives null, the bundled
		// transparent_bg drawable is decoded instead.
		String url = StorageUtils.getStorageFile(this, "frost.jpg", true).getAbsolutePath();
		try {
			frostBitmap = ExifUtil.loadBitmap(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(frostBitmap != null) return frostBitmap;
		Resources resources = getResources();
		return BitmapFactory.decodeResource(resources,
				R.drawable.transparent_bg);
	}

	@Override
	public View getContentView() {
		View view = View.inflate(this, R.layout.transparent_setting, null);
		view.findViewById(R.id.tr_setting_submit).setOnClickListener(this);
		view.findViewById(R.id.tr_setting_del).setOnClickListener(this);
		inputEdit = (FilterEmojiEditText) view.findViewById(R.id.tr_setting_etxt);
		// toaster is created here, so onClick and onResult2 rely on getContentView having run
		// first.
		toaster = new DelayedToast(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tr_setting_del:
			inputEdit.setText("");
			break;
		case R.id.tr_setting_submit:
			hideKeyboard();
			// Whitespace-only input trims to empty and only shows a prompt toast.
			String string = inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(string)) {
				toaster.showToast(R.string.qus_s_rp_content);
			} else {
				// 提交
				showLoading();
				// On repeated taps the earlier request is detached, then a new one starts with
				// target 0 and the text.
				if (submitTask != null) {
					submitTask.detach();
				}
				submitTask = new FeedbackSubmitRequest(this,
						(short) 0, string);
				submitTask.start();
			}
			break;

		default:
			break;
		}
	}
	
	private void showLoading() {
		CustDialogActivity.show(this, R.string.loading_default);
	}

	private void hideLoading() {
		CustDialogActivity.close();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		frostBitmap = null;
	}
}
