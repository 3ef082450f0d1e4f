/*
 * Bundles a fill-in-the-blank question with its three controls: the text view that shows the
 * user's answer, the edit field that takes it and the confirm button.
 */
package com.belrefen.tiku.model;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

public class ConfirmFillBlanks implements Serializable {
	private static final long serialVersionUID = 1L;
	private TextView mShowUserAnswerTextView;
	private EditText mGetUserAnswerEditView;
	private Button mConfirmBtn;
	private Question mQuestion;

	/**
	 * Holding all four together lets a single confirm handler reach the input, the display and the
	 * question it belongs to.
	 */
	public ConfirmFillBlanks(TextView showUserAnswerTextView, EditText getUserAnswerEditView,
			Button confirmBtn, Question question) {
		mShowUserAnswerTextView = showUserAnswerTextView;
		mGetUserAnswerEditView = getUserAnswerEditView;
		mQuestion = question;
		mConfirmBtn = confirmBtn;
	}

	public Button getConfirmBtn() {
		return mConfirmBtn;
	}

	public TextView getmShowUserAnswerTextView() {
		return mShowUserAnswerTextView;
	}

	public EditText getmGetUserAnswerEditView() {
		return mGetUserAnswerEditView;
	}

	public Question getQuestion() {
		return mQuestion;
	}

}
