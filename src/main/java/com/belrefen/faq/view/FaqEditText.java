/*
 * Wraps a text box limited to 150 characters with a hint overlay and a remaining-count label. init
 * must run after inflation to find the children and register this object as the watcher;
 * onTextChanged records an insertion that pushed the text past 150, and afterTextChanged removes
 * it, toggles the hint and reports through the listener whether the box holds text.
 */
package com.belrefen.faq.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.callback.ResultListener;

public class FaqEditText extends RelativeLayout implements TextWatcher {

	/**
	 * 内容
	 */
	private EditText contentEdit;

	/**
	 * 输入为空时显示的提示
	 */
	private LinearLayout hintLayout;

	/**
	 * 字数的提示
	 */
	private TextView countText;

	/**
	 * 提示文字
	 */
	private TextView hintText;

	/**
	 * Set by onTextChanged and consumed by the next afterTextChanged, which removes the span given
	 * by deleteStart and deleteCount.
	 */
	private boolean pendingDelete;

	private int deleteStart;

	private int deleteCount;

	public ResultListener listener;

	/**
	 * Instantiates a new faq edit text.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public FaqEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Gets the contentEdit.
	 * 
	 * @return the contentEdit
	 */
	public EditText getEt_msg_content() {
		return contentEdit;
	}

	/**
	 * 初始化
	 */
	public void init(String hint, ResultListener listener) {
		this.listener = listener;
		contentEdit = (EditText) findViewById(R.id.et_faq_content);
		contentEdit.addTextChangedListener(this);
		countText = (TextView) findViewById(R.id.faq_content_count);
		// 最多150字
		countText.setText(String.format(getContext().getString(
				R.string.reply_hint), 150));
		hintText = (TextView) findViewById(R.id.faq_content_txt);
		hintText.setText(hint);
		hintLayout = (LinearLayout) findViewById(R.id.lly_faq_content_txt);
	}

	@Override
	public void beforeTextChanged(CharSequence cs, int start, int before,
			int count) {

	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		// Example: with 148 characters, pasting 5 at position 10 gives length 153 with count 5 and
		// before 0, so the whole pasted span 10 to 15 is removed later, leaving 148 rather than
		// trimming to 150.
		if (cs.length() > 150) {
			if (count > before) {
				pendingDelete = true;
				this.deleteStart = start;
				this.deleteCount = count;
			}
			// The toast appears whenever the length is over 150, even for a change that did not
			// grow the text.
			AppUtil.getHelper(getContext()).showToast(R.string.faq_max_length_hint);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (pendingDelete) {
			pendingDelete = false;
			// Editing the Editable here runs the watcher again; that nested call finds the flag
			// already cleared, so the span is removed once.
			editable.delete(deleteStart, deleteStart + deleteCount);
		}
		if (editable.length() > 0) {
			hintLayout.setVisibility(View.GONE);
			// Shows the characters left, e.g. 150 minus 120 typed gives 30.
			countText.setText(String.format(getContext().getString(
					R.string.reply_hint),
					150 - editable.length()));
			if (listener != null) {
				// 69 is sent for non-empty text and 70 for empty text, after every change.
				listener.onResult((short) 69);
			}
		} else {
			hintLayout.setVisibility(View.VISIBLE);
			if (listener != null) {
				listener.onResult((short) 70);
			}
		}
	}

	/**
	 * 获取输入的文字<br/>
	 * 已经把首尾的空白字符处理<br/>
	 * 
	 * @return
	 */
	public String getContent() {
		return contentEdit.getText().toString().trim();
	}

}
