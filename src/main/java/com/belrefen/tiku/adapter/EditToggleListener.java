/*
 * Click handler for a writing-question button that switches between edit and display modes. It
 * uses the QuestionViews tag set by ExamPagerAdapter.createPage and the question's isEditVisible
 * flag. Leaving edit mode saves the typed text, hides the input, shows the answer with an orange
 * prefix and relabels the button "修改". Entering edit mode shows the input filled with the saved
 * answer and relabels the button "确定".
 */
package com.belrefen.tiku.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belrefen.tiku.model.QuestionViews;
import com.belrefen.tiku.model.Question;

class EditToggleListener implements View.OnClickListener {

	final ExamPagerAdapter adapter;

	EditToggleListener(ExamPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		QuestionViews viewBag = (QuestionViews) v.getTag();
		Question q = viewBag.getQuestion();
		TextView titleView = viewBag.getTitleView();

		// isEditVisible is true here, so the click leaves edit mode. saveAnswer strips
		// answerPrefix before storing the text.
		if (q.isEditVisible) {
			adapter.saveAnswer(viewBag, q);
			titleView.setVisibility(View.VISIBLE);

			viewBag.getInputView().setVisibility(View.GONE);
			viewBag.getSubmitButton().setText("修改");
			viewBag.getSubmitButton().setBackgroundResource(2130837829);

			String userAnswer = q.getmUserAnswer();
			SpannableStringBuilder sb = new SpannableStringBuilder(adapter.answerPrefix + userAnswer);
			// Characters 0 to 7 of the prefix are "您的答案是 :", so only that part turns orange and
			// the answer after the line break keeps its normal colour.
			sb.setSpan(new ForegroundColorSpan(Color.parseColor("#fe8e0b")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(sb);
		} else {
			titleView.setVisibility(View.GONE);
			viewBag.getInputView().setVisibility(View.VISIBLE);

			// The field is saved first and then refilled from the model, so text such as "您的答案是
			// :\n abc" is stored as "abc" and the field then shows just "abc".
			adapter.saveAnswer(viewBag, q);
			String qTitle = q.getmUserAnswer();
			viewBag.getInputView().setText(qTitle);
			viewBag.getSubmitButton().setText("确定");
		}

		// The flag is flipped last, so both branches above act on the state from before the click.
		q.isEditVisible = !q.isEditVisible;
	}
}
