/*
 * Drives the account screens end to end under Robolectric. Each test opens AccountActivity with a
 * "To" page code, types into fields and clicks. It then checks which activities were started,
 * which dialogs were shown, or what the test backend stored. AsyncTask bodies run on real threads
 * counted by running, and settle and await drive the main looper until that count is zero or a
 * condition holds. SMS and e-mail codes are read back from captured standard output. user() and
 * logIn() seed accounts and sessions directly in the backend store.
 */
package com.belrefen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import backend.Backend;
import backend.TestBackend;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.SettingActivity;
import com.belrefen.main.ShellTests;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ImageLoaderHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from AccountActivity with the "To" its callers send, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Shared by all tests in the class and set once in startBackend.
	 */
	private static Backend backend;
	/** The stand-in's console, where the SMS and e-mail codes appear. */
	private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
	/**
	 * Holds started intents drained from the application but not yet matched. A later awaitStarted
	 * call can still find an intent that an earlier call pulled off the queue.
	 */
	private final List<Intent> started = new ArrayList<Intent>();
	/**
	 * Counts AsyncTask bodies still running on the threads made in setUp. settle waits for this to
	 * reach zero.
	 */
	private static final AtomicInteger running = new AtomicInteger();

	@BeforeClass
	public static void startBackend() {
		// The original stream is kept, so output still reaches the real console while a copy goes
		// into the buffer.
		final PrintStream out = System.out;
		// Standard output is redirected before the backend starts, so every code it prints
		// afterwards is captured. Autoflush is on.
		System.setOut(new PrintStream(new java.io.OutputStream() {
			public void write(int b) {
				out.write(b);
				// Writes lock the buffer because several threads may print at once.
				synchronized (console) {
					console.write(b);
				}
			}
		}, true));
		backend = TestBackend.get();
	}

	@Before
	public void setUp() {
		// Replaces the paused AsyncTask executor with one that runs each task on its own thread.
		// Requests to the backend then really run in the background while await drives the main
		// looper.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(final Runnable r) {
				running.incrementAndGet();
				new Thread(() -> {
					try {
						r.run();
					} finally {
						running.decrementAndGet();
					}
				}).start();
			}
		});
		// as MainActivity does before any account page opens
		ImageLoaderHelper.initImageLoader(RuntimeEnvironment.getApplication());
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Empties the shared UserInfo singleton, so no test starts with an earlier test's session.
		UserInfo.getInstance().setUsername("");
		UserInfo.getInstance().setSessionId("");
	}

	@Test
	public void logInWithPhoneAndPassword() throws Exception {
		// To 1 opens the login form. This test seeds no user, so this phone and password must
		// already be in the backend's data.
		Activity a = open(1, null);
		type(a, R.id.et_phone_number, "13800000001");
		type(a, R.id.et_password, "111111");
		click(a, R.id.btn_login);
		awaitStarted(MainActivity.class);
		assertEquals("20001", UserInfo.getInstance().getUsername());
		assertNotNull(backend.store.userBySession(UserInfo.getInstance().getSessionId()));
	}

	@Test
	public void logInWithQqAsksToCreateOrBind() throws Exception {
		Activity a = open(1, null);
		click(a, R.id.iv_qq);
		Intent next = awaitStarted(AccountActivity.class);
		// QQ login with an unknown id returns to AccountActivity on page 19. The intent carries
		// platform code 2 and the open id the backend returned.
		assertEquals(19, next.getShortExtra("To", (short) 0));
		assertEquals("2", next.getStringExtra("otherPlatCode"));
		assertEquals("local-qq", next.getStringExtra("otherOpenId"));
	}

	@Test
	public void thirdPartyIdLogsInAsNewAccount() throws Exception {
		// Page 19 is entered directly with WeChat extras. login_btn there creates a new account,
		// and its student_id becomes the app's username.
		Activity a = open(19, new Intent().putExtra("otherPlatCode", "3").putExtra("otherOpenId", "wx-new")
				.putExtra("otherName", "WeChat user"));
		click(a, R.id.login_btn);
		awaitStarted(MainActivity.class);
		JSONObject u = backend.store.find("users", "weixin_openid", "wx-new");
		assertEquals(u.optString("student_id"), UserInfo.getInstance().getUsername());
	}

	@Test
	public void thirdPartyIdIsBoundToExistingAccount() throws Exception {
		// Page 21 binds the third-party id to an account found by phone and password. Success is
		// read from that user's stored weibo_openid.
		Activity a = open(21, new Intent().putExtra("otherPlatCode", "1").putExtra("otherOpenId", "wb-2"));
		type(a, R.id.phone, "13800000002");
		type(a, R.id.bind_password, "222222");
		click(a, R.id.signup_btn);
		await(() -> "wb-2".equals(backend.store.find("users", "phone", "13800000002").optString("weibo_openid")));
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		Activity a = open(2, null);
		type(a, R.id.fragment_verifycode_accountEdit, "13900000005");
		// The code is requested with the get button and read from the console before it is typed.
		type(a, R.id.fragment_verifycode_pwdEd, sms(a, R.id.fragment_verifycode_getButton, "13900000005"));
		type(a, R.id.fragment_verifycode_modPwdEd, "secret1");
		click(a, R.id.fragment_verifycode_verifyBtn);
		// After registration the app moves on to page 4, the page that
		// completeProfileThenStudyTimeSetup fills in.
		assertEquals(4, awaitStarted(AccountActivity.class).getShortExtra("To", (short) 0));
		assertEquals("secret1", backend.store.find("users", "phone", "13900000005").optString("password"));
	}

	@Test
	public void turningTheScreenOnTheLoginAndRegisterPagesKeepsThem() {
		int[][] pages = { { 1, R.id.btn_login }, { 2, R.id.fragment_verifycode_verifyBtn } };
		for (int[] page : pages) {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("To", (short) page[0]);
			// recreate() rebuilds the activity as a configuration change would. The page's key
			// button must still be found afterwards.
			Activity a = Robolectric.buildActivity(AccountActivity.class, i).setup().recreate().get();
			assertNotNull(a.findViewById(page[1]));
		}
	}

	@Test
	public void resetForgottenPasswordBySmsTwice() throws Exception {
		// Two passes, each with its own seeded user, check that the flow works a second time in
		// the same run.
		for (String phone : new String[] { "13900000006", "13900000016" }) {
			user(phone, "oldpw1");
			// btn_join on the login page leads to the password reset page, which is checked by its
			// header.
			click(open(1, null), R.id.btn_join);
			Activity a = start(awaitStarted(AccountActivity.class));
			assertEquals("找回密码", ((TextView) a.findViewById(R.id.header)).getText().toString());
			type(a, R.id.et_phone, phone);
			type(a, R.id.et_retrieval_verification_code, sms(a, R.id.btn_phone_retrieval, phone));
			type(a, R.id.et_phone_new_password, "newpw22");
			click(a, R.id.iv_retrieval_verification_code);
			await(() -> "newpw22".equals(backend.store.find("users", "phone", phone).optString("password")));
		}
	}

	@Test
	public void completeProfileThenStudyTimeSetup() throws Exception {
		// The user is seeded with is_task 2 and logged in directly, skipping the login form.
		JSONObject u = logIn(user("13900000007", "pw1234").put("is_task", 2));
		Activity a = open(4, null);
		type(a, R.id.et_other_nickname, "小新");
		click(a, R.id.btn_other_camera);
		assertEquals(11, awaitStarted(SettingActivity.class).getShortExtra("To", (short) 0));
		// u is the same object held in the backend's users list, so changes the backend makes to
		// it show up here without a new lookup.
		assertEquals("小新", u.optString("nick_name"));
	}

	/** The avatar menu's camera: a photo is taken; returns the crop request the page sends next. */
	static Intent takePhoto(Activity a) throws Exception {
		click(a, R.id.menu_camera);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// An 8 by 8 JPEG is written as faceImage.jpeg in the image cache directory to serve as the
		// camera's output before RESULT_OK is delivered.
		File photo = new File(AppUtil.getImageCacheDir(a), "faceImage.jpeg");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// Delivering the camera result makes the page ask for a crop. That crop request is what
		// this method returns.
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	@Test
	public void avatarCroppedWhileCompletingProfileLeavesNoWaitingDialog() throws Exception {
		logIn(user("13900000017", "pw1234").put("is_task", 2));
		Activity a = open(4, null);
		click(a, R.id.riv_avatar);
		Intent crop = takePhoto(a);
		Application app = RuntimeEnvironment.getApplication();
		// Drains the started-activity queue, so only activities started after the crop result are
		// checked below.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
		settle();
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			assertFalse(CustDialogActivity.class.getName().equals(i.getComponent().getClassName()));
		}
	}

	@Test
	public void accountCentreChangesAvatarAndLogsOut() throws Exception {
		JSONObject u = user("13900000008", "pw1234");
		ShellTests.fresh(); // no account left in the prefs by earlier tests
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With nobody logged in, the main screen's avatar opens the login page. After login the
		// same click opens the account centre.
		Activity login = start(clickAndNext(main, R.id.user_avatar));
		type(login, R.id.et_phone_number, "13900000008");
		type(login, R.id.et_password, "pw1234");
		click(login, R.id.btn_login);
		awaitStarted(MainActivity.class);
		Activity a = start(clickAndNext(main, R.id.user_avatar));
		click(a, R.id.fragment_personal_headerImg);
		Intent crop = takePhoto(a);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
		settle();
		// The backend sets the avatar to an http URL, and the app must hold that same value in
		// UserInfo.
		assertTrue(u.optString("avatar").startsWith("http://"));
		assertEquals(u.optString("avatar"), UserInfo.getInstance().getAvatar());

		// The session is kept before logout so the test can check that the backend dropped it.
		String session = UserInfo.getInstance().getSessionId();
		click(a, R.id.headers);
		click(a, R.id.fragment_personal_exitBtn);
		awaitStarted(MainActivity.class);
		await(() -> backend.store.userBySession(session) == null);
	}

	@Test
	public void changePhone() throws Exception {
		JSONObject u = logIn(user("13900000009", "pw1234"));
		Activity a = row(R.id.fragment_personal_accInfoItem);
		type(a, R.id.phone, "13900000010");
		// For a phone change, the code is sent to the new number.
		type(a, R.id.code, sms(a, R.id.send_verify_code, "13900000010"));
		type(a, R.id.bind_password, "pw1234");
		click(a, R.id.title_right);
		await(() -> "13900000010".equals(u.optString("phone")));
	}

	@Test
	public void changePassword() throws Exception {
		JSONObject u = logIn(user("13900000011", "pw1234"));
		Activity a = row(R.id.fragment_personal_statisItem);
		type(a, R.id.old_password, "pw1234");
		type(a, R.id.check_password, "pw5678");
		click(a, R.id.title_right);
		await(() -> "pw5678".equals(u.optString("password")));
	}

	@Test
	public void setEmail() throws Exception {
		JSONObject u = logIn(user("13900000012", "pw1234"));
		Activity a = row(R.id.fragment_personal_bindItem);
		type(a, R.id.account, "kj@example.com");
		// The e-mail code is printed under the address, so sms() serves for e-mail too.
		type(a, R.id.code, sms(a, R.id.send_verify_code, "kj@example.com"));
		type(a, R.id.bind_password, "pw1234");
		click(a, R.id.title_right);
		await(() -> "kj@example.com".equals(u.optString("email")));
	}

	@Test
	public void manageThirdPartyBindings() throws Exception {
		// The user starts bound to Weibo only, and the switches are checked against that.
		JSONObject u = logIn(user("13900000013", "pw1234").put("weibo_openid", "wb-13"));
		Activity centre = open(7, null);
		click(centre, R.id.fragment_personal_bindAccountItem);
		Intent list = awaitStarted(AccountActivity.class);
		assertEquals("wb-13", list.getStringExtra("weibo"));
		Activity a = start(list);
		TextView label = (TextView) centre.findViewById(R.id.fragment_personal_bindAccountItem).findViewById(R.id.txt_item_title);
		// The bindings page header must match the row's title in the account centre.
		assertEquals(((TextView) a.findViewById(R.id.header)).getText(), label.getText());
		CompoundButton qq = (CompoundButton) a.findViewById(R.id.test_platform_icon_qq).findViewById(R.id.test_item_switch);
		CompoundButton weibo = (CompoundButton) a.findViewById(R.id.test_platform_icon_weibo).findViewById(R.id.test_item_switch);
		assertTrue(weibo.isChecked() && !qq.isChecked());
		qq.performClick();
		// Each switch click binds or unbinds QQ. Both the stored open id and the switch state are
		// awaited.
		await(() -> "local-qq".equals(u.optString("qq_openid")) && qq.isChecked());
		qq.performClick();
		await(() -> u.optString("qq_openid").isEmpty() && !qq.isChecked());
	}

	@Test
	public void dataReportShowsThreeCards() throws Exception {
		Activity a = open(18, null);
		for (int card : new int[] { R.id.fl_big_confidence, R.id.fl_that_confidence, R.id.fl_this_confidence }) {
			TextView days = (TextView) a.findViewById(card).findViewById(R.id.txt_all_day);
			// With no user logged in, each card's day text is expected to contain 0.
			assertTrue(days.getText().toString().contains("0"));
		}
		click(a, R.id.question_mark);
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void userAgreement() throws Exception {
		TextView text = (TextView) open(5, null).findViewById(R.id.custom_alert_dialog_content);
		assertTrue(text.getText().toString(), text.getText().toString().startsWith("用户协议"));
	}

	@Test
	public void badInputIsShownAndNothingSent() throws Exception {
		Activity a = open(1, null);
		type(a, R.id.et_phone_number, "abc");
		type(a, R.id.et_password, "111111");
		click(a, R.id.btn_login);
		// The input is rejected on the device: a message is shown and no session is set.
		assertTrue(dialogText(a).contains(a.getString(2131230879)));
		assertEquals("", UserInfo.getInstance().getSessionId());

		Activity reg = open(2, null);
		type(reg, R.id.fragment_verifycode_accountEdit, "12345");
		click(reg, R.id.fragment_verifycode_getButton);
		assertTrue(dialogText(reg).contains(reg.getString(2131230879)));
		// No code was printed for the short number, which shows the request never reached the
		// backend.
		assertEquals(-1, console.toString().indexOf("code for 12345"));
	}

	@Test
	public void wrongPasswordOrCodeIsShown() throws Exception {
		Activity a = open(1, null);
		type(a, R.id.et_phone_number, "13800000003");
		type(a, R.id.et_password, "999999");
		click(a, R.id.btn_login);
		await(() -> dialogText(a).contains(a.getString(2131230887)));

		Activity reg = open(2, null);
		type(reg, R.id.fragment_verifycode_accountEdit, "13900000014");
		String code = sms(reg, R.id.fragment_verifycode_getButton, "13900000014");
		// Picks a code certain to differ from the real one: 000000, or 111111 if 000000 is the
		// real code.
		type(reg, R.id.fragment_verifycode_pwdEd, "000000".equals(code) ? "111111" : "000000");
		type(reg, R.id.fragment_verifycode_modPwdEd, "secret1");
		click(reg, R.id.fragment_verifycode_verifyBtn);
		await(() -> dialogText(reg).contains("验证码错误"));
		// A failed code check must leave no user stored for that phone.
		assertNull(backend.store.find("users", "phone", "13900000014"));
	}

	@Test
	public void expiredSessionAsksToLogInAgain() throws Exception {
		logIn(user("13900000015", "pw1234"));
		// Replacing the session with an unknown value makes the backend reject the next call.
		UserInfo.getInstance().setSessionId("gone");
		Activity a = open(8, null);
		type(a, R.id.old_password, "pw1234");
		type(a, R.id.check_password, "pw5678");
		click(a, R.id.title_right);
		await(() -> dialogText(a).contains(a.getString(R.string.zk_account_invalid)));
		assertEquals("pw1234", backend.store.find("users", "phone", "13900000015").optString("password"));
	}

	// ---- helpers

	private Activity open(int to, Intent extras) {
		// A caller's extras intent is reused, and the class and page code are set on it.
		Intent i = extras == null ? new Intent() : extras;
		// To is put as a short, matching the getShortExtra reads in these tests.
		i.setClass(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("To", (short) to);
		return start(i);
	}

	/** The page a row of the account centre opens (the way to the centre is accountCentreChangesAvatarAndLogsOut's). */
	private Activity row(int row) throws Exception {
		click(open(7, null), row);
		return start(awaitStarted(AccountActivity.class));
	}

	private static Activity start(Intent i) {
		// setup() takes the activity through create, start and resume, so its views can be found
		// at once.
		return Robolectric.buildActivity(AccountActivity.class, i).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Clicks, then lets the app's requests and their replies run to the end. */
	private static void click(Activity a, int id) throws Exception {
		// performClick runs the listener on this thread. settle then waits for any tasks the
		// listener started.
		a.findViewById(id).performClick();
		settle();
	}

	private static void settle() throws Exception {
		// Both conditions are needed, because a finished task posts its result back to the main
		// looper.
		await(() -> running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Up to 600 tries 25 ms apart, about 15 seconds in all, before the test fails.
		for (int i = 0; i < 600; i++) {
			// The paused looper runs only when idled, so each try first runs the queued
			// main-thread work. This lets task results and UI updates land.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** Clicks a view of the main screen and gives the account page it starts. */
	private Intent clickAndNext(Activity main, int id) throws Exception {
		main.findViewById(id).performClick();
		return awaitStarted(AccountActivity.class);
	}

	/** The next activity of that class that the app starts. */
	private Intent awaitStarted(final Class<?> cls) throws Exception {
		// An array, so that the lambda can set the result.
		final Intent[] found = new Intent[1];
		await(() -> {
			Application app = RuntimeEnvironment.getApplication();
			// Every drained intent is kept in started, so intents for other classes stay available
			// to later calls.
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
				started.add(i);
			}
			for (Intent i : started) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
					found[0] = i;
					// The removal is followed at once by a return, so the loop never continues
					// over the changed list.
					started.remove(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Asks for a code with that button and gives the one the stand-in printed. */
	private static String sms(Activity a, int button, String to) throws Exception {
		click(a, button);
		return code(to);
	}

	/** The last code the stand-in printed for that phone or address. */
	private static String code(String to) throws Exception {
		// Matches six-digit codes printed as "verification code for <to>: NNNNNN". to is quoted so
		// that dots in an address match literally.
		Pattern p = Pattern.compile("verification code for " + Pattern.quote(to) + ": (\\d{6})");
		String[] code = new String[1];
		await(() -> {
			Matcher m = p.matcher(console.toString("UTF-8"));
			// All matches are walked so the last printed code wins, which matters when a code was
			// already requested for the same target.
			while (m.find()) {
				code[0] = m.group(1);
			}
			return code[0] != null;
		});
		return code[0];
	}

	/** Message or title of the dialog shown last, or of the last toast. */
	private static String dialogText(Activity a) {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// Starts with the toast text, or an empty string when there is none, then adds every
		// TextView in the latest dialog.
		String s = ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
		if (d != null && d.getWindow() != null) {
			s += collect(d.getWindow().getDecorView());
		}
		return s;
	}

	private static String collect(android.view.View v) {
		// A TextView, which includes buttons and edit fields, ends the recursion. Group children
		// are collected depth-first, one line each.
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		String s = "";
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				s += collect(((android.view.ViewGroup) v).getChildAt(i));
			}
		}
		return s;
	}

	private static JSONObject user(String phone, String password) throws Exception {
		// Seeds a user with a fresh store id and empty optional fields. The object itself is added
		// to the users list, so later backend changes show up in it.
		JSONObject u = new JSONObject().put("student_id", String.valueOf(backend.store.nextId())).put("phone", phone)
				.put("password", password).put("email", "").put("nick_name", "").put("avatar", "").put("is_vip", "0");
		backend.store.list("users").put(u);
		return u;
	}

	/** The session the stand-in issues at login, as the app keeps it. */
	private static JSONObject logIn(JSONObject u) {
		UserInfo.getInstance().setUsername(u.optString("student_id"));
		UserInfo.getInstance().setMembersId(u.optString("student_id"));
		UserInfo.getInstance().setPhone(u.optString("phone"));
		// The store issues the session directly, so no login request is made.
		UserInfo.getInstance().setSessionId(backend.store.newSession(u));
		return u;
	}
}
