package com.belrefen.sync;

import static com.belrefen.download.Env.STUDENT;
import static com.belrefen.download.Env.app;
import static com.belrefen.download.Env.backend;
import static com.belrefen.download.Env.part;
import static com.belrefen.download.Env.stored;
import static com.belrefen.download.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.ChapterRecord;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.download.Env;
import com.belrefen.main.ShellTests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskSyncRequestTest {

	/**
	 * Codes passed to the callback; send returns once one has arrived.
	 */
	private final List<Short> results = new ArrayList<Short>();
	private ChapterRecord paper;
	private DownloadItem watched;

	@Before
	public void setUp() throws Exception {
		ShellTests.fresh();
		Env.setUp();
		// nanoTime makes the md5 unique, so this run's paper can be found among the papers synced
		// by earlier tests; the last argument, 11, is the count checked below.
		paper = new ChapterRecord(null, "[]", false, STUDENT, "1700000000", "pd-" + System.nanoTime(), "5012", "501", "1", "30", 11);
		StudyDbManager.saveSubmitPaper(app, paper);
		watched = part("501", "cc5011video", -1);
		watched.setLastModified(1700000000L);
		StudyDbManager.savePart(watched);
	}

	private TaskSyncRequest send() throws Exception {
		TaskSyncRequest r = new TaskSyncRequest(code -> results.add(code), (short) 11, app);
		r.start();
		waitFor(() -> !results.isEmpty());
		return r;
	}

	@Test
	public void sendsTheStudyRecordsAndMarksThemSent() throws Exception {
		// Status 100 goes with the count dropping from 11 to 10 and the part being marked
		// finished.
		assertEquals(100, send().getSyncStatus());
		assertEquals(10, (int) StudyDbManager.getSubmitPaperDao(app).load(paper.getId()).getCount());
		assertTrue(stored(watched).getFinished());
		JSONArray papers = backend.store.list("synced_papers");
		assertEquals(paper.getMd5(), papers.getJSONObject(papers.length() - 1).getString("pdid"));
		assertTrue(StudyDbManager.listSubmitPapers(app).isEmpty());
	}

	@Test
	public void anExpiredSessionLeavesTheRecordsUnsent() throws Exception {
		UserInfo.getInstance().setSessionId("gone");
		// Status 104 leaves the count at 11 and the part unfinished.
		assertEquals(104, send().getSyncStatus());
		assertEquals(11, (int) StudyDbManager.getSubmitPaperDao(app).load(paper.getId()).getCount());
		assertFalse(stored(watched).getFinished());
	}
}
