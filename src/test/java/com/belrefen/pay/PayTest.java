/*
 * Exercises the VIP purchase through the pay form under Robolectric, against a backend whose
 * stored orders the tests read. The pay page reads its order from the static OrderHolder.order, so
 * openPayPage sets it before building the activity. The type and typeInvoice helpers fill the
 * fields, and submit clicks the submit button and returns the latest toast. One test checks the
 * form's checks one by one in the order they fire. Others check that the backend stores the orders
 * without carrying invoice data forward, that the bill page swaps in and out of the fragment
 * container, and that only status 9000 makes the user VIP.
 */
package com.belrefen.pay;

import static com.belrefen.main.ShellTests.later;
import static com.belrefen.main.ShellTests.login;
import static com.belrefen.main.ShellTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.OrderSubmitActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.main.ShellTests;
import com.belrefen.pay.fragment.AlipayFragment;
import com.belrefen.pay.fragment.BillFragment;
import com.belrefen.pay.model.Order;
import com.belrefen.pay.wheelview.WheelView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * This is the application shared by the helpers, set afresh in setUp before each test.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		later();
	}

	/** An app labelled "支付宝" on the device, as the pay page asks for. */
	private void installAlipay() {
		// A package labelled as the pay page expects is added to the shadow package manager; until
		// then, submitting is refused with a help toast, as the form test's first check shows.
		PackageInfo p = new PackageInfo();
		p.packageName = "com.eg.android.AlipayGphone";
		p.versionName = "10.0";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		p.applicationInfo.nonLocalizedLabel = "支付宝";
		shadowOf(app.getPackageManager()).installPackage(p);
	}

	private OrderSubmitActivity openPayPage(Order order) {
		// The page reads its order from this static holder, so the holder must be set before the
		// activity is built; the form test reads the same object back after submitting.
		OrderHolder.order = order;
		// TYPE 2 is the same value the VIP page's buy button sends, as the first test asserts.
		Intent i = new Intent(app, OrderSubmitActivity.class).putExtra("TYPE", (byte) 2);
		OrderSubmitActivity a = Robolectric.buildActivity(OrderSubmitActivity.class, i).setup().get();
		// Idling lets the page attach its fragment before any view inside it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void typeInvoice(Activity a, int id, String text) {
		((EditText) a.findViewById(id).findViewById(R.id.et_content)).setText(text);
	}

	/** Submits the form and returns the toast it answers with. */
	private static String submit(Activity a) {
		later();
		a.findViewById(R.id.bt_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The latest toast may be the answer to this submit; the tests compare it with the
		// expected check message.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void buyingVipSendsTheOrderAndTheUnpaidAnswerLeavesTheUserNotVip() throws Exception {
		ShellTests.fresh();
		// The returned backend's store holds the orders that the page sends.
		Backend b = login();
		AccountActivity account = vipPage();
		assertEquals("VIP会员（一年） ¥198.00", ((TextView) account.findViewById(R.id.tv_vip)).getText().toString());
		account.findViewById(R.id.web_buy).performClick();
		Intent next = shadowOf(account).getNextStartedActivity();
		assertEquals(2, next.getByteExtra("TYPE", (byte) 0));
		OrderSubmitActivity pay = Robolectric.buildActivity(OrderSubmitActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The amount shown on the pay page is the same 198.00 that the VIP page listed.
		assertEquals("198.00", ((TextView) pay.findViewById(R.id.tv_amount)).getText().toString());

		type(pay, R.id.et_nick_name, "林小");
		type(pay, R.id.et_phone, "13800000001");
		later();
		pay.findViewById(R.id.bt_submit).performClick();
		// Submitting opens a CustDialogActivity first; the failure toast comes later, on another
		// thread, because no payment is completed.
		assertEquals(CustDialogActivity.class.getName(),
				shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> app.getString(R.string.pay_failure).equals(ShadowToast.getTextOfLatestToast()));

		JSONArray orders = b.store.list("orders");
		// The newest order is the last one in the store's list, and it carries the typed name and
		// paid 0.
		assertEquals("林小", orders.getJSONObject(orders.length() - 1).getString("user_name"));
		assertEquals(0, orders.getJSONObject(orders.length() - 1).getInt("paid"));
		// The user's is_vip preference stays "0" after the unpaid answer.
		assertEquals("0", UserPrefs.getString2("is_vip", "0"));
	}

	/** The VIP page (To 10) with Alipay installed, once it has read the price. */
	private AccountActivity vipPage() throws Exception {
		installAlipay();
		Intent i = new Intent(app, AccountActivity.class).putExtra("To", (short) 10);
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, i).setup().get();
		// The buy button is enabled only once the page has read the price, so the wait makes the
		// price text ready.
		waitFor(() -> account.findViewById(R.id.web_buy).isEnabled());
		return account;
	}

	/** The VIP page's buy button, then the buyer's name and phone on the Alipay page it opens. */
	private static OrderSubmitActivity buy(AccountActivity account) {
		account.findViewById(R.id.web_buy).performClick();
		Intent next = shadowOf(account).getNextStartedActivity();
		OrderSubmitActivity pay = Robolectric.buildActivity(OrderSubmitActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		type(pay, R.id.et_nick_name, "林小");
		type(pay, R.id.et_phone, "13800000001");
		return pay;
	}

	@Test
	public void ordersAfterAnInvoicedOneCarryNoInvoice() throws Exception {
		ShellTests.fresh();
		Backend b = login();
		AccountActivity account = vipPage();
		// The count taken before buying makes before, before+1 and before+2 the indexes of the
		// three new orders.
		int before = b.store.list("orders").length();
		OrderSubmitActivity first = buy(account);
		((CheckBox) first.findViewById(R.id.cb_agree)).setChecked(true);
		later();
		typeInvoice(first, R.id.kj_color1, "某某公司");
		typeInvoice(first, R.id.kj_color2, "林小");
		first.findViewById(R.id.bt_area).performClick();
		// The area picker is a PopupWindow, and item 1 of each wheel is chosen before confirming.
		View picker = shadowOf(app).getLatestPopupWindow().getContentView();
		((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(1);
		((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) picker.findViewById(R.id.id_district)).setCurrentItem(1);
		picker.findViewById(R.id.iv_confirm).performClick();
		typeInvoice(first, R.id.kj_color4, "建国路一号院");
		typeInvoice(first, R.id.kj_color3, "13900000002");
		typeInvoice(first, R.id.kj_color5, "100020");
		submit(first);
		waitFor(() -> b.store.list("orders").length() == before + 1);
		// unpaid, the page stays: ordered again from it with the box unchecked, then from the VIP page
		((CheckBox) first.findViewById(R.id.cb_agree)).setChecked(false);
		// The second order comes from the same page, which still holds the invoice text typed
		// earlier.
		submit(first);
		waitFor(() -> b.store.list("orders").length() == before + 2);
		// The third order comes from a new pay page opened from the VIP page.
		submit(buy(account));
		waitFor(() -> b.store.list("orders").length() == before + 3);
		JSONArray orders = b.store.list("orders");
		assertEquals("1", orders.getJSONObject(before).getString("invoice_type"));
		for (int i = before + 1; i < before + 3; i++) {
			// Only the first order is invoiced; both later ones have type "0" and no bill_title,
			// even the one sent from the page that still holds the invoice text.
			assertEquals("0", orders.getJSONObject(i).getString("invoice_type"));
			assertFalse(orders.getJSONObject(i).has("bill_title"));
		}
		// The last order still carries the VIP price of 198.00.
		assertEquals("198.00", orders.getJSONObject(before + 2).getString("price"));
	}

	@Test
	public void theFormIsCheckedBeforeAnOrderIsSent() throws Exception {
		Order order = new Order();
		OrderSubmitActivity a = openPayPage(order);
		// With no matching app installed, this check fires before any field is looked at.
		assertEquals("您没有安装支付宝客户端,可拨打400-000-0000得到帮助", submit(a));
		installAlipay();
		type(a, R.id.et_nick_name, "林");
		// A one-character nickname is refused, and the two-character name typed next passes.
		assertEquals(app.getString(R.string.alipay_limit_nickname), submit(a));
		type(a, R.id.et_nick_name, "林小");
		type(a, R.id.et_phone, "1380000");
		// A seven-digit phone is refused by the same toast that the invoice phone check uses
		// later.
		assertEquals(app.getString(R.string.toast_phone_err), submit(a));
		type(a, R.id.et_phone, "13800000001");

		((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
		later();
		// The invoice fields show only while the box is checked, and from then on the invoice
		// checks run in order: title, recipient, area, street, phone, post code.
		assertTrue(a.findViewById(R.id.kj_color1).isShown());
		assertEquals(app.getString(R.string.toast_invoice_title_empty), submit(a));
		typeInvoice(a, R.id.kj_color1, "某某公司");
		typeInvoice(a, R.id.kj_color2, "林");
		assertEquals(app.getString(R.string.alipay_limit_nickname), submit(a));
		typeInvoice(a, R.id.kj_color2, "林小");
		assertEquals(app.getString(R.string.toast_address_empty), submit(a));

		a.findViewById(R.id.bt_area).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		((WheelView) popup.getContentView().findViewById(R.id.id_province)).setCurrentItem(1);
		((WheelView) popup.getContentView().findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) popup.getContentView().findViewById(R.id.id_district)).setCurrentItem(3);
		// Confirming closes the popup and writes the chosen items to the area button, joined by
		// "-".
		popup.getContentView().findViewById(R.id.iv_confirm).performClick();
		assertFalse(popup.isShowing());
		assertEquals("北京市-北京市-朝阳区", ((Button) a.findViewById(R.id.bt_area)).getText().toString());

		typeInvoice(a, R.id.kj_color4, "一号路");
		// The street "一号路" is refused with an address error, and the next value passes.
		assertEquals(app.getString(R.string.toast_address_error), submit(a));
		typeInvoice(a, R.id.kj_color4, "建国路一号院");
		typeInvoice(a, R.id.kj_color3, "2800");
		assertEquals(app.getString(R.string.toast_phone_err), submit(a));
		typeInvoice(a, R.id.kj_color3, "13900000002");
		typeInvoice(a, R.id.kj_color5, "012345");
		assertEquals(app.getString(R.string.toast_post_err), submit(a));
		// No activity was started while any check failed.
		assertNull(shadowOf(a).getNextStartedActivity());

		typeInvoice(a, R.id.kj_color5, "100020");
		submit(a);
		assertEquals(CustDialogActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, order.getInvoiceType());
		// The bill address is the area button's text followed directly by the street.
		assertEquals("北京市-北京市-朝阳区建国路一号院", order.getBillAddress());
		assertEquals("13900000002", order.getBillPhone());
		assertEquals("100020", order.getBillCode());
	}

	@Test
	public void theBillPageShowsTheInvoiceNotesAndClosesBackToTheForm() {
		OrderSubmitActivity a = openPayPage(new Order());
		// The agreement link swaps a BillFragment into fragment_container.
		a.findViewById(R.id.tv_agreement).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BillFragment);
		a.findViewById(R.id.bt_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AlipayFragment);
		// Closing removes the BillFragment from the manager rather than only hiding it.
		assertFalse(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BillFragment));
	}

	/** Alipay's answer as AlipayPayTask keeps it in the order: a paid one is given here, by the test alone. */
	private String answered(AlipayFragment pay, String status, int toast) throws Exception {
		// The result is written into the order number field in the
		// resultStatus={...};memo={};result={} form, then onResult2 is called and the wait holds
		// until the expected toast appears.
		OrderHolder.order.setOrderNo("resultStatus={" + status + "};memo={};result={}");
		pay.onResult2((short) 12);
		waitFor(() -> app.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
		return UserPrefs.getString2("is_vip", "0");
	}

	@Test
	public void onlyAPaidAnswerMakesTheUserVip() throws Exception {
		ShellTests.fresh();
		login();
		OrderSubmitActivity a = openPayPage(new Order());
		AlipayFragment pay = (AlipayFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// Status 8000 shows the wait toast, leaves is_vip at "0" and starts no activity.
		assertEquals("0", answered(pay, "8000", R.string.pay_result_wait));
		assertNull(shadowOf(a).getNextStartedActivity());
		// Status 9000 shows the success toast, sets is_vip to "1" and opens MainActivity.
		assertEquals("1", answered(pay, "9000", R.string.pay_success));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		ShellTests.fresh();
	}
}
