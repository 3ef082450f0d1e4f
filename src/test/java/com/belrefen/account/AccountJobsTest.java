package com.belrefen.account;

import static org.junit.Assert.assertEquals;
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
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.SettingActivity;
import com.belrefen.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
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
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from AccountActivity with the "To" its callers send, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private static Backend backend;
	/** The stand-in's console, where the SMS and e-mail codes appear. */
	private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final List<Intent> started = new ArrayList<Intent>();

	@BeforeClass
	public static void startBackend() {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new java.io.OutputStream() {
			public void write(int b) {
				out.write(b);
				synchronized (console) {
					console.write(b);
				}
			}
		}, true));
		backend = TestBackend.get();
	}

	@Before
	public void setUp() {
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		UserInfo.getInstance().setUsername("");
		UserInfo.getInstance().setSessionId("");
	}

	@Test
	public void logInWithPhoneAndPassword() throws Exception {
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
		assertEquals(19, next.getShortExtra("To", (short) 0));
		assertEquals("2", next.getStringExtra("otherPlatCode"));
		assertEquals("local-qq", next.getStringExtra("otherOpenId"));
	}

	@Test
	public void thirdPartyIdLogsInAsNewAccount() throws Exception {
		Activity a = open(19, new Intent().putExtra("otherPlatCode", "3").putExtra("otherOpenId", "wx-new")
				.putExtra("otherName", "WeChat user"));
		click(a, R.id.login_btn);
		awaitStarted(MainActivity.class);
		JSONObject u = backend.store.find("users", "weixin_openid", "wx-new");
		assertEquals(u.optString("student_id"), UserInfo.getInstance().getUsername());
	}

	@Test
	public void thirdPartyIdIsBoundToExistingAccount() throws Exception {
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
		click(a, R.id.fragment_verifycode_getButton);
		type(a, R.id.fragment_verifycode_pwdEd, code("13900000005"));
		type(a, R.id.fragment_verifycode_modPwdEd, "secret1");
		click(a, R.id.fragment_verifycode_verifyBtn);
		assertEquals(4, awaitStarted(AccountActivity.class).getShortExtra("To", (short) 0));
		assertEquals("secret1", backend.store.find("users", "phone", "13900000005").optString("password"));
	}

	@Test
	public void resetForgottenPasswordBySms() throws Exception {
		user("13900000006", "oldpw1");
		Activity a = open(3, null);
		type(a, R.id.et_phone, "13900000006");
		click(a, R.id.btn_phone_retrieval);
		type(a, R.id.et_retrieval_verification_code, code("13900000006"));
		type(a, R.id.et_phone_new_password, "newpw22");
		click(a, R.id.iv_retrieval_verification_code);
		await(() -> "newpw22".equals(backend.store.find("users", "phone", "13900000006").optString("password")));
	}

	@Test
	public void completeProfileThenStudyTimeSetup() throws Exception {
		JSONObject u = logIn(user("13900000007", "pw1234").put("is_task", 2));
		Activity a = open(4, null);
		type(a, R.id.et_other_nickname, "小新");
		click(a, R.id.btn_other_camera);
		assertEquals(11, awaitStarted(SettingActivity.class).getShortExtra("To", (short) 0));
		assertEquals("小新", u.optString("nick_name"));
	}

	@Test
	public void accountCentreChangesAvatarAndLogsOut() throws Exception {
		JSONObject u = logIn(user("13900000008", "pw1234"));
		Activity a = open(7, null);
		click(a, R.id.fragment_personal_headerImg);
		click(a, R.id.menu_camera);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		File photo = new File(AppUtil.getImageCacheDir(a), "faceImage.jpeg");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
		await(() -> !u.optString("avatar").isEmpty());
		assertEquals(u.optString("avatar"), UserInfo.getInstance().getAvatar());

		String session = UserInfo.getInstance().getSessionId();
		click(a, R.id.headers);
		click(a, R.id.fragment_personal_exitBtn);
		awaitStarted(MainActivity.class);
		await(() -> backend.store.userBySession(session) == null);
	}

	@Test
	public void changePhone() throws Exception {
		JSONObject u = logIn(user("13900000009", "pw1234"));
		Activity a = open(9, null);
		type(a, R.id.phone, "13900000010");
		click(a, R.id.send_verify_code);
		type(a, R.id.code, code("13900000010"));
		type(a, R.id.bind_password, "pw1234");
		click(a, R.id.title_right);
		await(() -> "13900000010".equals(u.optString("phone")));
	}

	@Test
	public void changePassword() throws Exception {
		JSONObject u = logIn(user("13900000011", "pw1234"));
		Activity a = open(8, null);
		type(a, R.id.old_password, "pw1234");
		type(a, R.id.check_password, "pw5678");
		click(a, R.id.title_right);
		await(() -> "pw5678".equals(u.optString("password")));
	}

	@Test
	public void setEmail() throws Exception {
		JSONObject u = logIn(user("13900000012", "pw1234"));
		Activity a = open(17, null);
		type(a, R.id.account, "kj@example.com");
		click(a, R.id.send_verify_code);
		type(a, R.id.code, code("kj@example.com"));
		type(a, R.id.bind_password, "pw1234");
		click(a, R.id.title_right);
		await(() -> "kj@example.com".equals(u.optString("email")));
	}

	@Test
	public void manageThirdPartyBindings() throws Exception {
		JSONObject u = logIn(user("13900000013", "pw1234").put("weibo_openid", "wb-13"));
		click(open(7, null), R.id.fragment_personal_bindAccountItem);
		Intent list = awaitStarted(AccountActivity.class);
		assertEquals("wb-13", list.getStringExtra("weibo"));
		Activity a = Robolectric.buildActivity(AccountActivity.class, list).setup().get();
		CompoundButton qq = (CompoundButton) a.findViewById(R.id.test_platform_icon_qq).findViewById(R.id.test_item_switch);
		CompoundButton weibo = (CompoundButton) a.findViewById(R.id.test_platform_icon_weibo).findViewById(R.id.test_item_switch);
		assertTrue(weibo.isChecked());
		qq.performClick();
		await(() -> "local-qq".equals(u.optString("qq_openid")) && qq.isChecked());
		weibo.performClick();
		await(() -> u.optString("weibo_openid").isEmpty() && !weibo.isChecked());
	}

	@Test
	public void dataReportShowsThreeCards() throws Exception {
		Activity a = open(18, null);
		for (int card : new int[] { R.id.fl_big_confidence, R.id.fl_that_confidence, R.id.fl_this_confidence }) {
			TextView days = (TextView) a.findViewById(card).findViewById(R.id.txt_all_day);
			assertTrue(days.getText().toString().contains("0"));
		}
		click(a, R.id.question_mark);
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void userAgreement() throws Exception {
		TextView text = (TextView) open(5, null).findViewById(R.id.custom_alert_dialog_content);
		assertTrue(text.getText().toString().startsWith("用户协议"));
	}

	@Test
	public void badInputIsShownAndNothingSent() throws Exception {
		Activity a = open(1, null);
		type(a, R.id.et_phone_number, "abc");
		type(a, R.id.et_password, "111111");
		click(a, R.id.btn_login);
		assertTrue(dialogText(a).contains(a.getString(2131230879)));
		assertEquals("", UserInfo.getInstance().getSessionId());

		Activity reg = open(2, null);
		type(reg, R.id.fragment_verifycode_accountEdit, "12345");
		click(reg, R.id.fragment_verifycode_getButton);
		assertTrue(dialogText(reg).contains(reg.getString(2131230879)));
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
		click(reg, R.id.fragment_verifycode_getButton);
		type(reg, R.id.fragment_verifycode_pwdEd, "000000".equals(code("13900000014")) ? "111111" : "000000");
		type(reg, R.id.fragment_verifycode_modPwdEd, "secret1");
		click(reg, R.id.fragment_verifycode_verifyBtn);
		await(() -> dialogText(reg).contains("验证码错误"));
		assertNull(backend.store.find("users", "phone", "13900000014"));
	}

	@Test
	public void expiredSessionAsksToLogInAgain() throws Exception {
		logIn(user("13900000015", "pw1234"));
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
		Intent i = extras == null ? new Intent() : extras;
		i.setClass(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("To", (short) to);
		return Robolectric.buildActivity(AccountActivity.class, i).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** The next activity of that class that the app starts. */
	private Intent awaitStarted(final Class<?> cls) throws Exception {
		final Intent[] found = new Intent[1];
		await(() -> {
			Application app = RuntimeEnvironment.getApplication();
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
				started.add(i);
			}
			for (Intent i : started) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
					found[0] = i;
					started.remove(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The last code the stand-in printed for that phone or address. */
	private static String code(String to) throws Exception {
		Pattern p = Pattern.compile("verification code for " + Pattern.quote(to) + ": (\\d{6})");
		String[] code = new String[1];
		await(() -> {
			Matcher m = p.matcher(console.toString("UTF-8"));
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
		String s = ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
		if (d != null && d.getWindow() != null) {
			s += collect(d.getWindow().getDecorView());
		}
		return s;
	}

	private static String collect(android.view.View v) {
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
		UserInfo.getInstance().setSessionId(backend.store.newSession(u));
		return u;
	}
}
