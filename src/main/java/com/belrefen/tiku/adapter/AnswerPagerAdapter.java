/*
 * Builds review pages for a ViewPager, one per question, each showing the user's answer with a
 * correct or wrong word, the right answer, and two WebViews for the analysis and the question
 * HTML. instantiateItem reuses a view cached by position, or builds one through createItemView,
 * fillItemView and loadAnalysisHtml. When the cache is full it evicts the entry with the lowest
 * position, so at most five views are cached. fillItemView indexes labels from 0 to 4, so the
 * caller has to pass at least five strings. createItemView also writes each question's 1-based
 * page number into paperIndex.
 */
package com.belrefen.tiku.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class AnswerPagerAdapter extends PagerAdapter {

	private List questions;
	private Context context;
	private String[] labels;
	// key为position，value为view的引用
	private Map viewCache;

	public AnswerPagerAdapter(List questions, Context context, String[] labels) {
		this.questions = questions;
		this.context = context;
		this.labels = labels;
		viewCache = new HashMap();
	}

	private String userAnswerOrDefault(Question question) {
		String userAnswer;
		userAnswer = question.getmUserAnswer();
		// A null or empty answer is shown as the placeholder "无答案" instead of a blank.
		if (userAnswer == null || userAnswer.length() < 1) {
			userAnswer = "无答案";
		}
		return userAnswer;
	}

	private void fillItemView(View layout, Question currQ, int size) {
		String sharpWord;
		WebView questionTv = (WebView) layout.findViewById(R.id.statistics_web);
		TextView isTrueTv = (TextView) layout
				.findViewById(R.id.single_option_tv);
		TextView solutionTv = (TextView) layout
				.findViewById(R.id.analyze_count_tv);
		WebView remarkWv = (WebView) layout.findViewById(R.id.remark_wv);
		remarkWv.setBackgroundColor(Color.parseColor("#F2F2F2"));

		// Only the correct branch sets a colour; a wrong answer keeps the TextView's colour from
		// the layout.
		if (currQ.isTrue()) {
			isTrueTv.setTextColor(context.getResources().getColor(
					R.color.tk_correct_answer));
			sharpWord = context.getResources().getString(R.string.tk_correct);
		} else {
			sharpWord = context.getResources().getString(R.string.tk_wrong);
		}
		String userAnswer = userAnswerOrDefault(currQ);
		String remark = currQ.getRightAnswer();
		// Both the literal text "null" and an empty string fall back to labels[0]. getRightAnswer
		// must return a non-null String, or equals throws.
		if (remark.equals("null") || remark.equals("")) {
			remark = labels[0];
		}
		String rightAnswer;
		// For show type 3, "0" becomes labels[1] and "1" becomes labels[2]. Any other user answer
		// becomes labels[3], and any other right answer becomes labels[4]. For example, user "1"
		// with right "0" shows labels[2] plus the wrong word, and a remark of labels[1].
		if (currQ.getShowType() == 3) {
			if (userAnswer.equals("0")) {
				userAnswer = labels[1];
			} else if (userAnswer.equals("1")) {
				userAnswer = labels[2];
			} else {
				userAnswer = labels[3];
			}

			if (remark.equals("0")) {
				remark = labels[1];
			} else if (remark.equals("1")) {
				remark = labels[2];
			} else {
				remark = labels[4];
			}
		}

		isTrueTv.setText(userAnswer + sharpWord);

		String remarkOrAnswer;
		// Above 30 characters, the right answer moves into the grey HTML block in front of the
		// analysis and the TextView shows labels[0]. Otherwise the TextView shows the answer with
		// "<br>" removed and the HTML holds only the analysis.
		if (remark.length() > 30) {// 判断长度显示，如果长度>30则另一条文本框显示
			remarkOrAnswer = "<div style=\"color:#9C9C9C\">" + remark
					+ "<br>" + currQ.getAnswerAnalysis() + "</div>";
			rightAnswer = labels[0];
		} else {
			remarkOrAnswer = "<div style=\"color:#9C9C9C\">"
					+ currQ.getAnswerAnalysis() + "</div>";
			rightAnswer = remark.replace("<br>", "");
		}

		solutionTv.setText(rightAnswer);

		if (remarkOrAnswer != null)
			remarkWv.loadDataWithBaseURL("http://tiku.belrefen.com/", remarkOrAnswer, "text/html", "UTF-8", null);

		loadAnalysisHtml(currQ, questionTv);
	}

	/**
	 * Wraps the question title, plus the options HTML when present, in a grey div. The fixed base
	 * URL is what relative links and images in that HTML resolve against.
	 */
	private void loadAnalysisHtml(Question question, WebView wv) {
		wv.getSettings().setDefaultTextEncodingName("UTF-8");
		wv.setBackgroundColor(Color.parseColor("#FFFFFF"));

		if (question.getOptions() != null) {
			wv.loadDataWithBaseURL("http://tiku.belrefen.com/",
					"<div style=\"color:#9C9C9C\">"
							+ question.getmQuestionTitle() + question.getOptions()
							+ "</div>", "text/html", "UTF-8", null);
		} else {
			wv.loadDataWithBaseURL("http://tiku.belrefen.com/",
					"<div style=\"color:#9C9C9C\">"
							+ question.getmQuestionTitle() + "</div>", "text/html", "UTF-8", null);
		}
	}

	private View createItemView(int pageIndex) {

		int size = questions.size();

		LayoutInflater inflater = LayoutInflater.from(context);
		Question currQ;
		View layout;
		currQ = (Question) (questions.get(pageIndex));
		// The page number is 1-based and stored as a String, so position 0 gives "1".
		currQ.paperIndex = ((pageIndex + 1) + "");

		layout = inflater.inflate(R.layout.tk_remark_item, null);
		fillItemView(layout, currQ, size);
		
		// The ad1 view in the inflated layout is hidden on every page.
		View ad1 = layout.findViewById(R.id.ad1);
		ad1.setVisibility(View.GONE);

		return layout;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int previous = Integer.MAX_VALUE;
		
		View child;
		// A cached view skips inflation and data binding, so it shows whatever was bound when it
		// was first built.
		if (viewCache.containsKey(position)) {
			Logger.debug("包含view");
			child = (View) viewCache.get(position);
		} else {
			child = createItemView(position);
			// previous starts at Integer.MAX_VALUE, so the loop finds the smallest cached key, and
			// that entry is removed before the new view is added. For example, cached keys 3 to 7
			// plus a new position 8 evict 3.
			if (viewCache.size() >= 5) {
				for (Iterator it = viewCache.entrySet().iterator(); it
						.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					previous =  (Integer) entry.getKey()>previous?previous:(Integer) entry.getKey();
				}
				viewCache.remove((Integer) previous);
			}
		}
		
		viewCache.put(position, child);
		
		// addView throws if the child already has a parent, so a cached view that is still
		// attached is detached first.
		if (child.getParent() != null)
			container.removeView(child);

		container.addView(child);
		return child;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This only detaches the view; it stays in viewCache and instantiateItem can reuse it.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public void b(View view) {
	}
}
