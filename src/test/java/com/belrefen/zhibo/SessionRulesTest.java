/*
 * Tests ChatSession's join and its failure paths against the local backend, plus two model rules.
 * lesson() posts act getLiveList for courses 1381 and 1382 and copies the i-th entry into a
 * RoomInfo with nickname 小林. waitFor() polls a condition, draining the main looper between tries.
 * join() starts a session whose listener appends each result code to the shared codes list and
 * calls play() on code 2. The other two tests cover server URL building and message serialization.
 */
package com.belrefen.zhibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.TestBackend;

import com.belrefen.app.ApiUrls;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.ui.callback.ResultListener;
import com.belrefen.zhibo.chat.model.ChatMessage;
import com.belrefen.zhibo.live.model.SessionConfig;
import com.belrefen.zhibo.roomlist.RoomInfo;
import com.belrefen.zhibo.session.ChatSession;
import com.renlania.client.net.ServerConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The join and the room's error paths, through ChatSession against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

	/**
	 * Codes are appended in arrival order. joinRefusedAndDisconnect clears the list between its
	 * two joins.
	 */
	final List<Short> codes = new ArrayList<Short>();

	static RoomInfo lesson(int i) throws Exception {
		TestBackend.get();
		Map<String, String> form = new HashMap<String, String>();
		form.put("act", "getLiveList");
		form.put("course_id", "1381,1382");
		// The entry is taken from the reply's "data" array at index i. getString throws if a field
		// is missing.
		JSONObject l = new JSONObject(HttpUtil.postText(ApiUrls.LIVE_URL, form)).getJSONArray("data").getJSONObject(i);
		RoomInfo r = new RoomInfo();
		r.id = l.getString("live_id");
		r.title = l.getString("live_title");
		r.confirm = l.getString("live_confirm");
		r.config = l.getString("live_config");
		r.ppt = l.getString("live_ppt");
		r.pwd = l.getString("live_pwd");
		r.salt = l.getString("live_salt");
		r.nickname = "小林";
		return r;
	}

	static void waitFor(java.util.concurrent.Callable<Boolean> c) throws Exception {
		// At most 1000 tries 20 ms apart, so a condition gets about 20 s plus the time spent
		// draining the looper.
		for (int i = 0; i < 1000 && !c.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One last check turns a timeout into an assertion failure.
		assertTrue(c.call());
	}

	ChatSession join(RoomInfo r) {
		ChatSession s = new ChatSession(r);
		// The cache directory is set before start(), pointing it at the JVM's temp directory.
		s.client.cacheDir = System.getProperty("java.io.tmpdir");
		s.listener = new ResultListener() {
			public void onResult(short code) {
				codes.add(code);
				if (code == 2)
					s.play();
			}
		};
		s.start();
		return s;
	}

	@Test
	public void joinRefusedAndDisconnect() throws Exception {
		RoomInfo bad = lesson(0);
		// With a wrong password, the session must report 3, leave success false and also report 1.
		bad.pwd = "wrong";
		final ChatSession refused = join(bad);
		waitFor(() -> codes.contains((short) 3));
		assertFalse(refused.client.success);
		assertTrue(codes.contains((short) 1));

		codes.clear();
		final ChatSession s = join(lesson(0));
		// the whole join before the server ends it: the chat history (9), the first slide state (11), the voice (14)
		waitFor(() -> s.client.connected && codes.containsAll(Arrays.asList((short) 17, (short) 9, (short) 11, (short) 14)));
		// Parameter 8 holds the role.
		assertEquals("VIEWER", s.client.getParam(8));
		ServerConnection.closeRoom(s.client.getServerUrl());
		waitFor(() -> !s.client.connected);
		// After the server closes the room, the last reported code is 1.
		waitFor(() -> codes.get(codes.size() - 1) == 1);
		s.stop();
	}

	@Test
	public void portAfterAShortHost() {
		SessionConfig c = new SessionConfig();
		c.uri = "rtmp://live.cn/bigbluebutton";
		c.port = "1935";
		c.applyServerInfo(new String[] { "小林", "", "57", "", "", "", "", "", "VIEWER", "" });
		assertEquals("rtmp://live.cn:1935/bigbluebutton/57", c.getServerUrl());
	}

	@Test
	public void messageForms() {
		ChatMessage m = new ChatMessage("", "w_1", "msgType", "小林", "VIEWER", "1");
		m.type = ChatMessage.FACE_TYPES[0];
		m.text = "好";
		// The raw cast views the serialized map as strings, so the message, name and user id can
		// be compared.
		Map<String, String> plain = (Map<String, String>) (Map) m.serialize();
		assertEquals("<rtf>\n<text>好</text>\n<sprites/>\n</rtf>", plain.get("message"));
		assertEquals("小林", plain.get("fromUsername"));
		assertEquals("w_1", plain.get("fromUserID"));

		com.belrefen.zhibo.face.EmotionSprite e = new com.belrefen.zhibo.face.EmotionSprite();
		e.setSrc("3");
		e.setIndex(2);
		m.faces = new ArrayList<com.belrefen.zhibo.face.EmotionSprite>();
		m.faces.add(e);
		m.type = ChatMessage.FACE_TYPES[2];
		String q = (String) m.serialize().get("message");
		assertTrue(q, q.startsWith("<rtf>\n<text>\u00B7 &lt;font color='#0000FF'&gt;【提问】&lt;/font&gt;好</text>"));
		// The sprite set with index 2 is written with index="6", and src "3" gets the "emotion_"
		// prefix. The question form also adds the escaped font markup before the text.
		assertTrue(q, q.contains("<sprite src=\"emotion_3\" index=\"6\"/>"));
	}
}
