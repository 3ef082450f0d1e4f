/*
 * Tests MyPushIntentService: a message whose body JSON holds a custom type becomes notification 1,
 * and its content intent opens the page that type selects. The helper push() runs the service
 * through Robolectric on the test thread, checks the title, and returns the intent saved in the
 * notification's PendingIntent.
 */
package com.belrefen.util.CustomBrocast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrefen.app.FeatureFlags;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A push message reaching the app's push service becomes a notification that opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	/**
	 * custom and extra are pasted into the JSON text unescaped, so custom must hold no quote and
	 * extra must be a JSON object literal.
	 */
	private Intent push(String custom, String extra) {
		Intent message = new Intent().putExtra("body", "{\"body\":{\"title\":\"T\",\"ticker\":\"K\",\"text\":\"X\",\"custom\":\""
				+ custom + "\"},\"extra\":" + extra + "}");
		// handleIntent runs the service's work directly; idling the main looper then runs anything
		// it posted.
		Robolectric.buildIntentService(MyPushIntentService.class, message).create().handleIntent();
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = Shadows.shadowOf(nm).getNotification(1);
		assertEquals("T", Shadows.shadowOf(n).getContentTitle());
		// Robolectric keeps the intent that a PendingIntent wraps, so the target page can be
		// checked without sending it.
		return Shadows.shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void welcomeAndAccountPagesOpenFromTheNotification() {
		// Type 2 with an empty extra opens WelcomeActivity. Type 16 with path pay opens
		// AccountActivity with the short extra To set to 10.
		assertEquals(WelcomeActivity.class.getName(), push("2", "{}").getComponent().getClassName());
		Intent pay = push("16", "{\"path\":\"pay\"}");
		assertEquals(AccountActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(10, pay.getShortExtra("To", (short) 0));
	}

	@Test
	public void messageWithoutCustomTypeShowsNothing() {
		// The same body with the custom field left out.
		Intent message = new Intent().putExtra("body", "{\"body\":{\"title\":\"T\",\"ticker\":\"K\",\"text\":\"X\"},\"extra\":{}}");
		Robolectric.buildIntentService(MyPushIntentService.class, message).create().handleIntent();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(Shadows.shadowOf(nm).getNotification(1));
	}

	@Test
	public void refreshMessageMarksThePlanListsForReload() {
		// Both flags are cleared first so the asserts show that message type 14 set them.
		FeatureFlags.getInstance().setFlag1(false);
		FeatureFlags.getInstance().setFlag3(false);
		push("14", "{}");
		assertTrue(FeatureFlags.getInstance().getFlag1());
		assertTrue(FeatureFlags.getInstance().getFlag3());
	}
}
