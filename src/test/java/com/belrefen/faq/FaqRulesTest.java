package com.belrefen.faq;

import static com.belrefen.faq.FaqJobsTest.list;
import static com.belrefen.faq.FaqTests.await;
import static com.belrefen.faq.FaqTests.backend;
import static com.belrefen.faq.FaqTests.login;
import static com.belrefen.faq.FaqTests.mainTab;
import static com.belrefen.faq.FaqTests.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.MyApplication;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.faq.fragment.FaqListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the question list and asking rest on: paging, the empty and end replies, login, VIP. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FaqRulesTest {

	static FaqListFragment page(MainActivity main) {
		return (FaqListFragment) FaqListFragment.current;
	}


	@Test
	public void pagesLoadTenAtATimeUntilTheServerSaysNoMore() throws Exception {
		login("20001");
		MainActivity main = mainTab(3);
		final ListView all = list(main, 0);
		await(() -> rows(all) == 10);
		final int total = backend().store.list("questions").length();
		page(main).onLoadMore();
		await(() -> rows(all) == total);
		page(main).onLoadMore();
		await(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(total, rows(all));
		page(main).onRefresh();
		await(() -> rows(all) == 10);
	}

	@Test
	public void aUserWithoutQuestionsSeesTheEmptyView() throws Exception {
		backend().store.list("users").put(new JSONObject().put("student_id", "20009").put("nick_name", "新同学").put("is_vip", "0"));
		login("20009");
		MainActivity main = mainTab(3);
		main.findViewById(R.id.tab_mine).performClick();
		final View empty = ((View) list(main, 1).getParent()).findViewById(R.id.lly_empty);
		await(() -> empty.getVisibility() == View.VISIBLE);
	}

	@Test
	public void anExpiredSessionSignsOutAndOpensLogin() throws Exception {
		login("20001");
		backend().store.endSession(UserInfo.getInstance().getSessionId());
		MainActivity main = mainTab(3);
		await(() -> !com.belrefen.util.AppUtil.isLoggedIn());
		Intent login = FaqTests.started(main);
		assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getShortExtra("To", (short) 0));
	}

	@Test
	public void askingNeedsVipElseThePromptLeadsToBuyingIt() throws Exception {
		login("20001");
		MainActivity main = mainTab(3);
		main.findViewById(R.id.ll_ask).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		Intent buy = FaqTests.started(main);
		assertEquals(AccountActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(10, buy.getShortExtra("To", (short) 0));
	}
}
