/*
 * Builds the answering pages of a ViewPager, one per entry in examPaper.questionTasks, choosing
 * the layout by show type: 1 and 2 for choice, 3 for judge, 4 for fill-in. Every instantiateItem
 * call builds a fresh page and records it in a five-slot array by position modulo five. Choice and
 * judge pages pass the option count, the shared IUIEventListener and the question's ExamOption to
 * an ExamOptionContainer. Fill-in pages link an EditText, a display TextView and a confirm button
 * that toggle between editing and showing the answer, and write it back into the Question.
 * initViewAndSetData then sets the header and hands off to showTitle, which renders the question
 * HTML plus a linked question when one is referenced.
 */
package com.belrefen.tiku.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.tiku.TiKuControl;
import com.belrefen.tiku.model.ConfirmFillBlanks;
import com.belrefen.tiku.model.ExamOption;
import com.belrefen.tiku.model.ExamPaper;
import com.belrefen.tiku.model.Option;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.util.IUIEventListener;
import com.belrefen.tiku.view.ExamOptionContainer;
import com.belrefen.util.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @desc 答题的ViewPager的适配器
 */
@SuppressLint("UseSparseArrays")
public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * Read at the same index as questionTasks, so it needs at least as many entries as there are
	 * questions.
	 */
	private ArrayList<ExamOption> options;
	private ExamPaper examPaper;
	private Context mContext;
	/**
	 * Overwritten from TiKuControl on every page build. When non-null it takes precedence over the
	 * paper's own title.
	 */
	private String paperTitle;
	private IUIEventListener iuiEventListener;
	/**
	 * Set by initViewAndSetData when a question links to another through Link_ExamID and read
	 * right after by showTitle. It is shared across page builds, so each build relies on that
	 * order.
	 */
	private Question comperhensiveQuestion;

	public static final int PAGE_COUNT = 5;

	/**
	 * 循环复用的页面
	 */
	private View[] views;

	/**
	 * 填空题答案的前缀
	 */
	private String mAnswer = "您的答案是 :\n ";

	public ViewPagerAdapter(ExamPaper examPaper,
			ArrayList<ExamOption> exOPtions,
			IUIEventListener iuiEventListener, Context context) {
		this.examPaper = examPaper;
		options = exOPtions;
		this.iuiEventListener = iuiEventListener;
		mContext = context;
		views = new View[PAGE_COUNT];
	}

	@Override
	public int getCount() {
		return examPaper.questionTasks.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Removes the page from the container when the pager no longer needs it.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The slot is position modulo five, so position 7 lands in slot 2 and overwrites whatever
		// page was recorded there.
		int index = position % PAGE_COUNT;
		views[index] = initDoQuesViewPage(position);
		// Guards addView, which throws if the view still has a parent.
		if (views[index].getParent() != null) {
			container.removeView(views[index]);
		}

		container.addView(views[index]);
		return views[index];
	}

	/**
	 * @desc 标准的initview，获取data封装起来的view
	 */
	private View initDoQuesViewPage(int pos) {
		View view = null;
		paperTitle = TiKuControl.exam().paperTitle;

		LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
		Question question = examPaper.questionTasks.get(pos);
		ExamOption option = options.get(pos);
		int type = question.getShowType();
		switch (type) {
		case 1:
			view = mLayoutInflater.inflate(R.layout.exam_answer_choice, null);
			ExamOptionContainer sContainer = (ExamOptionContainer) view
					.findViewById(R.id.container);
			// The option count is the question's parsed option total, taken as the size of
			// getWordList.
			int size = getWordList(question).size();
			sContainer.setOption(size, iuiEventListener, 1, option);
			initViewAndSetData(view, question, examPaper.getmPaperTitle());
			break;
		case 2:
			view = mLayoutInflater.inflate(R.layout.exam_answer_choice, null);
			initViewAndSetData(view, question, examPaper.getmPaperTitle());
			ExamOptionContainer mContainer = (ExamOptionContainer) view
					.findViewById(R.id.container);
			mContainer.setOption(getWordList(question).size(), iuiEventListener,
					2, option);

			break;
		case 3:
			view = mLayoutInflater.inflate(R.layout.exam_answer_judge, null);
			ExamOptionContainer jContainer = (ExamOptionContainer) view
					.findViewById(R.id.container);
			question.setmQuestionType("3");
			// Judge pages always offer exactly two options, whatever the question's option total
			// says.
			jContainer.setOption(2, iuiEventListener, 3, option);
			initViewAndSetData(view, question, examPaper.getmPaperTitle());
			break;
		case 4:

			view = mLayoutInflater.inflate(R.layout.exam_answer_fillblanks,
					null);
			final EditText mFillBlanksEditText = (EditText) view
					.findViewById(R.id.mFillBlanksEditText);
			final TextView mFillBlanksTextView = (TextView) view
					.findViewById(R.id.mFillBlanksTextView);
			final Button mConfirmBtn = (Button) view
					.findViewById(R.id.mFillBlanksConfirmBtn);
			mFillBlanksEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The confirm button is disabled and restyled whenever the box is emptied, and
					// it is re-enabled as soon as it holds text.
					if (TextUtils.isEmpty(s.toString())) {
						mConfirmBtn.setEnabled(false);
						mConfirmBtn
								.setBackgroundResource(R.drawable.shape_exam_fillblanks_normal);
					} else {
						mConfirmBtn.setEnabled(true);
						mConfirmBtn
								.setBackgroundResource(R.drawable.shape_exam_fillblanks_click);
					}
				}
			});

			// 编辑状态的点击事件
			mConfirmBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is the ConfirmFillBlanks attached further down while the page is
					// built, so it is in place before any click.
					ConfirmFillBlanks mBlanks = (ConfirmFillBlanks) v.getTag();
					Question q = mBlanks.getQuestion();
					TextView textView = mBlanks.getmShowUserAnswerTextView();

					// isEditVisible lives on the Question, so it survives page rebuilds. It picks
					// the branch here and is flipped after every click.
					if (q.isEditVisible) {
						// 确定的时候
						saveUserAnswers(mBlanks, q);
						textView.setVisibility(View.VISIBLE);
						mBlanks.getmGetUserAnswerEditView().setVisibility(
								View.GONE);

						mBlanks.getConfirmBtn().setText("修改");
						mBlanks.getConfirmBtn().setBackgroundResource(
								R.drawable.shape_exam_fillblanks_edit);
						String userAnswer = q.getmUserAnswer();
						SpannableStringBuilder builder = new SpannableStringBuilder(
								mAnswer + userAnswer);
						ForegroundColorSpan span = new ForegroundColorSpan(
								Color.parseColor("#fe8e0b"));
						// Span 0 to 7 colours the prefix up to and including the colon and leaves
						// the answer in the default colour.
						builder.setSpan(span, 0, 7,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						textView.setText(builder);
					} else {
						textView.setVisibility(View.GONE);
						mBlanks.getmGetUserAnswerEditView().setVisibility(
								View.VISIBLE);
						// Saved before the box is overwritten, so the stored answer is whatever
						// the box held with the prefix stripped. The box then shows the bare
						// answer.
						saveUserAnswers(mBlanks, q);
						String userAnswer = q.getmUserAnswer();
						mBlanks.getmGetUserAnswerEditView().setText(userAnswer);
						mBlanks.getConfirmBtn().setText("确定");
					}
					q.isEditVisible = !q.isEditVisible;
				}
			});

			/**
			 * 显示已经保存过的用户答案
			 */
			String userAnswer = question.getmUserAnswer();
			// With a saved answer the page opens in show mode: display text visible, box hidden,
			// and the button reading 修改.
			if (userAnswer != null && !userAnswer.equals("")) {
				SpannableStringBuilder builder = new SpannableStringBuilder(
						mAnswer + userAnswer);
				ForegroundColorSpan span = new ForegroundColorSpan(
						Color.parseColor("#fe8e0b"));
				builder.setSpan(span, 0, 7,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mFillBlanksTextView.setText(builder);
				// 保存之前数据，为编辑框
				mFillBlanksEditText.setText(builder);
				mFillBlanksEditText.setVisibility(View.GONE);
				mFillBlanksTextView.setVisibility(View.VISIBLE);
				mConfirmBtn.setText("修改");
				mConfirmBtn
						.setBackgroundResource(R.drawable.shape_exam_fillblanks_edit);
			}

			// Bundles this page's views with its question so the click listener can reach them
			// from the button's tag.
			ConfirmFillBlanks mBlanks = new ConfirmFillBlanks(
					mFillBlanksTextView, mFillBlanksEditText, mConfirmBtn,
					question);
			mConfirmBtn.setTag(mBlanks);
			initViewAndSetData(view, question, examPaper.getmPaperTitle());
			break;
		default:
			view = new View(mContext);
			MyLog.i("没有找到相应类型题目");
			break;
		}
		return view;
	}

	/**
	 * 初始化获取选项的list一共有多少个选项,便于更新选项，初始化有几个选项，ABCD，
	 */
	private List<Option> getWordList(Question question) {
		List<Option> listOption = new ArrayList<>();
		// The option total must be a decimal integer string, or parseInt throws; it is parsed
		// again on every loop check.
		for (int i = 0; i < Integer.parseInt(question.getOptionTotal()); i++) {
			// Labels count up from 'A' (code 65), so a total of 4 yields A, B, C and D.
			Option o = new Option(null, String.valueOf((char) (i + 65)), null);
			listOption.add(o);
		}
		return listOption;
	}

	// 保存用户的答案
	private void saveUserAnswers(ConfirmFillBlanks mBlanks, Question q) {
		// Every occurrence of the prefix is removed, so a box holding the prefix followed by 42
		// saves "42".
		String mBlanksUserAnswer = mBlanks.getmGetUserAnswerEditView()
				.getEditableText().toString().replace(mAnswer, "");
		q.setmUserAnswer(mBlanksUserAnswer);
	}

	/**
	 * 
	 * @desc 初始化布局和数据
	 */
	private void initViewAndSetData(View inflaterView, Question question,
			String title) {
		WebView questionTitle = (WebView) inflaterView
				.findViewById(R.id.questionTitle);
		TextView choiceQuestionType = (TextView) inflaterView
				.findViewById(R.id.choiceQuestionType);
		WebView questionContent = null;
		// Only questions with a Link_ExamID get the extra content WebView. Otherwise
		// questionContent stays null, which tells showTitle which branch to take.
		if (!TextUtils.isEmpty(question.getLink_ExamID())) {
			questionContent = (WebView) inflaterView
					.findViewById(R.id.questionContent);
			questionContent.setVisibility(View.VISIBLE);
			// Scans every question and keeps the last one whose id matches the link.
			for (Question q : examPaper.questionTasks) {
				if (question.getLink_ExamID().equals(q.getmQuestionId())) {
					comperhensiveQuestion = q;
				}
			}
		}

		if (paperTitle != null) {
			choiceQuestionType.setText(paperTitle);
		} else {
			choiceQuestionType.setText(title);
		}

		showTitle(question, questionTitle, questionContent);
	}

	private void showTitle(Question question, WebView questionTitleView,
			WebView questionContentView) {
		// Linked branch: the question renders in the title view and the linked question in the
		// content view, both with UTF-8 as the default text encoding.
		if (questionContentView != null) {
			// 说明是综合题的选项
			questionTitleView.getSettings().setDefaultTextEncodingName("UTF-8");
			questionContentView.getSettings().setDefaultTextEncodingName(
					"UTF-8");
			String s;
			if (question.getOptions() != null) {

				s = "<div style=\"color:#9C9C9C\"><br />"
						+ question.getmQuestionTitle() + question.getOptions()
						+ "</div>";
				questionTitleView.loadDataWithBaseURL(
						"http://tiku.example/", s, "text/html", "UTF-8",
						null);
			} else {
				s = "<div style=\"color:#9C9C9C\"><br />"
						+ question.getmQuestionTitle() + "</div>";
				questionTitleView.loadDataWithBaseURL(
						"http://tiku.example/", s, "text/html", "UTF-8",
						null);
			}
			// When options HTML is present, it is appended right after the title, the same way as
			// for the question itself.
			if (comperhensiveQuestion.getOptions() != null) {
				s = "<div style=\"color:#9C9C9C\"><br />"
						+ comperhensiveQuestion.getmQuestionTitle()
						+ comperhensiveQuestion.getOptions() + "</div>";
				questionContentView.loadDataWithBaseURL(
						"http://tiku.example/", s, "text/html", "UTF-8",
						null);
			} else {
				s = "<div style=\"color:#9C9C9C\"><br />"
						+ comperhensiveQuestion.getmQuestionTitle() + "</div>";
				questionContentView.loadDataWithBaseURL(
						"http://tiku.example/", s, "text/html", "UTF-8",
						null);
			}

		} else {
			// Unlinked questions render only into the title view, and no default encoding is set
			// on it.
			String s;
			if (question.getOptions() != null) {
				s = "<div style=\"color:#9C9C9C\"><br />"
						+ question.getmQuestionTitle() + question.getOptions()
						+ "</div>";
				questionTitleView.loadDataWithBaseURL(
						"http://tiku.example/", s, "text/html", "UTF-8",
						null);
			} else {
				s = "<div style=\"color:#9C9C9C\"><br />"
						+ question.getmQuestionTitle() + "</div>";
				questionTitleView.loadDataWithBaseURL(
						"http://tiku.example/", s, "text/html", "UTF-8",
						null);
			}
		}
	}
}
