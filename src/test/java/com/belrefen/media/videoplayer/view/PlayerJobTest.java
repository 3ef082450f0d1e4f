/*
 * Checks the video player end to end under Robolectric. A video part is picked from the download
 * page, the MediaPlayerActivity intent it starts is built by hand, its fake surface is created,
 * and the shadow MediaPlayer plays. setUp resets the shared download environment and makes every
 * data source a 10-second clip, and the tests' timings rely on that length. One test plays a
 * downloaded file from its saved position and checks that reaching the end records the part. The
 * others stream a part that is not downloaded, keep its position when leaving is confirmed, and
 * resume after a pause that loses the surface.
 */
package com.belrefen.media.videoplayer.view;

import static com.belrefen.download.Env.app;
import static com.belrefen.download.Env.part;
import static com.belrefen.download.Env.stored;
import static com.belrefen.download.Env.task;
import static com.belrefen.download.Env.waitFor;
import static com.belrefen.download.Env.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belrefen.app.ApiUrls;
import com.belrefen.constant.Const;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.greendao.StudyRecord;
import com.belrefen.download.Env;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.DownloadActivity;
import com.belrefen.easyride.kuaiji.MediaPlayerActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.media.videoplayer.VideoPlayerHelper;
import com.lidroid.xutils.http.HttpHandler.State;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobTest {

	@Before
	public void setUp() throws Exception {
		Env.setUp();
		// Every data source reports a duration of 10000 ms and no preparation delay, so idling ten
		// seconds runs a clip from zero to its end.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	/** Starts the player as the started intent asks, the surface comes up, the video gets ready. */
	private PlayerViewGroup player(Intent started) throws Exception {
		// The helper must be handed the intent the page started; failing here means the click
		// opened some other screen.
		assertEquals(MediaPlayerActivity.class.getName(), started.getComponent().getClassName());
		MediaPlayerActivity m = Robolectric.buildActivity(MediaPlayerActivity.class, started).setup().get();
		// Idling runs whatever the activity posted during setup before the surface is brought up.
		shadowOf(Looper.getMainLooper()).idle();
		SurfaceView surface = m.findViewById(R.id.n_surfaceview);
		// Robolectric never creates the surface on its own, so each registered callback is told by
		// hand, as a real surface would tell it.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
		}
		final PlayerViewGroup v = m.findViewById(R.id.player_view);
		// Playback starts asynchronously, so Env.waitFor keeps running the looper until the player
		// reports playing.
		waitFor(() -> v.mediaPlayer.isPlaying());
		return v;
	}

	/** Task 502's video, not downloaded, played from the download page: the player streams it. */
	private PlayerViewGroup streamNotDownloaded() throws Exception {
		// The part's progress value is not the SUCCESS state used in the downloaded case, so the
		// helper streams it instead of opening a file.
		task("502");
		DownloadItem p = part("502", "cc5021video", -1);
		DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		// The helper launches the player through the given activity, which is why the started
		// intent is read from that activity's shadow.
		new VideoPlayerHelper(a).play(p);
		return player(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void playsADownloadedVideoFromItsSavedPlaceAndRecordsItsEnd() throws Exception {
		task("501");
		final DownloadItem p = part("501", "cc5011video", State.SUCCESS.value());
		write(p.getFileName(), 4096, 1);
		// A saved position of 3000 ms for the part's path; the assert after start checks that
		// playback resumed at or past it.
		StudyDbManager.saveVideoProgress(app, new StudyRecord(5011L, 0L, p.getPath(), 3000));
		// With these extras the page shows its finished-downloads list, and the next wait holds
		// until that list is visible.
		DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class)
				.putExtra("To", (short) 33).putExtra("PageNumber", (short) 10)).setup().get();
		final ExpandableListView list = a.findViewById(R.id.list_finished_download);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		list.expandGroup(0);
		// The list must be laid out before it has child views to click; after group 0 is expanded,
		// flat position 1 is that group's first child.
		list.layout(0, 0, 480, 800);
		list.getChildAt(1).performClick();
		PlayerViewGroup v = player(shadowOf(a).getNextStartedActivity());
		// The data source differs from the streaming URL, so the saved file is what plays.
		assertNotEquals(DataSource.toDataSource(ApiUrls.local(Const.V_URL) + "cc5011video.mp4"), shadowOf(v.mediaPlayer).getDataSource());
		assertTrue(v.mediaPlayer.getCurrentPosition() >= 3000);
		// Ten seconds of idling take the 10000 ms clip past the 3000 ms start to its end, which
		// makes the player record the finished part.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// The stored part gets a non-zero modification stamp once its end is recorded, and only
		// then is the task count read.
		waitFor(() -> stored(p).getLastModified() != 0);
		assertEquals(1000, (int) StudyDbManager.findTask(app, 501).getCount());
	}

	@Test
	public void streamsAVideoNotDownloadedAndKeepsItsPlaceOnExit() throws Exception {
		PlayerViewGroup v = streamNotDownloaded();
		// A part that is not downloaded streams from the local V_URL base plus the part name and
		// ".mp4".
		assertEquals(DataSource.toDataSource(ApiUrls.local(Const.V_URL) + "cc5021video.mp4"), shadowOf(v.mediaPlayer).getDataSource());
		// Four seconds are played before leaving, which is the minimum position expected to be
		// kept.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		((MediaPlayerActivity) v.getContext()).onBackPressed();
		// Pressing back asks through a CustDialogActivity, which the test builds from the started
		// intent before pressing yes.
		Intent ask = shadowOf((MediaPlayerActivity) v.getContext()).getNextStartedActivity();
		ActivityController<CustDialogActivity> dialog = Robolectric.buildActivity(CustDialogActivity.class, ask).setup();
		dialog.get().findViewById(R.id.yes_button).performClick();
		// The dialog is run through to destroy before the stored progress is read.
		dialog.pause().stop().destroy();
		StudyRecord kept = StudyDbManager.findVideoProgress(app, "cc5021video");
		// The position is kept under the part's name and is at least the 4000 ms played.
		assertTrue(kept.getProgress() >= 4000);
	}

	/** The player goes to the background, its surface with it, and comes back: the video plays on. */
	@Test
	public void playsOnWhenTheScreenComesBack() throws Exception {
		PlayerViewGroup v = streamNotDownloaded();
		// Two seconds are played, so a reset to zero would fail the last assert.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MediaPlayerActivity m = (MediaPlayerActivity) v.getContext();
		SurfaceView surface = m.findViewById(R.id.n_surfaceview);
		Instrumentation i = InstrumentationRegistry.getInstrumentation();
		// The calls follow a real trip to the background: pause, then surface destroyed, then
		// stop; then restart, start, surface created again, and resume.
		i.callActivityOnPause(m);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceDestroyed(surface.getHolder());
		}
		i.callActivityOnStop(m);
		i.callActivityOnRestart(m);
		i.callActivityOnStart(m);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
		}
		i.callActivityOnResume(m);
		assertTrue(v.mediaPlayer.isPlaying());
		// Playback goes on from where it was instead of starting the clip over.
		assertTrue(v.mediaPlayer.getCurrentPosition() >= 2000);
	}
}
