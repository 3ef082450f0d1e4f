/*
 * Shared device setup for the download tests. setUp gives the Robolectric application a mounted
 * storage volume inside its cache directory and an active, connected Wi-Fi network. It also logs
 * in student "20001" with a session from the backend store, sets the "wifi" preference, and
 * replaces the static database helper and the download manager. task and part write rows to the
 * study database, stored reads a part back by the same key, write creates filled files, and
 * waitFor polls while running the main looper. The helpers other than waitFor need setUp to have
 * run first, because they use the application it stores.
 */
package com.belrefen.download;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.db.StudyDbManager;
import com.belrefen.db.greendao.DownloadGroup;
import com.belrefen.db.greendao.DownloadItem;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.util.FileCache;
import com.ixberix.xutils.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.StorageVolumeBuilder;

import backend.Backend;
import backend.TestBackend;

/** The device the download tests run on: a logged-in student, an SD card, Wi-Fi, the stand-in. */
public final class Env {

	/**
	 * Besides naming the logged-in user, it is written into each group's path and each part's md5
	 * field.
	 */
	public static final String STUDENT = "20001";
	public static Backend backend;
	public static Application app;

	public static void setUp() throws Exception {
		backend = TestBackend.get();
		app = RuntimeEnvironment.getApplication();
		File sd = new File(app.getCacheDir(), "sdcard");
		sd.mkdirs();
		// The volume is backed by a real directory under the cache dir and reported as "mounted".
		shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE))
				.addStorageVolume(new StorageVolumeBuilder("sd", sd, "sd", Process.myUserHandle(), "mounted").build());
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		UserInfo.getInstance().setUsername(STUDENT);
		// The session is created in the backend store for the user record whose student_id is
		// 20001.
		UserInfo.getInstance().setSessionId(backend.store.newSession(backend.store.find("users", "student_id", STUDENT)));
		UserPrefs.putString2("studentId", STUDENT);
		UserPrefs.putBoolean2("wifi", true);
		// a new application each test: the database helper of the last one is let go
		Field helper = StudyDbManager.class.getDeclaredField("openHelper");
		helper.setAccessible(true);
		helper.set(null, null);
		// A new manager per test starts with an empty info map, which the refusal tests assert.
		MainActivity.xUtilsHelper = new DownloadManager(app);
	}

	/** A study task of the plan (course 1381) with one video part per vid, none downloaded. */
	public static DownloadGroup task(String id, String... vids) {
		DownloadGroup g = new DownloadGroup();
		g.setName(id);
		g.setPath(STUDENT);
		g.setCover("任务 " + id);
		g.setParentId(1381L);
		g.setStartTime(0L);
		// The file size field holds the number of vids, and the count starts at 0.
		g.setFileSize((long) vids.length);
		g.setCount(0);
		g.setDownloaded(false);
		g.setFinished(false);
		StudyDbManager.saveTask(app, g);
		for (String vid : vids) {
			// Each vid becomes a part with progress -1.
			part(id, vid, -1);
		}
		return g;
	}

	/** A video part named by the digits of its vid, in a download state (-1: none). */
	public static DownloadItem part(String task, String vid, int progress) {
		DownloadItem p = new DownloadItem();
		// Non-digits are removed, so "cc5011video" is named "5011"; stored() parses this name back
		// as a long.
		p.setName(vid.replaceAll("\\D", ""));
		// The size field holds the task number, for example 501, which stored() and info() read
		// back.
		p.setSize(Long.valueOf(task));
		p.setState(1);
		p.setPath(vid);
		p.setTitle("视频 " + vid);
		p.setMd5(STUDENT);
		p.setProgress(progress);
		p.setType(1000);
		p.setLastModified(0L);
		p.setFinished(false);
		// The file path is derived from the part name through FileCache, so re-creating a part
		// with the same vid gives the same path.
		p.setFileName(FileCache.getStoragePath(app, p.getName()));
		StudyDbManager.savePart(p);
		return p;
	}

	public static DownloadItem stored(DownloadItem p) {
		return StudyDbManager.findPart(app, Long.parseLong(p.getName()), p.getSize());
	}

	public static File write(String path, int length, int fill) throws Exception {
		File f = new File(path);
		f.getParentFile().mkdirs();
		// Each byte is the low 8 bits of fill, so 0x55 fills the file with 0x55.
		byte[] b = new byte[length];
		java.util.Arrays.fill(b, (byte) fill);
		FileOutputStream out = new FileOutputStream(f);
		out.write(b);
		out.close();
		return f;
	}

	/** Runs the main looper until the condition holds (downloads run on their own threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 750 rounds with 20 ms sleeps, roughly 15 seconds plus the time spent in checks,
		// before the test fails.
		for (int i = 0; i < 750; i++) {
			// Idling the main looper runs callbacks that download threads posted there, so their
			// effects are visible before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	private Env() {
	}
}
