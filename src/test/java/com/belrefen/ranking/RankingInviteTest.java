package com.belrefen.ranking;

import static com.belrefen.faq.FaqTests.await;
import static com.belrefen.faq.FaqTests.backend;
import static com.belrefen.faq.FaqTests.follow;
import static com.belrefen.faq.FaqTests.login;
import static com.belrefen.faq.FaqTests.mainTab;
import static com.belrefen.faq.FaqTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.MyApplication;
import com.belrefen.easyride.kuaiji.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ranking list and the invite jobs, from their tabs and pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RankingInviteTest {

	@Test
	public void rankingShowsOthersAndTheUsersOwnRow() throws Exception {
		login("20001");
		// no plan on the stand-in: the student's seeded figures rank him
		backend().store.data.remove("plans");
		MainActivity main = mainTab(5);
		final ListView list = (ListView) main.findViewById(R.id.frag_ranking_list);
		await(() -> rows(list) == backend().store.list("users").length() - 1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.top_view).getVisibility());
		assertEquals("2", ((TextView) main.findViewById(R.id.my_rank_text)).getText().toString());
	}

	@Test
	public void inviteRecordsUrgeAFriendAndUnlockWithHisHelp() throws Exception {
		login("20001");
		MainActivity main = mainTab(4);
		final ListView list = (ListView) main.findViewById(R.id.listview_item);
		await(() -> rows(list) == 2);
		final JSONObject invite = backend().store.find("invites", "friend_student_id", "20002");
		// Position getHeaderViewsCount() is the first data row past any header, and this one row
		// view takes both clicks below.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.rl_help).performClick();
		await(() -> invite.optInt("urged") == 1);
		row.findViewById(R.id.btn_dunover).performClick();
		await(() -> invite.optInt("lockNum") == 1);
		assertEquals("1", invite.optString("helpfriend"));
	}

	@Test
	public void invitePageSharesAndCopiesTheLink() throws Exception {
		login("20001");
		MainActivity main = mainTab(3);
		main.findViewById(R.id.btn_account).performClick();
		Activity invite = follow(main);
		String url = shadowOf((WebView) invite.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.contains("api.example/Set/yqurl?") && url.contains("act=yqurl"));
		android.widget.GridView targets = (android.widget.GridView) invite.findViewById(R.id.gv_layout);
		// Clicks the grid's third and sixth entries; the clipboard check after them shows that the
		// copied link carries a nick parameter.
		targets.getAdapter().getView(2, null, targets).performClick();
		targets.getAdapter().getView(5, null, targets).performClick();
		ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clip.getText().toString().contains("&nick="));
	}
}
