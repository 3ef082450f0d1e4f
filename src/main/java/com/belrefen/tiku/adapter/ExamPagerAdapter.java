/*
 * Builds one exam page per question of a Paper for a ViewPager and picks the layout by the
 * question's show type. Types 1 and 2 set up an ExamOptionContainer with the option count. Type 3
 * sets up a two-option container. Type 4 builds a text-answer area wired to AnswerTextWatcher and
 * EditToggleListener, and any other type gives an empty View. Each built page loads the question
 * HTML into a WebView and a title taken from TikuLauncher's default-instance prompt, or from the
 * paper title. The questions list must line up by index with paper.questions.
 */
package com.belrefen.tiku.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.tiku.TikuLauncher;
import com.belrefen.tiku.json.OptionActionListener;
import com.belrefen.tiku.model.ChoiceViews;
import com.belrefen.tiku.model.OptionItem;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.model.QuestionViews;
import com.belrefen.tiku.view.ExamOptionContainer;
import com.belrefen.util.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class ExamPagerAdapter extends PagerAdapter {

	private Context context;
	private Paper paper;
	private OptionActionListener optionListener;
	private ArrayList questions;
	private View[] pageViews;
	/**
	 * createPage refreshes this from the default TikuLauncher prompt; when it is non-null it
	 * replaces the paper title as the page title.
	 */
	private String sharedText;

	public ExamPagerAdapter(Paper paper, ArrayList questions,
			OptionActionListener optionListener, Context context) {
		this.paper = paper;
		this.questions = questions;
		this.optionListener = optionListener;
		this.context = context;
		// The array is sized once from paper.questions, and getCount reads the same list, so both
		// must keep the same size.
		this.pageViews = new View[paper.questions.size()];
	}

	/**
	 * Adds one ChoiceViews per option, named by a letter counted from character code 65, so an
	 * option total of "4" gives A, B, C and D. createPage uses only the size. getOptionTotal must
	 * hold a numeric string, or parseInt throws.
	 */
	private List buildOptions(Question question) {
		List options = new ArrayList();
		for (int i = 0; i < Integer.parseInt(question.getOptionTotal()); i++) {
            options.add(new ChoiceViews(null, String.valueOf((char) (i + 65)), null));
		}
		return options;
	}

	private void bindQuestionView(View layout, Question question, String title) {
		WebView wv = (WebView) layout.findViewById(R.id.statistics_web);
        TextView titleTv = (TextView) layout.findViewById(R.id.tvTitle);
		if (sharedText != null) {
			titleTv.setText(sharedText);
		} else {
			titleTv.setText(title);
		}
		loadQuestionHtml(question, wv, null);
	}

	/**
	 * This text is added in front of an answer when it is shown and removed again by saveAnswer.
	 * Its first seven characters are coloured orange.
	 */
	String answerPrefix = "您的答案是 :\n ";

	void saveAnswer(QuestionViews views, Question question) {
		// 记录用户答案
		String answer = views.getInputView().getEditableText().toString();
		// Removing the prefix keeps the stored answer free of the display text, even when the
		// field was filled with the prefixed version.
		question.setmUserAnswer(answer.replace(answerPrefix, ""));
	}

	/**
	 * Both branches put the title, plus the options HTML when present, in a grey div after a line
	 * break; only the op != null branch also sets the default text encoding.
	 */
	private void loadQuestionHtml(Question question, WebView wv, WebView op) {
		if (op != null) {
			wv.getSettings().setDefaultTextEncodingName("UTF-8");

			if (question.getOptions() != null)
				wv.loadDataWithBaseURL("http://tiku.belrefen.com/",
						"<div style=\"color:#9C9C9C\"><br />" + question.getmQuestionTitle() + question.getOptions() + "</div>","text/html", "UTF-8", null);
			else
				wv.loadDataWithBaseURL("http://tiku.belrefen.com/", "<div style=\"color:#9C9C9C\"><br />" + question.getmQuestionTitle() + "</div>", "text/html", "UTF-8", null);
		} else {

			if (question.getOptions() != null)
				wv.loadDataWithBaseURL("http://tiku.belrefen.com/", "<div style=\"color:#9C9C9C\"><br />" + question.getmQuestionTitle() + question.getOptions() + "</div>", "text/html","UTF-8", null);
			else
				wv.loadDataWithBaseURL("http://tiku.belrefen.com/", "<div style=\"color:#9C9C9C\"><br />" + question.getmQuestionTitle()+ "</div>", "text/html", "UTF-8", null);
		}
	}

	private View createPage(int position) {
		// The prompt is read again for each page, so a prompt set later affects only pages built
		// after that.
		sharedText = TikuLauncher.getInstance().prompt;
		LayoutInflater inflater = LayoutInflater.from(context);
		Question currQ = (Question) paper.questions.get(position);
		// The item comes from the separate questions list at the same position and is handed to
		// the option container.
		OptionItem item =  (OptionItem) questions.get(position);
		View layout;
		int viewType = currQ.getShowType();

		switch (viewType) {

		case 1:
			layout = inflater.inflate(R.layout.tk_exam_item_choice, null);
			ExamOptionContainer choiceContainer = (ExamOptionContainer) layout.findViewById(R.id.single_option_layout);

			int length = buildOptions(currQ).size();

			choiceContainer.setup(length, optionListener, 1, item);
			bindQuestionView(layout, currQ, paper.getTitle());
			break;// 单选

		case 2:
			layout = inflater.inflate(R.layout.tk_exam_item_choice, null);
			ExamOptionContainer multiChoice = (ExamOptionContainer) layout.findViewById(R.id.single_option_layout);

			int length2 = buildOptions(currQ).size();

			multiChoice.setup(length2, optionListener, 2, item);
			bindQuestionView(layout, currQ, paper.getTitle());
			break;

		case 3:
			layout = inflater.inflate(R.layout.tk_exam_item_judge, null);
			ExamOptionContainer judgeContainer = (ExamOptionContainer) layout.findViewById(R.id.single_option_layout);
			// Judge pages set the question type to "3" on the model before binding.
			currQ.setmQuestionType("3");
			judgeContainer.setup(2, optionListener, 3, item);
			bindQuestionView(layout, currQ, paper.getTitle());
			break;

		case 4:
			layout = inflater.inflate(R.layout.tk_exam_item_writing, null);
			EditText et = (EditText) layout.findViewById(R.id.tv_input);
			TextView tv = (TextView) layout.findViewById(R.id.tv_input_remark);
			Button submitBtn = (Button) layout.findViewById(R.id.submit_btn);

			et.addTextChangedListener(new AnswerTextWatcher(this, submitBtn));
			submitBtn.setOnClickListener(new EditToggleListener(this));

			String userAnswer = currQ.getmUserAnswer();
			// When the question already has an answer, the page opens in display mode: the
			// prefixed answer is shown, the input is hidden and the button reads "修改". The input
			// also gets the prefixed text, which saveAnswer strips later.
			if (userAnswer != null && !userAnswer.equals("")) {
				SpannableStringBuilder sb = new SpannableStringBuilder(answerPrefix + userAnswer);
				sb.setSpan(new ForegroundColorSpan(Color.parseColor("#fe8e0b")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				tv.setText(sb);
				et.setText(sb);
				et.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
				submitBtn.setText("修改");
				submitBtn.setBackgroundResource(2130837829);
			}

			QuestionViews viewBag = new QuestionViews(tv, et, submitBtn, currQ);

			// The bag is stored as the button's tag, and EditToggleListener reads it back on each
			// click.
			submitBtn.setTag(viewBag);

			bindQuestionView(layout, currQ, paper.getTitle());
			break;

		default:
			layout = new View(context);
			Logger.debug("没有找到相应类型题目");
			break;
		}

		return layout;
	}

	@Override
	public int getCount() {
		return paper.questions.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new page is built on every call, and it replaces whatever pageViews held for this
		// position.
		pageViews[position] = createPage(position);
		container.addView(pageViews[position]);
		return pageViews[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This removes the view stored for this position, which is the one the last
		// instantiateItem call returned for it.
		container.removeView(pageViews[position]);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
