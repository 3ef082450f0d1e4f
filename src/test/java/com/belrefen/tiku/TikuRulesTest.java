/*
 * Robolectric tests of the exam rules: how unanswered questions are graded, the wrong and
 * favourite reviews, option picks, pausing, and refusals from the test backend. Each test starts
 * from TikuTesting.device(), which clears local records and logs student 20001 in. The exam tests
 * take the paper of plan task 502 with takeFromPlan and write answers straight into the session
 * paper with answer(). submit() then walks the confirm page and its dialog to the report. Review
 * screens are built from the intents the report starts, which started() finds while it idles the
 * main looper.
 */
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.CourseRecord;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.CorrectActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.TikuActivity;
import com.belrefen.tiku.json.OptionActionListener;
import com.belrefen.tiku.model.OptionItem;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.model.TikuSession;
import com.belrefen.tiku.quiz.PaperLoader;
import com.belrefen.tiku.view.ExamOptionContainer;
import com.belrefen.util.ui.TimerTextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Grading, list and option rules the jobs rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class TikuRulesTest {

	@Before
	public void setUp() throws Exception {
		TikuTesting.device();
	}

	/**
	 * Starts a PaperLoader for paperId and blocks until its status callback fires, polling the
	 * main looper for up to 15 seconds. The returned loader keeps the status, paper and result
	 * text that the tests read.
	 */
	private static PaperLoader load(String paperId) throws Exception {
		// A one-element array lets the lambda write the status. -1 marks that the callback has not
		// run yet; it differs from the 0, 200 and 104 that the tests expect.
		final short[] status = { -1 };
		PaperLoader loader = new PaperLoader(RuntimeEnvironment.getApplication(), s -> status[0] = s, paperId);
		loader.start();
		waitUntil(() -> status[0] != -1);
		return loader;
	}

	@Test
	public void unansweredCountsAsWrongInReportAndWrongReview() throws Exception {
		TikuActivity exam = takeFromPlan(502);
		// Four questions: the first is answered "B", the second and fourth are left empty, and the
		// third is answered "0".
		answer("B", "", "0", "");
		TikuActivity report = submit(exam);
		// Only one of the four counts as right, so both empty answers are graded as wrong.
		assertEquals("1", ((TextView) report.findViewById(R.id.correct_count)).getText().toString());
		click(report, R.id.bt_check_wrong);
		TikuActivity wrong = open(TikuActivity.class, started(report, TikuActivity.class));
		// Three wrong pages: the two empty questions plus the third, whose "0" differs from the
		// "1" of the all-right set. That gives 1 right + 3 wrong = 4.
		assertEquals("1/3", ((TextView) wrong.findViewById(R.id.page_counter)).getText().toString());
		// the cached paper keeps the answers: reopening it reads the cache, not a fresh copy
		PaperLoader again = load("5022");
		assertEquals(200, again.getStatus());
		// The first answer given above, "B", comes back from the cache.
		assertEquals("B", ((Question) again.paper.questions.get(0)).getmUserAnswer());
	}

	@Test
	public void allRightPaperOpensAnEmptyWrongReview() throws Exception {
		TikuActivity exam = takeFromPlan(502);
		// These answers are all graded right, so the wrong review below has no pages.
		answer("B", "A,C", "1", "资产、负债、所有者权益、收入、费用和利润");
		TikuActivity report = submit(exam);
		click(report, R.id.bt_check_wrong);
		TikuActivity wrong = open(TikuActivity.class, started(report, TikuActivity.class));
		assertEquals(0, ((ViewPager) wrong.findViewById(R.id.viewpager)).getAdapter().getCount());
		// each action of its bar: 纠错, the calculator, the answer card
		click(wrong, R.id.gp_item1);
		click(wrong, R.id.gp_item2);
		click(wrong, R.id.gp_item3);
		// Tapping each bar item on an empty review must not close the screen.
		assertFalse(wrong.isFinishing());
	}

	@Test
	public void multipleChoiceIsSortedAndKeepsEarlierPicks() {
		View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.tk_exam_item_choice, null);
		ExamOptionContainer options = (ExamOptionContainer) page.findViewById(R.id.single_option_layout);
		// Starts with B already picked.
		OptionItem item = new OptionItem(0, "B");
		// Four options in multiple-choice mode; the listener ignores its calls.
		options.setup(4, (OptionActionListener) (a, p) -> { }, Question.QT_MULTIPLE, item);
		page.findViewById(R.id.btn_choiceD).performClick();
		page.findViewById(R.id.btn_choiceA).performClick();
		// D and then A are added to the earlier B, and the label stays in letter order, not tap
		// order.
		assertEquals("A,B,D", item.getLabel());
		page.findViewById(R.id.btn_choiceB).performClick();
		// A second tap on B takes it out again.
		assertEquals("A,D", item.getLabel());
	}

	@Test
	public void aSingleChoiceOrJudgeTapTellsTheExamOnce() {
		final List<String> told = new java.util.ArrayList<String>();
		View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.tk_exam_item_choice, null);
		// The listener reads the item's label when it is told, so each entry shows the pick
		// already stored at that moment.
		final OptionItem item = new OptionItem(0, "");
		((ExamOptionContainer) page.findViewById(R.id.single_option_layout)).setup(4, (a, p) -> told.add(item.getLabel()),
				Question.QT_SINGLE, item);
		page.findViewById(R.id.btn_choiceC).performClick();
		// One tap gives one call, carrying the picked letter.
		assertEquals(java.util.Arrays.asList("C"), told);
		told.clear();
		View judge = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.tk_exam_item_judge, null);
		((ExamOptionContainer) judge.findViewById(R.id.single_option_layout)).setup(2, (a, p) -> told.add(item.getLabel()),
				Question.QT_JUDGE, item);
		// The judge layout has two options; its right button leaves the label "1".
		judge.findViewById(R.id.btn_right).performClick();
		assertEquals(java.util.Arrays.asList("1"), told);
	}

	@Test
	public void pauseStopsTheTimerUntilResumed() throws Exception {
		TikuActivity exam = takeFromPlan(502);
		TimerTextView timer = (TimerTextView) exam.findViewById(R.id.test_countdown_timetv);
		// The second item of the bar must read 暂停 (pause) before it is tapped.
		assertEquals("暂停", ((TextView) ((android.view.ViewGroup) exam.findViewById(R.id.gp_item2)).getChildAt(1)).getText().toString());
		click(exam, R.id.gp_item2);
		// Pausing stops the countdown and covers the paper with an overlay.
		assertTrue(timer.isStopped());
		assertEquals(View.VISIBLE, exam.findViewById(R.id.commit_area_overlay_rl).getVisibility());
		// The overlay's button starts the countdown again.
		click(exam, R.id.btn_tv);
		assertFalse(timer.isStopped());
	}

	@Test
	public void favouriteToggledInFilteredReviewSavesThatQuestion() throws Exception {
		TikuActivity exam = takeFromPlan(502);
		// Only the fourth answer differs from the all-right set used above.
		answer("B", "A,C", "1", "x");
		TikuActivity report = submit(exam);
		click(report, R.id.bt_check_wrong);
		TikuActivity wrong = open(TikuActivity.class, started(report, TikuActivity.class));
		// only 70224 is wrong; the bar of this review hides the favourite item, so open the full review
		click(report, R.id.bt_check_favorite);
		TikuActivity all = open(TikuActivity.class, started(report, TikuActivity.class));
		ViewPager pager = (ViewPager) all.findViewById(R.id.viewpager);
		// Page 3 is the fourth question, the wrong one.
		pager.setCurrentItem(3);
		click(all, R.id.gp_item4);
		// The test waits until the database lists a favourite before reading it.
		waitUntil(() -> StudyDbManager.listFavoriteQuestions(all).size() > 0);
		List favs = StudyDbManager.listFavoriteQuestions(all);
		// The newest favourite must be the question on the current page, not the first page.
		assertEquals("70224", ((CourseRecord) favs.get(favs.size() - 1)).getPath());
		// The wrong review opened earlier still hides the favourite item.
		assertEquals(View.GONE, wrong.findViewById(R.id.gp_item4).getVisibility());
	}

	@Test
	public void serverRefusalsReachTheStudent() throws Exception {
		// Paper 9999 is refused with status 0 and gives no paper, on this load and on the next.
		assertEquals(0, load("9999").getStatus());
		assertNull(load("9999").paper);
		// a paper the reply leaves a field out of is a failed load, without the server's 成功
		backend.store.list("papers").put(new org.json.JSONObject(backend.store.find("papers", "paper_id", "5022").toString())
				.put("paper_id", "5099").put("pdid", (Object) null));
		// org.json's put with a null value removes the key, so the copy of paper 5022 saved as
		// 5099 has no pdid.
		PaperLoader broken = load("5099");
		assertNull(broken.paper);
		assertNull(broken.getResultText());
		// a correction without a type or without text is refused before any call
		Intent it = new Intent(RuntimeEnvironment.getApplication(), CorrectActivity.class);
		it.putExtra("examId", "00000");
		it.putExtra("course_id", "1381");
		CorrectActivity a = open(CorrectActivity.class, it);
		// Submitting with no type picked shows the missing-option toast.
		click(a, R.id.submit_button);
		assertEquals(a.getString(R.string.corrector_option_is_null), ShadowToast.getTextOfLatestToast());
		// With a type picked but the text still empty, the hint toast is shown instead.
		click(a, R.id.corrector_item1);
		click(a, R.id.submit_button);
		assertEquals(a.getString(R.string.corrector_hint), ShadowToast.getTextOfLatestToast());
		// the server refuses an unknown question with 107: its text is shown and the screen goes back
		((EditText) a.findViewById(R.id.content_input)).setText("错字");
		int before = backend.store.list("corrections").length();
		click(a, R.id.submit_button);
		waitUntil(() -> "试题不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// The refused correction adds nothing to the backend's list.
		assertEquals(before, backend.store.list("corrections").length());
		// an expired session: the paper call answers 104 and the app logs out
		backend.store.endSession(UserPrefs.getSessionId());
		assertEquals(104, load("5012").getStatus());
		// Status 104 clears the stored session id to an empty string.
		assertEquals("", UserPrefs.getSessionId());
	}
}
