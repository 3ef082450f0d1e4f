/*
 * Tests the request rules in AppUtil and StatusHelper for a signed-in student 13800000000 with
 * session s42. Before each test, that student is set in both UserInfo and the saved preferences.
 * The tests check the common parameters and token put into a request map, how reply statuses map
 * to codes, that 104 logs out and broadcasts it once, and that handleCallback passes its code on.
 */
package com.belrefen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.FeatureFlags;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.file.ChannelHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The rules every request rests on: its common parameters and token, and what a reply's status does. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

	@Before
	public void signedIn() {
		UserInfo.getInstance().setUsername("13800000000");
		UserInfo.getInstance().setSessionId("s42");
		UserPrefs.putString2("sessionId", "s42");
	}

	@Test
	public void commonParamsCarryTheSessionAndItsToken() {
		Map<String, String> params = new HashMap<String, String>();
		AppUtil.putCommonParams(params, "login");
		assertEquals("13800000000", params.get("student_id"));
		assertEquals("s42", params.get("session_id"));
		assertEquals("login", params.get("act"));
		assertEquals("80", params.get("source"));
		// The token is the digest of the salt, session id, act and student id joined in that
		// order, so changing any part or the order changes it.
		assertEquals(ChannelHelper.digest("YOUR_TOKEN_SALT" + "s42" + "login" + "13800000000"), params.get("token"));
		assertEquals(32, params.get("token").length());

		// With no user or session, the fields fall back: student_id becomes "0" and session_id
		// becomes empty. With a null act, neither act nor token is put.
		UserInfo.getInstance().setUsername(null);
		UserInfo.getInstance().setSessionId(null);
		params.clear();
		AppUtil.putCommonParams(params, null);
		assertEquals("0", params.get("student_id"));
		assertEquals("", params.get("session_id"));
		assertNull(params.get("act"));
		assertNull(params.get("token"));
	}

	@Test
	public void statusCodesMapAndSessionLossLogsOut() {
		// Statuses 0, 100 and 102 map to 15, 12 and 14 and leave the student logged in.
		assertEquals(15, StatusHelper.mapErrorCode(0));
		assertEquals(12, StatusHelper.mapErrorCode(100));
		assertEquals(14, StatusHelper.mapErrorCode(102));
		assertTrue(AppUtil.isLoggedIn());
		// Flag 1 is cleared so the assert after 104 shows that the logout set it.
		FeatureFlags.getInstance().setFlag1(false);

		assertEquals(13, StatusHelper.mapErrorCode(104));
		assertFalse(AppUtil.isLoggedIn());
		assertTrue(FeatureFlags.getInstance().getFlag1());
		List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.belrefen.loginout", sent.get(sent.size() - 1).getAction());

		// Already logged out: 105 maps the same and sends nothing more.
		assertEquals(13, StatusHelper.mapErrorCode(105));
		assertEquals(sent.size(), Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
	}

	@Test
	public void replyCallbackGetsTheGivenCodeUnless105() {
		final short[] got = { -1 };
		ResultCallback cb = new ResultCallback() {
			@Override
			public void onResult2(short code) {
				got[0] = code;
			}
		};
		// Status 102 with code 7: the callback gets 7 and the student stays logged in.
		AppUtil.handleCallback(RuntimeEnvironment.getApplication(), 102, "fail", cb, (short) 7);
		assertEquals(7, got[0]);
		assertTrue(AppUtil.isLoggedIn());
	}
}
