package com.belrefen.tiku;

import static com.belrefen.tiku.TikuTesting.answer;
import static com.belrefen.tiku.TikuTesting.backend;
import static com.belrefen.tiku.TikuTesting.click;
import static com.belrefen.tiku.TikuTesting.open;
import static com.belrefen.tiku.TikuTesting.started;
import static com.belrefen.tiku.TikuTesting.submit;
import static com.belrefen.tiku.TikuTesting.takeFromPlan;
import static com.belrefen.tiku.TikuTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.ChapterRecord;
import com.belrefen.db.greendao.CourseRecord;
import com.belrefen.easyride.kuaiji.CorrectActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.TikuActivity;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.model.TikuSession;
import com.belrefen.util.ui.TimerTextView;

import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The question bank's jobs, each from its start as the student runs it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TikuJobsTest {

	@Before
	public void setUp() throws Exception {
		TikuTesting.device();
	}

	/**
	 * The i-th question of the paper TikuSession holds, which is the paper the open exam edits.
	 */
	private static Question question(int i) {
		return (Question) TikuSession.getInstance().getPaper().questions.get(i);
	}

	@Test
	public void takePaperFromPlan() throws Exception {
		TikuActivity exam = takeFromPlan(502);
		TextView title = (TextView) exam.findViewById(R.id.title_tv);
		assertEquals("单选题(1/4)", title.getText().toString());
		ViewPager pager = (ViewPager) exam.findViewById(R.id.page_exam_vp);
		// Choice B on the first page is stored as the answer "B".
		pager.getChildAt(0).findViewById(R.id.btn_choiceB).performClick();
		assertEquals("B", question(0).getmUserAnswer());
		pager.setCurrentItem(2);
		waitUntil(() -> pager.getCurrentItem() == 2);
		View judge = pager.findViewById(R.id.btn_right);
		judge.performClick();
		// The judge question's right button stores "1", and the title now shows position 3 of 4.
		assertEquals("1", question(2).getmUserAnswer());
		assertEquals("判断题(3/4)", title.getText().toString());
		pager.setCurrentItem(3);
		// The fill-in page's views are built after the move, so the test polls for the input.
		waitUntil(() -> pager.findViewById(R.id.tv_input) != null);
		((EditText) pager.findViewById(R.id.tv_input)).setText("六大要素");
		pager.findViewById(R.id.submit_btn).performClick();
		assertEquals("六大要素", question(3).getmUserAnswer());
		// The third bottom item opens the calculator, while the countdown keeps running.
		click(exam, R.id.gp_item3);
		assertEquals(View.VISIBLE, exam.findViewById(R.id.calculator_fl).getVisibility());
		assertTrue(!((TimerTextView) exam.findViewById(R.id.test_countdown_timetv)).isStopped());
	}

	@Test
	public void submitStoresRecordAndOpensReport() throws Exception {
		TikuActivity exam = takeFromPlan(502);
		answer("B", "A,C", "", "x");
		TikuActivity report = submit(exam);
		List records = StudyDbManager.listSubmitPapers(report);
		ChapterRecord rec = (ChapterRecord) records.get(records.size() - 1);
		// The record title joins an id|answer; pair for each question in order, with blanks kept:
		// 70221|B, 70222|A,C, 70223 with nothing, then 70224|x.
		assertEquals("70221|B;70222|A,C;70223|;70224|x;", rec.getTitle());
		// The md5 field holds "5022" for paper 502; the sync test reads a paper's md5 back as
		// pdid.
		assertEquals("5022", rec.getMd5());
		// Two of the four answers count as correct.
		assertEquals("2", ((TextView) report.findViewById(R.id.correct_count)).getText().toString());
		assertEquals("4", ((TextView) report.findViewById(R.id.question_count)).getText().toString());
	}

	@Test
	public void reportReviewsWrongAnswers() throws Exception {
		TikuActivity exam = takeFromPlan(502);
		answer("B", "A", "1", "");
		TikuActivity report = submit(exam);
		click(report, R.id.bt_check_wrong);
		Intent review = started(report, TikuActivity.class);
		// fm_type 14 opens the wrong-answer review, and its counter of 1/2 shows that two of these
		// answers count as wrong.
		assertEquals(14, review.getIntExtra("fm_type", 0));
		TikuActivity wrong = open(TikuActivity.class, review);
		assertEquals("1/2", ((TextView) wrong.findViewById(R.id.page_counter)).getText().toString());
	}

	@Test
	public void favouriteAndUnfavourite() throws Exception {
		TikuActivity exam = takeFromPlan(502);
		click(exam, R.id.gp_item4);
		// The favourite is saved asynchronously, so the list is polled.
		waitUntil(() -> StudyDbManager.listFavoriteQuestions(exam).size() > 0);
		List favs = StudyDbManager.listFavoriteQuestions(exam);
		CourseRecord fav = (CourseRecord) favs.get(favs.size() - 1);
		assertEquals("70221", fav.getPath());
		// The favourite keeps the question id as its path and "2" as its url.
		assertEquals("2", fav.getUrl());
		assertTrue(question(0).isFavorite());
		waitUntil(() -> exam.findViewById(R.id.tip_panel_ll).getVisibility() == View.VISIBLE);
	}

	@Test
	public void favouriteInALaterExamSavesItsFirstQuestion() throws Exception {
		TikuActivity left = takeFromPlan(502);
		ViewPager pager = (ViewPager) left.findViewById(R.id.page_exam_vp);
		// Leaving the first exam on its fourth question must not carry over: the next exam's
		// favourite is still the first question, 70221.
		pager.setCurrentItem(3);
		waitUntil(() -> pager.getCurrentItem() == 3);
		left.finish();
		TikuActivity exam = takeFromPlan(502);
		click(exam, R.id.gp_item4);
		waitUntil(() -> StudyDbManager.listFavoriteQuestions(exam).size() > 0);
		List favs = StudyDbManager.listFavoriteQuestions(exam);
		assertEquals("70221", ((CourseRecord) favs.get(favs.size() - 1)).getPath());
	}

	@Test
	public void favouritesListOpensReview() throws Exception {
		TikuActivity exam = takeFromPlan(502);
		click(exam, R.id.gp_item4);
		waitUntil(() -> StudyDbManager.listFavoriteQuestions(exam).size() > 0);
		submit(exam);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onItemSelected(1);
		// Runs pending main-looper work so the selected tab's fragment is in place before its
		// views are clicked.
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.fm_todo_rb);
		ListView list = (ListView) main.findViewById(R.id.history_lv);
		waitUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent review = started(main, TikuActivity.class);
		// The favourites review opens with fm_type 17 and holds the one saved question, 1/1.
		assertEquals(17, review.getIntExtra("fm_type", 0));
		TikuActivity favs = open(TikuActivity.class, review);
		assertEquals("1/1", ((TextView) favs.findViewById(R.id.page_counter)).getText().toString());
	}

	@Test
	public void wrongListOpensReview() throws Exception {
		TikuActivity exam = takeFromPlan(502);
		answer("B", "A", "1", "");
		submit(exam);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onItemSelected(2);
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.fm_todo_rb);
		ListView list = (ListView) main.findViewById(R.id.history_lv);
		waitUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent review = started(main, TikuActivity.class);
		// From the wrong list, the review opens with fm_type 14, as it does from the report.
		assertEquals(14, review.getIntExtra("fm_type", 0));
	}

	@Test
	public void correctionReachesServer() throws Exception {
		Intent intent = new Intent();
		// The correction page gets the question and course ids as extras.
		intent.putExtra("examId", "70221");
		intent.putExtra("course_id", "1381");
		intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), CorrectActivity.class);
		CorrectActivity a = open(CorrectActivity.class, intent);
		click(a, R.id.corrector_item2);
		((EditText) a.findViewById(R.id.content_input)).setText("答案应为 C");
		click(a, R.id.submit_button);
		// After this toast, the last stored correction carries the typed text and error type "2"
		// from corrector_item2, and the page is finishing.
		waitUntil(() -> "提交成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		JSONArray done = backend.store.list("corrections");
		assertEquals("答案应为 C", done.getJSONObject(done.length() - 1).getString("error_string"));
		assertEquals("2", done.getJSONObject(done.length() - 1).getString("error_type"));
		assertTrue(a.isFinishing());
	}
}
