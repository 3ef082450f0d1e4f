package com.belrefen.plan;

import static com.belrefen.plan.PlanTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrefen.app.FeatureFlags;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.MediaPlayerActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.plan.task.LearningPlanTask;
import com.belrefen.plan.views.PlanVideoGroup;
import com.belrefen.plan.views.StudyPlanGroup;
import com.belrefen.media.videoplayer.VideoPlayerHelper;
import com.belrefen.setting.SettingJobsTest;
import com.belrefen.util.AppUtil;
import com.belrefen.util.FileCache;
import com.lidroid.xutils.http.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The study plan tab (MainActivity tab 0) on a plan made by the first-time setup. */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanTabTest {

	private Backend backend;
	private MainActivity main;
	private StudyPlanFragment plan;

	@Before
	public void setUp() throws Exception {
		backend = PlanTests.login();
		backend.store.find("users", "student_id", PlanTests.STUDENT).put("is_vip", "0");
		SettingJobsTest.setUpPlan();
		start();
	}

	/** Starts the main screen, as the launcher's way in ends, and waits for its plan. */
	void start() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof StudyPlanFragment) {
				plan = (StudyPlanFragment) f;
			}
		}
		waitFor(() -> tasks(false) == 8 && rows().getChildCount() > 0);
	}

	/** Plan tasks (live rooms left out), or only the locked ones. */
	static int tasks(boolean lockedOnly) {
		int n = 0;
		for (PlanTask t : new java.util.ArrayList<PlanTask>(StudyPlanFragment.planItems)) {
			n += t.room == null && (!lockedOnly || t.getDownloaded()) ? 1 : 0;
		}
		return n;
	}

	ListView rows() {
		return (ListView) main.findViewById(R.id.main_list);
	}

	StudyPlanGroup row(boolean locked) {
		for (int i = 0; i < rows().getChildCount(); i++) {
			StudyPlanGroup g = (StudyPlanGroup) rows().getChildAt(i);
			PlanTask t = (PlanTask) rows().getItemAtPosition(rows().getFirstVisiblePosition() + i);
			if (t.room == null && t.getName() != null && t.getDownloaded() == locked) {
				return g;
			}
		}
		throw new AssertionError("no such row");
	}

	static PlanTask task(StudyPlanGroup g) {
		return (PlanTask) g.getListTask().get(g.getInListViewPos());
	}

	/** The progress bar of the shown row of the task named so. */
	ProgressBar bar(String name) {
		for (int i = 0; i < rows().getChildCount(); i++) {
			if (name.equals(task((StudyPlanGroup) rows().getChildAt(i)).getName())) {
				return (ProgressBar) rows().getChildAt(i).findViewById(R.id.progress);
			}
		}
		throw new AssertionError("no such row");
	}

	DownloadItem stored(DownloadItem p) {
		return StudyDbManager.findPart(main, Long.parseLong(p.getName()), p.getSize());
	}

	/** Whether the stand-in has the part of the student's plan as finished. */
	boolean finishedOnServer(DownloadItem part) throws Exception {
		JSONArray tasks = backend.store.find("plans", "student_id", PlanTests.STUDENT).getJSONArray("tasks");
		for (int i = 0; i < tasks.length(); i++) {
			if (tasks.getJSONObject(i).getString("task_id").equals(String.valueOf(part.getSize()))) {
				return tasks.getJSONObject(i).getJSONObject("finished").has(part.getName());
			}
		}
		return false;
	}

	@Test
	public void planTabShowsTheServerPlanWithHeaderAndLocks() throws Exception {
		JSONObject exam = new JSONObject().put("d", backend.store.data.getString("exam_day"));
		long left = AppUtil.getDaysBetween(System.currentTimeMillis(), AppUtil.parseDateToMillis(exam.getString("d")));
		assertEquals(String.valueOf(left), ((TextView) main.findViewById(R.id.main_text_left_days)).getText());
		assertEquals("0%", ((TextView) main.findViewById(R.id.main_text_progress)).getText());
		assertEquals(2, tasks(true));
		// nothing studied yet: no task row's bar has progress
		assertEquals(0, ((ProgressBar) row(false).findViewById(R.id.progress)).getProgress());

		// the student becomes VIP: the lock status is refreshed when the tab shows again
		backend.store.find("users", "student_id", PlanTests.STUDENT).put("is_vip", "1");
		FeatureFlags.getInstance().setFlag1(true);
		plan.onResume();
		waitFor(() -> tasks(false) == 8 && tasks(true) == 0);
	}

	@Test
	public void chapterPanelFiltersByCourseAndByTask() {
		main.findViewById(R.id.navigation_title_button).performClick();
		plan.onChildClick(null, null, 1, 0, 0);
		assertEquals(4, plan.filteredList.size());
		for (PlanTask t : plan.filteredList) {
			assertEquals(1382L, t.getParentId().longValue());
		}
		assertEquals(" 经济法", ((TextView) main.findViewById(R.id.navigation_title_text)).getText().toString());
		main.findViewById(R.id.navigation_title_button).performClick();
		plan.onChildClick(null, null, 2, 2, 0);
		assertEquals(1, plan.filteredList.size());
		assertEquals(plan.groupList.get(1).tasks.get(1), plan.filteredList.get(0));
		main.findViewById(R.id.navigation_back_btn).performClick();
		assertEquals(0, plan.filterMode);
	}

	@Test
	public void unlockedRowOpensItsDownloadList() {
		PlanTests.clearStarted();
		StudyPlanGroup g = row(false);
		g.findViewById(R.id.reload).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(DownloadActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(34, i.getShortExtra("To", (short) 0));
		assertNotNull(StudyDbManager.findTask(main, Long.parseLong(i.getStringExtra("TASKID"))));
	}

	@Test
	public void unlockedRowPlaysItsVideoPart() {
		PlanTests.clearStarted();
		StudyPlanGroup g = row(false);
		g.findViewById(R.id.title_layout).performClick();
		g.recyclerView.layout(0, 0, 480, 200);
		PlanVideoGroup video = (PlanVideoGroup) g.recyclerView.getChildAt(0);
		video.findViewById(R.id.item_area).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaPlayerActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(StudyPlanFragment.selectedPart, VideoPlayerHelper.currentVideo);
		assertTrue(VideoPlayerHelper.currentVideo.getPath().matches("cc50\\d1video"));
	}

	@Test
	public void lockedRowOffersTheVipAndInvitePages() throws Exception {
		// a new process: its ten flags are down, so the tab's refresh block does not run at this start
		for (int i = 1; i <= 10; i++) {
			FeatureFlags.class.getMethod("setFlag" + i, boolean.class).invoke(FeatureFlags.getInstance(), false);
		}
		start();
		// the locked tasks come last in the plan
		rows().setSelection(rows().getCount() - 1);
		rows().layout(0, 0, 480, 800);
		row(true).findViewById(R.id.reload).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.id.pop_account_link).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(AccountActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(10, i.getShortExtra("To", (short) 0));
		pop.getContentView().findViewById(R.id.pop_account_login).performClick();
		assertEquals(11, shadowOf(main).getNextStartedActivity().getShortExtra("To", (short) 0));
	}

	@Test
	public void aPlanLoadElsewhereLeavesTheTabsRefresh() throws Exception {
		// a push raises the refresh flags, then the daily reminder reads the cached plan
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.belrefen.refresh.action"));
		waitFor(() -> FeatureFlags.getInstance().getFlag1());
		new LearningPlanTask(new java.util.ArrayList(), null, main).parsePlan(FileCache.readFile(main, LearningPlanTask.buildCacheName()));
		// back on the plan tab the plan reloads
		PlanTask old = StudyPlanFragment.planItems.get(0);
		plan.onResume();
		waitFor(() -> !StudyPlanFragment.planItems.contains(old) && tasks(false) == 8);
	}

	@Test
	public void studiedPartIsRecordedAndSent() throws Exception {
		PlanTask first = null;
		for (PlanTask t : StudyPlanFragment.planItems) {
			first = first == null && t.room == null && t.getName() != null ? t : first;
		}
		final PlanTask task = first;
		DownloadItem part = task.parts.get(0);
		int before = StudyDbManager.findTask(main, Long.parseLong(task.getName())).getCount();
		new PlanHelper(main).saveProgress(part);
		assertEquals(before + part.getType(), StudyDbManager.findTask(main, Long.parseLong(task.getName())).getCount().intValue());
		waitFor(() -> finishedOnServer(part) && stored(part).getFinished());
		assertTrue(FeatureFlags.getInstance().getFlag1());
		// started again: the plan load after the start's sync keeps the part as sent, so no later sync sends it again
		start();
		assertTrue(stored(part).getFinished());
		// the ranking's own row: 1 of the plan's 16 parts done, below the seeded 85% and 10%
		main.onItemSelected(5);
		waitFor(() -> main.findViewById(R.id.top_view).getVisibility() == View.VISIBLE);
		assertTrue(((TextView) main.findViewById(R.id.task_progress_word)).getText().toString().contains("6"));
		assertEquals("3", ((TextView) main.findViewById(R.id.my_rank_text)).getText().toString());
	}

	@Test
	public void handedInPaperOutlivesThePlanReloadAndIsSent() throws Exception {
		PlanTask task = task(row(false));
		DownloadItem paper = task.parts.get(1);
		// handed in with every answer right, as AnswerSubmitTask records it
		PlanHelper.updateProgress(java.util.Collections.singletonList(paper), 4, 4);
		// back on the plan tab the plan reloads: the stamp stays
		PlanTask old = StudyPlanFragment.planItems.get(0);
		plan.onResume();
		waitFor(() -> !StudyPlanFragment.planItems.contains(old) && tasks(false) == 8 && rows().getChildCount() > 0);
		assertTrue(stored(paper).getLastModified() > 0);
		// the next start sends it; the row's bar shows the stand-in's score, the paper's part score
		start();
		assertTrue(finishedOnServer(paper));
		assertEquals(1000, bar(task.getName()).getProgress());
	}

	@Test
	public void pausedDownloadOutlivesARestart() throws Exception {
		DownloadItem video = task(row(false)).parts.get(0);
		// paused as the download manager leaves it, part of the file on the card
		video.setProgress(HttpHandler.State.CANCELLED.value());
		video.setFileName(FileCache.getStoragePath(main, video.getName()));
		StudyDbManager.savePart(video);
		start();
		assertEquals(HttpHandler.State.CANCELLED.value(), (int) stored(video).getProgress());
		assertEquals(video.getFileName(), stored(video).getFileName());
	}
}
