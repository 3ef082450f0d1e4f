/*
 * Checks the rules of the question list on tab 3 of the main screen: paging, the end-of-list
 * toast, the empty view, photo cells, an expired session and the VIP gate on asking. Each test
 * signs a student in through FaqTests.login, builds the main activity on tab 3 with mainTab, then
 * polls with await while replies from background threads land on the main looper. Expected row
 * counts are read from the test backend's store, so the assertions follow whatever questions it
 * holds.
 */
package com.belrefen.faq;

import static com.belrefen.faq.FaqJobsTest.list;
import static com.belrefen.faq.FaqTests.await;
import static com.belrefen.faq.FaqTests.backend;
import static com.belrefen.faq.FaqTests.login;
import static com.belrefen.faq.FaqTests.mainTab;
import static com.belrefen.faq.FaqTests.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.MyApplication;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.adapter.FaqPhotoAdapter;
import com.belrefen.faq.fragment.FaqListFragment;
import com.belrefen.faq.model.ImageItem;
import com.belrefen.util.image.BitmapCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the question list and asking rest on: paging, the empty and end replies, login, VIP. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FaqRulesTest {

	/**
	 * The argument is ignored: the result is the static FaqListFragment.current, so it is
	 * whichever list fragment was created last, and tests call it only after mainTab has built
	 * theirs.
	 */
	static FaqListFragment page(MainActivity main) {
		return (FaqListFragment) FaqListFragment.current;
	}


	/**
	 * With pages of ten, the await after a single onLoadMore expects every stored question, so
	 * this test relies on the store holding more than ten questions and no more than twenty.
	 */
	@Test
	public void pagesLoadTenAtATimeUntilTheServerSaysNoMore() throws Exception {
		login("20001");
		MainActivity main = mainTab(3);
		final ListView all = list(main, 0);
		await(() -> rows(all) == 10);
		// Read only after the first page has arrived, and compared against the adapter rows
		// without header or footer.
		final int total = backend().store.list("questions").length();
		page(main).onLoadMore();
		await(() -> rows(all) == total);
		// Loading past the end must show the end toast and must not change the row count, which
		// the assertion below checks.
		page(main).onLoadMore();
		await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(total, rows(all));
		// A refresh drops the loaded pages and starts again from the first page of ten.
		page(main).onRefresh();
		await(() -> rows(all) == 10);
	}

	@Test
	public void aUserWithoutQuestionsSeesTheEmptyView() throws Exception {
		// The user has to be in the store before login, because login looks the student up there
		// by student_id and reads is_vip from that record.
		backend().store.list("users").put(new JSONObject().put("student_id", "20009").put("nick_name", "新同学").put("is_vip", "0"));
		login("20009");
		MainActivity main = mainTab(3);
		// The second list, found by list(main, 1), holds the student's own questions, and its
		// empty view is a sibling found through the list's parent.
		main.findViewById(R.id.tab_mine).performClick();
		final View empty = ((View) list(main, 1).getParent()).findViewById(R.id.lly_empty);
		await(() -> empty.getVisibility() == View.VISIBLE);
	}

	@Test
	public void aRecycledPhotoCellKeepsThePhotoItIsBoundTo() throws Exception {
		List photos = new ArrayList();
		for (String name : new String[] { "a.png", "b.png" }) {
			ImageItem photo = new ImageItem();
			photo.path = new File(new File(System.getProperty("java.io.tmpdir"), "cells"), name).getPath();
			FaqJobsTest.writePng(new File(photo.path));
			photos.add(photo);
		}
		FaqPhotoAdapter adapter = new FaqPhotoAdapter(RuntimeEnvironment.getApplication(), photos);
		// Binding position 1 first and waiting for its drawable puts b's bitmap in the cache, so
		// the later rebind to b is answered from the cache.
		View cell = adapter.getView(1, null, null);
		ImageView image = (ImageView) cell.findViewById(2131165681);
		await(() -> image.getDrawable() != null);
		// the cell bound to a, then again to b (cached) before a's load has been handed back
		adapter.getView(0, cell, null);
		BitmapCache cache = BitmapCache.getInstance(RuntimeEnvironment.getApplication());
		// Polls for up to 800 × 50 ms = 40 s without idling the main looper, so a's load can
		// finish in the background while its handoff to the cell stays queued.
		for (int i = 0; i < 800 && cache.getBitmap(((ImageItem) photos.get(0)).path) == null; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(200);
		// The rebind to b happens while a's result is still waiting on the main looper; idling
		// next delivers it, and the cell's tag must still be b's path.
		adapter.getView(1, cell, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(((ImageItem) photos.get(1)).path, image.getTag());
	}

	@Test
	public void anExpiredSessionSignsOutAndOpensLogin() throws Exception {
		login("20001");
		// Ending the session in the store right after login makes the first request of tab 3 come
		// back as expired.
		backend().store.endSession(UserInfo.getInstance().getSessionId());
		MainActivity main = mainTab(3);
		await(() -> !com.belrefen.util.AppUtil.isLoggedIn());
		Intent login = FaqTests.started(main);
		assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());
		// The extra To is 1 here, the same value MainScreenTest sees from the header buttons when
		// no one is logged in.
		assertEquals(1, login.getShortExtra("To", (short) 0));
	}

	@Test
	public void askingNeedsVipElseThePromptLeadsToBuyingIt() throws Exception {
		login("20001");
		MainActivity main = mainTab(3);
		main.findViewById(R.id.ll_ask).performClick();
		// Student 20001 gets the prompt dialog, and confirming it leads to AccountActivity with To
		// 10, the same route the VIP notice opens in NoticeTest.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		Intent buy = FaqTests.started(main);
		assertEquals(AccountActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(10, buy.getShortExtra("To", (short) 0));
	}
}
