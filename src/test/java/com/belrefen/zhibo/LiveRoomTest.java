/*
 * Runs the live room end to end under Robolectric, against the local backend: the lesson list, the
 * lesson page, joining with slides, pointer and voice, chat, a photo, room controls and leaving.
 * enter() starts ZhiboRoomActivity with a lesson packed in a nested bundle and waits until the
 * join is done. session() reads the room's private session, and list() and last() read the chat
 * ListView. Extra ServerConnection clients act as a presenter or another student on the same
 * server URL. lesson and waitFor come from SessionRulesTest, and tearDown destroys whatever room
 * is still open.
 */
package com.belrefen.zhibo;

import static com.belrefen.zhibo.SessionRulesTest.lesson;
import static com.belrefen.zhibo.SessionRulesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrefen.app.ApiUrls;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.easyride.kuaiji.SmoothImageActivity;
import com.belrefen.easyride.kuaiji.WebViewActivity;
import com.belrefen.easyride.kuaiji.ZhiboRoomActivity;
import com.belrefen.plan.model.PlanTask;
import com.belrefen.util.ImageLoaderHelper;
import com.belrefen.util.callback.HttpUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.zhibo.player.PPTView;
import com.belrefen.zhibo.roomlist.RoomInfo;
import com.belrefen.zhibo.roomlist.loader.LiveListTask;
import com.belrefen.zhibo.roomlist.views.ZhiboRoomBottomGroup;
import com.belrefen.zhibo.session.ChatSession;
import com.renlania.client.net.ServerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The live room's jobs, from the lesson list to leaving the room, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

	/**
	 * enter() sets this field, and the leaving test clears it after destroying the room itself, so
	 * tearDown does not destroy it twice.
	 */
	ActivityController<ZhiboRoomActivity> controller;
	ZhiboRoomActivity room;

	@Before
	public void setUp() {
		backend.TestBackend.get();
		// as MainActivity does at start
		ImageLoaderHelper.initImageLoader(RuntimeEnvironment.getApplication());
	}

	/** Leaves the room, so that its sessions end and no stand-in room is left open for later tests. */
	@After
	public void tearDown() {
		// the photo test's camera never covered the room, so its stop did not take this flag back
		ZhiboRoomActivity.keepRoomOnStop = true;
		// The field is null in the tests that never enter a room (lesson list, lesson page), and
		// after the leaving test.
		if (controller != null)
			controller.pause().stop().destroy();
	}

	ChatSession session() {
		// The value is read by reflection from the activity's private field named "controller".
		// The leaving test checks that it is null once the room is destroyed.
		return ReflectionHelpers.getField(room, "controller");
	}

	void enter(RoomInfo r) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiboRoomActivity.class);
		Bundle bundle = new Bundle();
		// The RoomInfo is serialized under "zhibo" inside a Bundle, which then goes in as the
		// "bundle" extra, not directly on the intent.
		bundle.putSerializable("zhibo", r);
		intent.putExtra("bundle", bundle);
		controller = Robolectric.buildActivity(ZhiboRoomActivity.class, intent).setup();
		room = controller.get();
		// The top view going GONE is what this helper waits on before any test touches the room.
		waitFor(() -> room.findViewById(R.id.vtop).getVisibility() == View.GONE);
	}

	ListView list() throws Exception {
		ListView lv = (ListView) room.findViewById(R.id.lv_msg);
		// Messages arrive from the server on other threads, so the helper polls until the adapter
		// holds at least one row.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		return lv;
	}

	View last(ListView lv) {
		// getView with no view to reuse inflates a fresh row for the last position. It works
		// whether or not the list has laid that row out.
		return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
	}

	@Test
	public void liveLessonsInThePlan() throws Exception {
		Activity act = Robolectric.setupActivity(Activity.class);
		final List<PlanTask> lives = new ArrayList<PlanTask>();
		// A one-element array lets the anonymous callback write the result. The test waits for
		// code 1.
		final short[] got = { 0 };
		new LiveListTask(new ResultCallback() {
			public void onResult2(short r) {
				got[0] = r;
			}
		}, lives, act).start();
		waitFor(() -> got[0] == 1);
		// The seeded list gives two lessons. The first has a known title, start time and id, and
		// the second is flagged as a new live.
		assertEquals(2, lives.size());
		RoomInfo r = lives.get(0).room;
		assertEquals("会计基础 第一章 总论", r.title);
		assertEquals("19:00", r.startTime);
		assertEquals(5701010L, (long) lives.get(0).getId());
		assertTrue(lives.get(1).room.isNewLive);
	}

	@Test
	public void lessonPage() throws Exception {
		Activity act = Robolectric.setupActivity(Activity.class);
		new ChatMessageHelper(act).openRoomPage(act, lesson(0));
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		// The opened page is a WebViewActivity whose URL carries the first lesson's id path,
		// "id/57/".
		assertTrue(next.getStringExtra("url").contains("index/applaying/id/57/"));
	}

	@Test
	public void joinSlidesPointerAndVoice() throws Exception {
		enter(lesson(0));
		ChatSession s = session();
		// Parameter 0 of the client is the nickname that lesson() set.
		assertEquals("小林", s.client.getParam(0));
		// voice: the player is set up and its volume shown
		SeekBar volume = (SeekBar) room.findViewById(R.id.ui_pp_mute_volume);
		AudioManager am = (AudioManager) room.getSystemService(Activity.AUDIO_SERVICE);
		waitFor(() -> ReflectionHelpers.getField(room, "player") != null);
		// The volume bar's range is the music stream's maximum, read once the player field is set.
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
		// Before anyone shares a deck, the room reports that there is no PPT.
		waitFor(() -> s.client.pptInfo != null && !s.client.pptInfo.hasPPT);

		// the presenter shares a deck and turns to its first page, then points at it
		upload("57", "第一章 总论", new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		// A second connection to the same server URL plays the presenter, who shares the uploaded
		// deck and turns pages.
		ServerConnection presenter = new ServerConnection();
		presenter.connect(s.client.getServerUrl());
		waitFor(presenter::isConnected);
		presenter.invoke("presentation.sharePresentation", null, new Object[] { "第一章 总论" });
		presenter.invoke("presentation.gotoSlide", null, new Object[] { 0 });
		// The uploaded page is 4 bytes long, so a local file of length 4 shows that the client
		// downloaded that page.
		waitFor(() -> s.client.pptInfo.localPath != null && new File(s.client.pptInfo.localPath).length() == 4);
		// The cursor is sent as strings. An x of "0.5" must reach PPTView's positionX as 0.5f.
		presenter.invoke("presentation.sendCursorUpdate", null, new Object[] { "0.5", "0.25" });
		PPTView ppt = (PPTView) room.findViewById(R.id.pptvideo);
		waitFor(() -> (float) ReflectionHelpers.getField(ppt, "positionX") == 0.5f);
		// Disconnecting the presenter is what leaves this test's room with a single client.
		presenter.disconnect();
	}

	@Test
	public void chatWithEmojiHistoryAndQuestions() throws Exception {
		RoomInfo r = lesson(1);
		enter(r);
		ZhiboRoomBottomGroup bottom = (ZhiboRoomBottomGroup) room.findViewById(R.id.zhibo_room_bottom);
		EditText input = (EditText) room.findViewById(R.id.room_message_et);
		input.setText("你好");
		// Putting the caret after the two characters makes the emoji go in at the end of the text.
		input.setSelection(2);
		GridView page = (GridView) bottom.createFacePage(0);
		// The clicked item is at position 3 with id 3, and no item view is needed. The sent row
		// must later show exactly one ImageSpan for it.
		page.performItemClick(null, 3, 3);
		room.findViewById(R.id.room_send_btn).performClick();
		// Sending clears the input.
		assertEquals("", input.getText().toString());
		ListView lv = list();
		waitFor(() -> ((TextView) last(lv).findViewById(R.id.tv_chat_content)).getText().toString().startsWith("你好"));
		TextView text = (TextView) last(lv).findViewById(R.id.tv_chat_content);
		assertEquals(1, ((android.text.Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
		// The name and time line begins with the sender's nickname and a space.
		assertTrue(((TextView) last(lv).findViewById(R.id.tv_name_time)).getText().toString().startsWith("小林 "));

		// After this button is pressed, the next message is shown with the "[问]" question prefix.
		room.findViewById(R.id.btn_face_type).performClick();
		input.setText("借贷记账法?");
		room.findViewById(R.id.room_send_btn).performClick();
		waitFor(() -> ((TextView) last(lv).findViewById(R.id.tv_chat_content)).getText().toString().trim().equals("[问]借贷记账法?"));

		// a second student entering sees the history
		controller.pause().stop().destroy();
		enter(r);
		// A new room on the same lesson must list at least the two earlier messages as history.
		waitFor(() -> list().getAdapter().getCount() >= 2);
	}

	@Test
	public void emojiAndCommandRules() throws Exception {
		enter(lesson(1));
		ZhiboRoomBottomGroup bottom = (ZhiboRoomBottomGroup) room.findViewById(R.id.zhibo_room_bottom);
		EditText input = (EditText) room.findViewById(R.id.room_message_et);
		GridView page = (GridView) bottom.createFacePage(0);
		// Item 0 goes in as the token "#[face/png/<item>]#".
		page.performItemClick(null, 0, 0);
		// inserted in the form the send code parses, and deleted as one
		assertEquals("#[face/png/" + page.getItemAtPosition(0) + "]#", input.getText().toString());
		// The page's last item is delete. It removes the whole emoji token in one step, leaving
		// the input empty.
		page.performItemClick(null, page.getCount() - 1, 0);
		assertEquals("", input.getText().toString());
		// with text after the emoji, delete takes only that text's last character
		page.performItemClick(null, 0, 0);
		String emoji = input.getText().toString();
		input.append("好");
		input.setSelection(input.length());
		// With "好" after the emoji and the caret at the end, delete removes only "好".
		page.performItemClick(null, page.getCount() - 1, 0);
		assertEquals(emoji, input.getText().toString());

		// a flower from another student shows as the flower image
		ServerConnection other = new ServerConnection();
		other.connect(session().client.getServerUrl());
		waitFor(other::isConnected);
		// The message map is built the way the server relays chat: the text "./command|addFlower"
		// plus sender name and time.
		java.util.Map<String, String> flower = new java.util.LinkedHashMap<String, String>();
		flower.put("message", "./command|addFlower");
		flower.put("fromUsername", "阿美");
		flower.put("fromTime", "1");
		other.invoke("chat.sendPublicMessage", null, new Object[] { flower });
		ListView lv = list();
		// The command is not shown as text. It appears as the zhibo_flower string, and the next
		// assertion checks for one ImageSpan.
		waitFor(() -> room.getString(R.string.zhibo_flower).equals(((TextView) last(lv).findViewById(R.id.tv_chat_content)).getText().toString()));
		TextView text = (TextView) last(lv).findViewById(R.id.tv_chat_content);
		assertEquals(1, ((android.text.Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
		other.disconnect();
	}

	@Test
	public void photoIntoTheChatAndFullScreen() throws Exception {
		enter(lesson(0));
		room.findViewById(R.id.room_attachment).performClick();
		room.findViewById(R.id.room_picture).performClick();
		// The picture item asks for ACTION_IMAGE_CAPTURE with an output URI. No camera runs, so
		// the test writes the photo to that path itself.
		Intent camera = shadowOf(room).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A plain 40×30 RGB image written as JPEG with ImageIO serves as the photo.
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(img, "jpg", photo);
		// Returning RESULT_OK to the room starts the upload and the chat message.
		shadowOf(room).receiveResult(camera, Activity.RESULT_OK, null);

		ListView lv = list();
		waitFor(() -> last(lv).findViewById(R.id.img_pic).getVisibility() == View.VISIBLE);
		View pic = last(lv).findViewById(R.id.img_pic);
		String url = (String) pic.getTag();
		// The picture view's tag holds the uploaded file's URL. The next line fetches it to show
		// the server returns it.
		assertTrue(url, url.contains("/live.example/files/"));
		assertNotNull(HttpUtil.getBytes(url, null));

		pic.performClick();
		Intent preview = shadowOf(room).getNextStartedActivity();
		assertEquals(SmoothImageActivity.class.getName(), preview.getComponent().getClassName());
		// Tapping the picture opens SmoothImageActivity with that same URL as "imageUrl".
		assertEquals(url, preview.getStringExtra("imageUrl"));
		SmoothImageActivity full = Robolectric.buildActivity(SmoothImageActivity.class, preview).setup().get();
		((android.view.ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// The main looper is run one second ahead after the tap on the full-screen image, and the
		// image activity must then be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(full.isFinishing());
	}

	@Test
	public void leavingAfterClosingTheToolPanelEndsTheRoom() throws Exception {
		enter(lesson(0));
		room.findViewById(R.id.room_attachment).performClick();
		// A second click closes the tool panel that the first click opened.
		room.findViewById(R.id.room_attachment).performClick();
		// The URL is taken now, because session() returns null once the room is destroyed.
		String url = session().client.getServerUrl();
		room.findViewById(R.id.tv_exit_room).performClick();
		controller.pause().stop().destroy();
		// Cleared so that tearDown does not destroy the room again.
		controller = null;
		assertNull(session());
		// the server ends the room later: the left room hears nothing of it
		ServerConnection.closeRoom(url);
		// After the room is closed, the test sleeps and drains the looper. Any callback from the
		// left room would run here, and the test passes only if none throws.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void roomControlsAndLeaving() throws Exception {
		enter(lesson(0));
		waitFor(() -> ReflectionHelpers.getField(room, "player") != null);
		AudioManager am = (AudioManager) room.getSystemService(Activity.AUDIO_SERVICE);
		SeekBar volume = (SeekBar) room.findViewById(R.id.ui_pp_mute_volume);
		volume.setProgress(3);
		// Moving the bar to 3 sets the music stream to 3, and the mute control then sets it to 0.
		assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		room.findViewById(R.id.ui_pp_mute_control).performClick();
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));

		// the toolbar shows on a tap and hides after 4 s
		View toolbar = room.findViewById(R.id.rl_ui_bottom_toolbar);
		room.findViewById(R.id.pptvideo).performClick();
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		// One second past the 4 s hide delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, toolbar.getVisibility());

		// full screen and back
		room.findViewById(R.id.ui_full_screen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
		// Robolectric does not rotate on its own, so the test switches the qualifiers and delivers
		// the configuration change itself.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// In landscape the chat list is hidden and the slide area stays visible.
		assertEquals(View.GONE, room.findViewById(R.id.lv_msg).getVisibility());
		assertEquals(View.VISIBLE, room.findViewById(R.id.ppt_layout_root).getVisibility());
		// Back in landscape returns to portrait instead of leaving the room.
		room.onBackPressed();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		assertEquals(View.VISIBLE, room.findViewById(R.id.lv_msg).getVisibility());

		// the server drops the room: the network warning
		ChatSession s = session();
		ServerConnection.closeRoom(s.client.getServerUrl());
		// When the server closes the room, the room shows the zb_net_warn toast.
		waitFor(() -> room.getString(R.string.zb_net_warn).equals(ShadowToast.getTextOfLatestToast()));

		// the title bar's back arrow leaves the room
		room.findViewById(R.id.btn_topl_img).performClick();
		assertTrue(room.isFinishing());
	}

	/**
	 * Posts a one-page deck as multipart form data. "conference" and "room" both carry the meeting
	 * id, then the deck name and one file part, page1, named 1.png. Each part opens with "--" plus
	 * the boundary "----slides", and "--boundary--" closes the body. Only a 200 response passes.
	 */
	static void upload(String meeting, String name, byte[] png) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.getZhiboBaseUrl() + "bigbluebutton/presentation/upload").openConnection();
		String b = "----slides";
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		OutputStream out = c.getOutputStream();
		String head = "--" + b + "\r\nContent-Disposition: form-data; name=\"conference\"\r\n\r\n" + meeting + "\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"room\"\r\n\r\n" + meeting + "\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"presentation_name\"\r\n\r\n" + name + "\r\n"
				+ "--" + b + "\r\nContent-Disposition: form-data; name=\"page1\"; filename=\"1.png\"\r\n\r\n";
		out.write(head.getBytes("UTF-8"));
		out.write(png);
		// The CRLF ends the file part's bytes before the closing delimiter.
		out.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
		out.close();
		assertEquals(200, c.getResponseCode());
	}
}
