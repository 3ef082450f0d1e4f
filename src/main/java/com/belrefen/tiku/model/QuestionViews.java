/*
 * Ties a Question to the title TextView, input EditText and submit Button that show it, so a
 * handler holding one object can reach both the data and its widgets.
 */
package com.belrefen.tiku.model;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

public class QuestionViews implements Serializable {
	private Question question;
	private TextView titleView;
	private EditText inputView;
	private Button submitButton;

	/**
	 * The question comes last in the argument list, after the three widgets.
	 */
	public QuestionViews(TextView titleView, EditText inputView,Button submitButton,
			Question question) {
		this.titleView = titleView;
		this.inputView = inputView;
		this.question = question;
		this.submitButton = submitButton;
	}

	public Button getSubmitButton() {
		return submitButton;
	}
	
	public TextView getTitleView() {
		return titleView;
	}
	public EditText getInputView() {
		return inputView;
	}
	public Question getQuestion() {
		return question;
	}
}
