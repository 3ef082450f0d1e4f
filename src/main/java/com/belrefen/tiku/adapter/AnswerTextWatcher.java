/*
 * Enables the submit button of a written-answer page only while its text field is non-empty, and
 * switches between the disabled and selector backgrounds. ExamPagerAdapter attaches one watcher to
 * each writing-question input.
 */
package com.belrefen.tiku.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.belrefen.tiku.R;

class AnswerTextWatcher implements TextWatcher {

	final ExamPagerAdapter adapter;
	private final Button submitButton;

	AnswerTextWatcher(ExamPagerAdapter adapter, Button submitButton) {
		super();
		this.adapter = adapter;
		this.submitButton = submitButton;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
		String answer = paramEditable.toString();
		// TextUtils.isEmpty only checks for null or zero length, so text made only of spaces still
		// enables the button.
		if (TextUtils.isEmpty(answer)) {
			submitButton.setEnabled(false);
			submitButton.setBackgroundResource(R.drawable.tk_btn_disable_bg);
		} else {
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(R.drawable.tk_btn_selector);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}
}
