/*
 * Robolectric tests that drive the download screens of DownloadActivity from start to finish. Each
 * test seeds tasks and parts into the study database through Env and may register DownloadInfo
 * entries in the shared MainActivity.xUtilsHelper map. It then opens the activity with short "To"
 * and "PageNumber" extras, clicks views, and polls with Env.waitFor until a stored part's progress
 * or an info's state reaches the expected value. A part's progress column holds a State value, or
 * -1 when nothing was downloaded, so stored(p).getProgress() is compared against State.value().
 * Network and Wi-Fi conditions are set on the shadows before the activity is opened.
 */
package com.belrefen.download;

import static com.belrefen.download.Env.app;
import static com.belrefen.download.Env.part;
import static com.belrefen.download.Env.stored;
import static com.belrefen.download.Env.task;
import static com.belrefen.download.Env.waitFor;
import static com.belrefen.download.Env.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belrefen.app.ApiUrls;
import com.belrefen.constant.Const;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.ixberix.xutils.DownloadInfo;
import com.ixberix.xutils.DownloadManager;
import com.lidroid.xutils.http.HttpHandler.State;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

	@Before
	public void setUp() throws Exception {
		// Must run before any task() or part() call, since those use Env.app and the database
		// helper and manager that setUp resets.
		Env.setUp();
	}

	private DownloadActivity open(int to, int page, String taskId) {
		// The extras are put as short because the tests read them back with getShortExtra, and a
		// short lookup does not find an int extra.
		Intent i = new Intent(app, DownloadActivity.class).putExtra("To", (short) to).putExtra("PageNumber", (short) page);
		if (taskId != null) {
			i.putExtra("TASKID", taskId);
		}
		// setup() drives the activity through create, start and resume, so its views exist and its
		// loading has begun before the test touches them.
		return Robolectric.buildActivity(DownloadActivity.class, i).setup().get();
	}

	/** The group's rows after expanding it: [group, child...]. */
	private View row(ExpandableListView list, int group, int child) throws Exception {
		// The list must be expanded and laid out, here at 480x800, before getChildAt returns
		// anything. Position 0 is the group row, so child n is at index 1 + n.
		list.expandGroup(group);
		list.layout(0, 0, 480, 800);
		return list.getChildAt(1 + child);
	}

	/**
	 * Builds a DownloadInfo that mirrors a part and puts it in the manager's map, so the
	 * activity's lists show it as though the manager had started it, with the given state and byte
	 * count.
	 */
	private DownloadInfo info(DownloadItem p, State state, long done) {
		DownloadInfo i = new DownloadInfo();
		i.setFileName(p.getName());
		// The task id comes from the part's size, which part() sets to the task number, for
		// example 502.
		i.setTaskId(p.getSize());
		// The URL path is the vid plus ".mp4", for example ".../cc5021video.mp4".
		i.setDownloadUrl(ApiUrls.local(Const.V_URL) + p.getPath() + ".mp4");
		i.setFileSavePath(p.getFileName());
		i.setAutoResume(true);
		i.setAutoRename(true);
		i.setState(state);
		i.setProgress(done);
		// The map key is the part name, which is the digits of the vid: "cc5021video" gives
		// "5021".
		MainActivity.xUtilsHelper.getDownloadInfoMap().put(p.getName(), i);
		return i;
	}

	@Test
	public void pickTaskVideosAndDownloadThem() throws Exception {
		// Seeds task 501 with one part stored as name "5011" and progress -1, meaning never
		// downloaded.
		task("501", "cc5011video");
		// Opening with TASKID 501 is what the next assertion relies on to find group 0 already
		// expanded.
		DownloadActivity a = open(34, 0, "501");
		final ExpandableListView list = a.findViewById(R.id.download_list_elv);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertTrue(list.isGroupExpanded(0));
		a.findViewById(R.id.download_list_bottom_btn).performClick();
		// The click both starts the next screen, checked through its extras 33 and 11, and starts
		// the download.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(33, next.getShortExtra("To", (short) 0));
		assertEquals(11, next.getShortExtra("PageNumber", (short) 0));
		// The key is 5011 (the vid's digits) plus 501 (the task), the same key stored() builds.
		final DownloadItem p = StudyDbManager.findPart(app, 5011L, 501L);
		waitFor(() -> stored(p).getProgress() == State.SUCCESS.value());
		assertTrue(new File(p.getFileName()).length() >= 64 * 1024);
		// A notification must have been posted while the download ran.
		assertFalse(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}

	@Test
	public void managerTabsShowFinishedAndDownloading() throws Exception {
		task("501");
		// Part 5011 is marked SUCCESS and given a 2048-byte file, which the finished list shows as
		// "2KB".
		write(part("501", "cc5011video", State.SUCCESS.value()).getFileName(), 2048, 1);
		task("502");
		DownloadItem paused = part("502", "cc5021video", State.CANCELLED.value());
		// The paused part's info reports 100 of 400 bytes, which the downloading row shows as
		// "100B/400B".
		info(paused, State.CANCELLED, 100).setFileLength(400);
		DownloadActivity a = open(33, 10, null);
		final ExpandableListView finished = a.findViewById(R.id.list_finished_download);
		waitFor(() -> finished.getVisibility() == View.VISIBLE);
		// Only task 501 has a finished part; task 502's part is CANCELLED, so the finished list
		// has one group.
		assertEquals(1, finished.getExpandableListAdapter().getGroupCount());
		assertEquals("2KB", ((TextView) row(finished, 0, 0).findViewById(R.id.main_download_size)).getText().toString());
		a.findViewById(R.id.tab_downloading).performClick();
		final ExpandableListView downloading = a.findViewById(R.id.list_downloading);
		waitFor(() -> downloading.getVisibility() == View.VISIBLE);
		// The group title is the cover text that task() sets, "任务 " followed by the id.
		assertEquals("任务 502", ((TextView) downloading.getChildAt(0).findViewById(R.id.down_item_bundle_title)).getText());
		assertEquals("100B/400B", ((TextView) row(downloading, 0, 0).findViewById(R.id.main_download_size)).getText().toString());
	}

	@Test
	public void pauseAndResumeOneDownload() throws Exception {
		task("502");
		final DownloadItem p = part("502", "cc5021video", State.CANCELLED.value());
		// 1000 bytes of 0x55 stand for the part of p already on disk, matching the info's progress
		// of 1000.
		write(p.getFileName(), 1000, 0x55);
		final DownloadInfo resumed = info(p, State.CANCELLED, 1000);
		final DownloadItem q = part("502", "cc5022video", State.LOADING.value());
		final DownloadInfo running = info(q, State.LOADING, 10);
		DownloadActivity a = open(33, 11, null);
		final ExpandableListView list = a.findViewById(R.id.list_downloading);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		// Child 1 is q, the running part; clicking it pauses it, and the pause must reach both the
		// info state and the stored progress.
		row(list, 0, 1).performClick();
		waitFor(() -> running.getState() == State.CANCELLED);
		assertEquals(State.CANCELLED.value(), (int) stored(q).getProgress());
		// Child 0 is the paused p; clicking it resumes it.
		row(list, 0, 0).performClick();
		waitFor(() -> stored(p).getProgress() == State.SUCCESS.value());
		FileInputStream in = new FileInputStream(p.getFileName());
		// A first byte still equal to 0x55 shows the download kept the existing bytes instead of
		// rewriting the file from the start.
		assertEquals(0x55, in.read());
		in.close();
		// The file on disk must match the reported length and be longer than the 1000 bytes
		// seeded.
		assertEquals(resumed.getFileLength(), new File(p.getFileName()).length());
		assertTrue(resumed.getFileLength() > 1000);
	}

	@Test
	public void selectAndDeleteVideos() throws Exception {
		task("501");
		DownloadItem p = part("501", "cc5011video", State.SUCCESS.value());
		File f = write(p.getFileName(), 100, 1);
		File g = write(part("501", "cc5012video", State.SUCCESS.value()).getFileName(), 100, 1);
		DownloadActivity a = open(33, 10, null);
		final ExpandableListView list = a.findViewById(R.id.list_finished_download);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		a.findViewById(R.id.oper_tv).performClick();
		// The rows are laid out again after the mode change so that getChildAt(0) returns the
		// group row holding the select-all control.
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).findViewById(R.id.down_item_select_all).performClick();
		a.findViewById(R.id.download_start).performClick();
		// Selecting all of group 0 and confirming deletes both files, resets the stored progress
		// to -1 and empties the finished list.
		waitFor(() -> !f.exists());
		assertFalse(g.exists());
		assertEquals(-1, (int) stored(p).getProgress());
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void downloadsPauseWhenTheNetworkIsLost() throws Exception {
		// No task row is saved here; only a part and a LOADING info exist, which is enough for the
		// connectivity handling to act on.
		final DownloadInfo running = info(part("502", "cc5021video", State.LOADING.value()), State.LOADING, 10);
		// A null active network followed by the connectivity broadcast must move the running info
		// to CANCELLED.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> running.getState() == State.CANCELLED);
	}

	@Test
	public void downloadRecordsSurviveARestart() throws Exception {
		task("501");
		final DownloadItem p = part("501", "cc5011video", -1);
		// The download starts from progress -1 through the manager directly, with a URL that has
		// no ".mp4" suffix.
		MainActivity.xUtilsHelper.addNewDownload(ApiUrls.local(Const.V_URL) + "cc5011video", p.getName(), p.getFileName(), true, true, null, "t", false, 501);
		waitFor(() -> stored(p).getProgress() == State.SUCCESS.value());
		// A new DownloadManager reads its saved records, so these checks show that state, byte
		// count and save path outlive the manager that ran the download.
		DownloadInfo back = (DownloadInfo) new DownloadManager(app).getDownloadInfoMap().get(p.getName());
		assertEquals(State.SUCCESS, back.getState());
		assertEquals(new File(p.getFileName()).length(), back.getProgress());
		assertEquals(p.getFileName(), back.getFileSavePath());
	}

	/** Which rows each list shows: never-downloaded and lost files to pick, SUCCESS with a file as finished. */
	@Test
	public void tabsShowTheirStatesAndAMissingFileIsReset() throws Exception {
		// Four parts of task 501 are seeded: 5011 never downloaded, 5012 SUCCESS with no file,
		// 5013 SUCCESS with a 10-byte file, and 5014 LOADING.
		task("501", "cc5011video");
		DownloadItem lost = part("501", "cc5012video", State.SUCCESS.value());
		DownloadItem kept = part("501", "cc5013video", State.SUCCESS.value());
		write(kept.getFileName(), 10, 1);
		part("501", "cc5014video", State.LOADING.value());
		DownloadActivity a = open(34, 0, null);
		final ExpandableListView pick = a.findViewById(R.id.download_list_elv);
		waitFor(() -> pick.getVisibility() == View.VISIBLE);
		// The pick list shows 5011 and the lost 5012; the kept 5013 and the loading 5014 are left
		// out.
		assertEquals(2, pick.getExpandableListAdapter().getChildrenCount(0));
		// Opening the pick list resets a SUCCESS part whose file is missing back to -1.
		assertEquals(-1, (int) stored(lost).getProgress());
		DownloadActivity m = open(33, 10, null);
		final ExpandableListView finished = m.findViewById(R.id.list_finished_download);
		waitFor(() -> finished.getVisibility() == View.VISIBLE);
		// Only 5013, the one with its file present, is listed as finished.
		assertEquals(1, finished.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(kept.getName(), ((DownloadItem) finished.getExpandableListAdapter().getChild(0, 0)).getName());
	}

	/** Refusals and failures: Wi-Fi off with the Wi-Fi-only setting, a video the host does not have. */
	@Test
	public void wifiOffRefusesAndAnUnknownVideoFails() throws Exception {
		task("501", "cc5011video");
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		DownloadActivity a = open(34, 0, "501");
		final ExpandableListView list = a.findViewById(R.id.download_list_elv);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		a.findViewById(R.id.download_list_bottom_btn).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The refusal shows a dialog, starts no screen and registers no download.
		assertNotNull(d);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(MainActivity.xUtilsHelper.getDownloadInfoMap().isEmpty());
		// With the Wi-Fi-only preference cleared, the next download is not refused and reaches the
		// server.
		UserPrefs.putBoolean2("wifi", false);
		task("509");
		final DownloadItem gone = part("509", "cc5099video", -1);
		// The host has no "nosuch99" video, so the part must end in FAILURE.
		MainActivity.xUtilsHelper.addNewDownload(ApiUrls.local(Const.V_URL) + "nosuch99", gone.getName(), gone.getFileName(), true, true, null, "t", false, 509);
		waitFor(() -> stored(gone).getProgress() == State.FAILURE.value());
	}

	/** The Wi-Fi-only setting: Wi-Fi is switched on but the phone is on mobile data, so nothing is downloaded. */
	@Test
	public void wifiOnlyRefusesMobileData() throws Exception {
		task("501", "cc5011video");
		// The active network is mobile while Wi-Fi stays enabled from setUp; the same refusal as
		// with Wi-Fi off is expected.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		DownloadActivity a = open(34, 0, "501");
		final ExpandableListView list = a.findViewById(R.id.download_list_elv);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		a.findViewById(R.id.download_list_bottom_btn).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(MainActivity.xUtilsHelper.getDownloadInfoMap().isEmpty());
	}
}
