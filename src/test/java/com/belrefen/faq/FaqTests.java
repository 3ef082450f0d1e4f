package com.belrefen.faq;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.main.ShellTests;

import backend.Backend;
import backend.TestBackend;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** What the faq tests share: a signed-in user of the stand-in, waiting for replies, following intents. */
public final class FaqTests {

	public static Backend backend() {
		return TestBackend.get();
	}

	/** Signs the student in as the login reply would: a session of the stand-in, saved in prefs. */
	public static JSONObject login(String studentId) throws Exception {
		ShellTests.settle();
		JSONObject u = backend().store.find("users", "student_id", studentId);
		UserInfo.getInstance().clearInstance();
		UserInfo info = UserInfo.getInstance();
		info.setUsername(studentId);
		info.setNickname(u.optString("nick_name"));
		info.setSessionId(backend().store.newSession(u));
		info.setVipStatus(Integer.parseInt(u.optString("is_vip", "0")));
		UserPrefs.saveAccount(info);
		return u;
	}

	/** Runs the main looper until the condition holds (replies come from background threads). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	public static MainActivity mainTab(int tab) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onItemSelected(tab);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The next intent that from started, wait dialogs left aside. */
	public static Intent started(Activity from) throws InterruptedException {
		final Intent[] i = new Intent[1];
		try {
			await(() -> {
				if (i[0] != null) {
					return true;
				}
				do {
					i[0] = shadowOf(from).getNextStartedActivity();
				} while (i[0] != null && i[0].getByteExtra("TYPE", (byte) 0) == 3);
				return i[0] != null;
			});
		} catch (AssertionError e) {
			assertNotNull("no activity started", i[0]);
		}
		return i[0];
	}

	/** The activity that from started next, brought up with that intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) throws Exception {
		Intent i = started(from);
		return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	public static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private FaqTests() {
	}
}
