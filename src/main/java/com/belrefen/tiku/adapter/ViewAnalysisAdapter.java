/*
 * Builds read-only answer-and-analysis pages for a ViewPager, one per Question in the list.
 * instantiateItem returns a page from a position-keyed cache or builds one through initView.
 * initView inflates the layout, initAnalysisView fills in the user answer, the standard answer and
 * the analysis WebView, and addQuestionTypeAndShowTitle renders the question text. The cache holds
 * at most five pages and drops the lowest position first. staticLabels supplies the texts shown
 * for missing answers and for true/false answers.
 */
package com.belrefen.tiku.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.MyLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @desc 答题和解析的适配器
 */
@SuppressLint("UseSparseArrays")
public class ViewAnalysisAdapter extends PagerAdapter {

	private List<Question> qList = null;

	private Context mContext = null;

	/**
	 * Index 0 replaces a missing or over-long standard answer. Indexes 1 and 2 stand for stored
	 * answers "0" and "1" on show-type-3 questions. Index 3 covers any other user answer and index
	 * 4 any other standard answer.
	 */
	private String[] staticLabels = null;

	/**
	 * 已创建的页面，按位置缓存
	 */
	private Map<Integer, View> views;

	/**
	 * Upper bound on cached pages; reaching it while building a new position evicts one entry
	 * before the new page is stored.
	 */
	private static final int PAGE_COUNT = 5;

	public ViewAnalysisAdapter(List<Question> list, Context context,
			String[] staticLabels) {
		qList = list;
		mContext = context;
		this.staticLabels = staticLabels;
		views = new HashMap<>();
	}

	@Override
	public int getCount() {
		return qList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Pages are detached here; instantiateItem reuses a cached page when it is visited again.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = null;
		if (views.containsKey(position)) {
			MyLog.i("包含view");
			page = views.get(position);
		} else {
			page = initView(position);
			// Eviction picks the smallest cached position. With positions 2 to 6 cached, building
			// page 7 removes page 2 and the cache ends at 3 to 7.
			if (views.size() >= PAGE_COUNT) {
				int min = Integer.MAX_VALUE;
				for (Map.Entry<Integer, View> cView : views.entrySet()) {
					int pos = cView.getKey();
					if (pos <= min)
						min = pos;
				}
				views.remove(min);
			}
		}

		// Also runs on a cache hit; it rewrites the same key, so the size stays unchanged.
		views.put(position, page);
		// A cached page may still hang on its old parent, and addView throws for a view that
		// already has one, so it is detached first.
		if (page.getParent() != null) {
			container.removeView(page);
		}
		container.addView(page);
		return page;
	}

	/**
	 * 初始化每个viewpagerItem 答题/解析 的页面
	 * 
	 * @param position
	 */

	private View initView(int position) {
		int size = qList.size();
		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		Question question = qList.get(position);
		// Writes the 1-based number on every build, so position 0 becomes "1".
		question.paperIndex = String.valueOf(position + 1);

		View inflaterView = mLayoutInflater.inflate(
				R.layout.answer_sheet_analysis, null);
		initAnalysisView(inflaterView, question, size);
		inflaterView.findViewById(R.id.viewUserAnswer).setVisibility(View.GONE);
		return inflaterView;
	}

	/**
	 * 
	 * @desc 初始化解析view
	 */
	private void initAnalysisView(View inflaterView, Question question,
			int totalSize) {
		String userAswer;
		String rightAnswer;
		String analysisStr;

		WebView questionTitle = (WebView) inflaterView
				.findViewById(R.id.questionTitle);

		TextView mtvUserAnswer = (TextView) inflaterView
				.findViewById(R.id.mtvUserAnswer);

		// 标准答案布局
		TextView mtvRightAnswer = (TextView) inflaterView
				.findViewById(R.id.mtvRightAnswer);

		// 解析答案的布局
		WebView mWVAnswerAnalysis = (WebView) inflaterView
				.findViewById(R.id.mWVAnswerAnalysis);
		// Colour 0 is fully transparent, so the layout shows through behind the analysis.
		mWVAnswerAnalysis.setBackgroundColor(0);

		String answerStr;
		// Only a correct answer recolours the user-answer text; both branches pick the suffix
		// appended after the user's answer.
		if (question.isTrue()) {
			mtvUserAnswer.setTextColor(mContext.getResources().getColor(
					R.color.title_blue));
			answerStr = mContext.getResources()
					.getString(R.string.answer_right);
		} else {
			answerStr = mContext.getResources()
					.getString(R.string.answer_wrong);
		}

		userAswer = getUserAnswerStr(question);
		rightAnswer = question.getRightAnswer();
		// getRightAnswer must not return null here. The literal text "null" is treated the same as
		// an empty answer.
		if (rightAnswer.equals("null") || rightAnswer.equals("")) {
			// 标准答案暂无
			rightAnswer = staticLabels[0];
		}
		// Show-type-3 answers are stored as "0" or "1". Any other value, including the "无答案"
		// default and the staticLabels[0] placeholder set above, falls to the last branch.
		if (question.getShowType() == 3) {
			// 判断题
			if (userAswer.equals("0")) {
				userAswer = staticLabels[1];
			} else if (userAswer.equals("1")) {
				userAswer = staticLabels[2];
			} else {
				userAswer = staticLabels[3];
			}

			if (rightAnswer.equals("0")) {
				rightAnswer = staticLabels[1];
			} else if (rightAnswer.equals("1")) {
				rightAnswer = staticLabels[2];
			} else {
				// 错误答案，暂无答案
				rightAnswer = staticLabels[4];
			}
		}
		// 显示用户答案
		mtvUserAnswer.setText(userAswer + answerStr);

		// A standard answer longer than 30 characters is moved into the analysis HTML above the
		// analysis text, and the text view shows staticLabels[0] instead. A 45-character answer
		// therefore appears only in the WebView.
		if (rightAnswer.length() > 30) {
			analysisStr = "<div style=\"color:#9C9C9C\">" + rightAnswer
					+ "<br>" + question.getAnswerAnalysis() + "</div>";
			rightAnswer = staticLabels[0];
		} else {
			analysisStr = "<div style=\"color:#9C9C9C\">"
					+ question.getAnswerAnalysis() + "</div>";
			// 显示正确答案
			rightAnswer = rightAnswer.replace("<br>", "");
		}

		// 显示标准答案
		mtvRightAnswer.setText(rightAnswer);
		if (analysisStr != null) {
			// Answer and analysis are concatenated into the HTML unescaped, so any markup they
			// contain is rendered rather than shown as text.
			mWVAnswerAnalysis.loadDataWithBaseURL("http://tiku.example/",
					analysisStr, "text/html", "UTF-8", null);
		}
		// Only the title view is filled here; the user-answer area was already hidden by initView.
		addQuestionTypeAndShowTitle(question, questionTitle);
	}

	/**
	 * @desc 获取答案
	 */
	private String getUserAnswerStr(Question question) {
		String userAnser = question.getmUserAnswer();
		// A null or empty answer becomes the fixed text 无答案, so callers never get null back.
		if (userAnser == null || userAnser.length() < 1) {
			userAnser = "无答案";
		}
		return userAnser;
	}

	/**
	 * @desc 添加问题类型并且显示标题的
	 */
	private void addQuestionTypeAndShowTitle(Question question,
			WebView questionTitleView) {
		questionTitleView.getSettings().setDefaultTextEncodingName("UTF-8");
		questionTitleView.setBackgroundColor(2);
		String s;
		if (question.getOptions() != null) {

			s = "<div style=\"color:#9C9C9C\">"
					+ question.getmQuestionTitle() + question.getOptions()
					+ "</div>";
			questionTitleView.loadDataWithBaseURL("http://tiku.example/", s,
					"text/html", "UTF-8", null);
		} else {
			s = "<div style=\"color:#9C9C9C\">"
					+ question.getmQuestionTitle() + "</div>";
			questionTitleView.loadDataWithBaseURL("http://tiku.example/", s,
					"text/html", "UTF-8", null);
		}
	}

}
