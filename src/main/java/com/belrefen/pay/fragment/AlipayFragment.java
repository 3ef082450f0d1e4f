/*
 * Shows the payment form and an optional invoice form for the order held in OrderHolder, checks
 * what the user typed, and starts the order and Alipay tasks. onCreateView takes the shared order
 * and sizes colorViews; onActivityCreated then runs initViews to bind the widgets before any click
 * or callback can use them. Submitting writes the entries into the order, shows a progress dialog
 * and starts CreateOrderTask with this fragment as its callback. Results come back through
 * onResult2 and onDialogResult, which may start AlipayPayTask, refill the form or report the
 * payment outcome. The submit button stays disabled from the submit click until one of those
 * callbacks enables it again.
 */
package com.belrefen.pay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.app.FeatureFlags;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.pay.OrderHolder;
import com.belrefen.pay.codec.AlipayResult;
import com.belrefen.pay.model.Order;
import com.belrefen.pay.task.AlipayPayTask;
import com.belrefen.pay.task.CreateOrderTask;
import com.belrefen.pay.task.SubmitOrderTask;
import com.belrefen.pay.view.AreaPickerView;
import com.belrefen.pay.view.CgColorView;
import com.belrefen.util.AppUtil;
import com.belrefen.util.CommonUtils;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.Logger;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.base.ViewFactory;
import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.util.ui.callback.ResultListener;
import com.belrefen.util.ui.dialog.DialogListener;
import com.belrefen.util.ui.view.ErasableEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlipayFragment extends Fragment implements OnClickListener,
		ResultCallback, ResultListener, ItemClickListener, DialogListener {

	private View rootView;
	private Context context;
	private TextView nameView;
	private TextView payAmountView;
	private ErasableEditText phoneInput;
	private ErasableEditText nicknameInput;
	private TextView nicknameHint;
	private TextView phoneHint;
	private Button submitButton;
	private TextView amountView;
	private TextView agreementLink;
	private CheckBox agreeCheckBox;
	private PopupWindow popupWindow;
	private Button areaButton;
	private ErasableEditText remarkInput;
	private TextView remarkHint;
	private AreaPickerView areaPicker;
	private DelayedToast toast;
	/**
	 * Shared with OrderHolder; this fragment writes the user and bill fields into it before
	 * handing it to the tasks.
	 */
	private Order order;
	private View loadingView;
	private View formView;
	private LinearLayout formLayout;
	private TextView noticeView;
	private TextView areaView;
	/**
	 * Holds the five invoice field views. Index i is bound to colorIds[i] and titled by
	 * colorResIds[i]. The array is created in onCreateView and filled in initViews. It is
	 * package-private so CheckedToggleListener can reach index 0.
	 */
	CgColorView[] colorViews;

	/**
	 * Runs parallel to colorResIds. Both arrays must keep the same length and order, because
	 * initViews walks them with one index into colorViews.
	 */
	private final static int[] colorIds = new int[] { R.id.kj_color1,
			R.id.kj_color2, R.id.kj_color3, R.id.kj_color4, R.id.kj_color5 };

	private final static int[] colorResIds = new int[] { R.string.show_title,
			R.string.unit_title, R.string.phone_title, R.string.email_title,
			R.string.zip_title };

	/**
	 * Binds every widget and listener. It needs context, order and colorViews from onCreateView,
	 * so it must run after that method.
	 */
	private void initViews() {
		toast = new DelayedToast(context);
		((RelativeLayout) rootView.findViewById(R.id.root_layout))
				.setOnClickListener(this);
		rootView.findViewById(R.id.ly_confirm).setOnClickListener(this);
		RelativeLayout title = (RelativeLayout) rootView
				.findViewById(R.id.title_layout);
		ViewFactory.setTitleRes(R.string.invoice_information, context, title);
		ViewFactory.addLeftImageClickable(getActivity(), title, R.drawable.selector_back_bt);
		nameView = (TextView) rootView.findViewById(R.id.tv_course_name);
		nameView.setText(order.getCourseName());
		payAmountView = (TextView) rootView.findViewById(R.id.tv_ali_payamount);
		payAmountView.setText(order.getPrice() + "");
		agreementLink = (TextView) rootView.findViewById(R.id.tv_agreement);
		agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementLink.setOnClickListener(this);
		// Each color view takes its unit text from the same index; for example, index 2 gets
		// phone_title.
		for (int i = 0, len = colorIds.length; i < len; i++) {
			colorViews[i] = (CgColorView) rootView.findViewById(colorIds[i]);
			colorViews[i].setTitleVisible(true);
			colorViews[i].setUnit(getString(colorResIds[i]));
		}
		agreeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_agree);
		// The listener reads contactLayout, which is only assigned further down, so nothing here
		// may toggle the box before that assignment.
		agreeCheckBox
				.setOnCheckedChangeListener(new CheckedToggleListener(this));
		nicknameHint = (TextView) rootView.findViewById(R.id.tv_nick_name);
		nicknameInput = bindEditText(rootView.findViewById(R.id.et_nick_name),
				this);
		phoneHint = (TextView) rootView.findViewById(R.id.tv_phone_number);
		phoneInput = bindEditText(rootView.findViewById(R.id.et_phone), this);
		submitButton = (Button) rootView.findViewById(R.id.bt_submit);
		submitButton.setOnClickListener(this);
		amountView = (TextView) rootView.findViewById(R.id.tv_amount);
		amountView.setText(order.getPrice() + "");
		contactLayout = (LinearLayout) rootView.findViewById(R.id.ly_contract);
		areaView = (TextView) rootView.findViewById(R.id.tv_area_hint);
		areaButton = (Button) rootView.findViewById(R.id.bt_area);
		areaButton.setOnClickListener(this);
		remarkHint = (TextView) rootView.findViewById(R.id.tv_bz_hint);
		remarkInput = bindEditText(rootView.findViewById(R.id.et_bz_input), this);
		// Created without attributes. Its confirm image is wired to this fragment's onClick, which
		// closes the popup and copies the chosen area.
		areaPicker = new AreaPickerView(context, null);
		((ImageView) areaPicker.findViewById(R.id.iv_confirm))
				.setOnClickListener(this);
		loadingView = rootView.findViewById(R.id.bi_title);
		formView =  rootView.findViewById(R.id.ly_formread);
		formLayout = (LinearLayout) rootView.findViewById(R.id.ly_form);
		noticeView = (TextView) rootView.findViewById(R.id.tv_notice);
	}

	/**
	 * Copies the saved phone and nickname and the order's bill fields into the form. It is called
	 * from onResult2 when code 11 arrives with return code 100.
	 */
	private final void fillData() {
		// Visibility changes only when the second order id is non-null and empty. In that case, an
		// empty bill title shows loadingView alone, and any other title shows the form and ticks
		// the agreement box.
		if (order.getOrderId2() != null && order.getOrderId2().equals("")) {
			if (order.getBillTitle() != null && order.getBillTitle().equals("")) {
				formLayout.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				formView.setVisibility(View.GONE);
			} else {
				formLayout.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				formView.setVisibility(View.VISIBLE);
				agreeCheckBox.setChecked(true);
			}
		}

		phoneInput.setText(UserPrefs.getString2("phone", ""));
		nicknameInput.setText(UserPrefs.getString2("nickname", ""));

		// The order of these values must match the colorViews indices: title, name, phone, email,
		// code.
		final String[] data = { order.getBillTitle(), order.getBillName(),
				order.getBillPhone(), order.getBillEmail(), order.getBillCode() };

		// Fills both the inner EditText and the view's content, because onClick later validates
		// getContent().
		for (int i = 0, len = data.length; i < len; i++) {

			((EditText) colorViews[i].findViewById(R.id.et_content))
					.setText(data[i]);
			colorViews[i].setContent(data[i]);
		}
		// A null or empty address gets the grey hint ending in an ideographic space. Any other
		// address gets the green hint with the cltx_add suffix, the same rule the picker confirm
		// uses in onClick.
		areaButton.setText(order.getBillAddress());
		if (order.getBillAddress() != null
				&& !order.getBillAddress().equals("")) {
			areaView.setText(getString(R.string.area_hint) + getString(R.string.cltx_add));
			areaView.setTextColor(getResources().getColor(R.color.cr_green));
		} else {
			areaView.setText(getString(R.string.area_hint) + "\u3000");
			areaView.setTextColor(getResources().getColor(R.color.cr_text_color4));

		}
		remarkInput.setText(order.getBillRemark());

	}

	/**
	 * Casts the view, so anything other than an ErasableEditText throws ClassCastException. The
	 * listener is where onItemClick2 events for this field arrive.
	 */
	public static final ErasableEditText bindEditText(View view, ItemClickListener l) {
		final ErasableEditText edittext = (ErasableEditText) view;
		edittext.setEventListener(l);
		edittext.setResID(R.drawable.bt_edit_state_selector);
		return edittext;
	}

	/**
	 * An empty hint only toggles the enabled state. Otherwise, EDIT_BEFORE appends cltx_add and
	 * EDIT_AFTER appends an ideographic space; for example, the remark field shows remark_hint
	 * plus one of the two. Any other state is ignored.
	 */
	private void updateHintState(int state, TextView hintView, String hint) {

		if (hint.equals("")) {
			if (state == EDIT_BEFORE) {
				hintView.setEnabled(true);
			} else if (state == EDIT_AFTER) {
				hintView.setEnabled(false);
			}
		} else {
			if (state == EDIT_BEFORE) {
				hintView.setEnabled(true);
				hintView.setText(hint + getString(R.string.cltx_add));
			} else if (state == EDIT_AFTER) {
				hintView.setEnabled(false);
				hintView.setText(hint + "\u3000");
			}
		}
	}
	
	/**
	 * Package-private so CheckedToggleListener can show or hide it; it is assigned in initViews.
	 */
	LinearLayout contactLayout;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Whatever fillData does later, the form starts out visible with every input enabled.
		initViews();
		loadingView.setVisibility(View.GONE);
		formView.setVisibility(View.VISIBLE);
		formLayout.setVisibility(View.VISIBLE);
		noticeView.setVisibility(View.GONE);
		nicknameInput.setEnabled(true);
		phoneInput.setEnabled(true);
		remarkInput.setEnabled(true);
		areaButton.setEnabled(true);
		agreeCheckBox.setEnabled(true);
		areaView.setVisibility(View.VISIBLE);
		remarkHint.setVisibility(View.VISIBLE);
	}



	@Override
	public void onResult(short resultCode) {
	}

	/**
	 * Dispatches task results by code. After any code, including unmatched ones, the submit button
	 * is enabled again and the progress dialog is closed.
	 */
	@Override
	public final void onResult2(short resultCode) {

		switch (resultCode) {
		// For codes 1 and 5, return code 0 shows the canceled toast, 100 stays silent, and any
		// other value shows the order's return description.
		case 1:
		case 5:

			if (order.getReturnCode() == 0) {
				toast.showToast(getString(R.string.toast_canceled));
			} else if (order.getReturnCode() != 100) {
				toast.showToast(order.getReturnDesc());
			}
			break;
		case 3:
			if (order.getReturnCode() == 0) {
				toast.showToast(getString(R.string.toast_canceled));
			} else if (order.getReturnCode() == 100) {
				if (order.getOrderId2() != null
						&& !order.getOrderId2().equals("")) {
					AlipayPayTask aliPayTask = new AlipayPayTask(context,
							order, this);
					aliPayTask.execute(new Void[] { null });

				}
			} else {
				toast.showToast(order.getReturnDesc());
			}
			break;
		// For code 11, return code 100 refills the form; any other value shows a toast and opens
		// the account screen.
		case 11:
			if (order.getReturnCode() == 100) {
				fillData();
			} else {
				toast.showToast(context.getString(R.string.toast_return_100));
				AppUtil.startAccountActivity(context);
			}
			break;
		case 12:
			onPayResult();
			break;
		}
		submitButton.setEnabled(true);
		CustDialogActivity.close();
	}

	/**
	 * Parses the pay result stored under the order number. On "9000" it marks the user as logged
	 * in and VIP in UserInfo, FeatureFlags and UserPrefs, then opens MainActivity. "8000" shows
	 * the waiting toast, and anything else, null included, shows the failure toast.
	 */
	public final void onPayResult() {
		AlipayResult alipayResult = new AlipayResult(order.getOrderNo());

		Logger.log("支付宝返回结果---->\n" + alipayResult.getResult());

		String resultStatus = alipayResult.getResultStatus();

		if (TextUtils.equals(resultStatus, "9000")) {
			toast.showToast(context.getString(R.string.pay_success));

			UserInfo.getInstance().setLoggedIn(true);
			FeatureFlags.getInstance().setFlag1(true);
			FeatureFlags.getInstance().setFlag2(true);
			FeatureFlags.getInstance().setFlag3(true);
			UserPrefs.putString2("is_vip", "1");
			UserInfo.getInstance().setVipStatus(1);
			startActivity(new Intent(getActivity(),MainActivity.class));
		} else if (TextUtils.equals(resultStatus, "8000")) {
			toast.showToast(context.getString(R.string.pay_result_wait));
		} else {
			toast.showToast(context.getString(R.string.pay_failure));
		}
	}

	/**
	 * Routes focus-state events from the three bound fields to their hint views. Only the remark
	 * field has hint text, so the other two only change their enabled state.
	 */
	@Override
	public final void onItemClick2(View view, int state) {
		String tmpTxt = "";
		switch (view.getId()) {
		case R.id.et_nick_name:
			tmpTxt = "";
			updateHintState(state, nicknameHint, tmpTxt);
			break;

		case R.id.et_phone:
			tmpTxt = "";
			updateHintState(state, phoneHint, tmpTxt);
			break;
		case R.id.et_bz_input:
			tmpTxt = getString(R.string.remark_hint);
			updateHintState(state, remarkHint, tmpTxt);
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// These three must be set before onActivityCreated calls initViews. The order is the same
		// object as OrderHolder.order, not a copy.
		context = getActivity();
		rootView = inflater.inflate(R.layout.fg_alipay, container, false);
		colorViews = new CgColorView[colorIds.length];
		order = OrderHolder.order;
		return rootView;
	}

	/**
	 * Code 1378 resubmits the order with "again_zero" when invoice mode is 1 or 2, and with
	 * "zero_course" otherwise. Code 1377 only enables submit again; other codes do nothing.
	 */
	@Override
	public final void onDialogResult(int reqID, int status, long result) {
		switch (reqID) {
		case 1378:
			if (order.getInvoiceMode() == 1
					|| order.getInvoiceMode() == 2) {
				new SubmitOrderTask(context, "again_zero",
						order, this).execute(new Void[] { null });
			} else {
				new SubmitOrderTask(context, "zero_course",
						order, this).execute(new Void[] { null });
			}
			break;
		case 1377:
			submitButton.setEnabled(true);
			break;

		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		((Activity) context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root_layout:
		case R.id.ly_confirm:
			AppUtil.hideSoftKeyboard(context);
			break;
		case R.id.bt_area:
			AppUtil.hideSoftKeyboard(context);
			// Each click builds a new popup that is 250 dp tall, scaled by screenDensity (for
			// example, 250 * 2.0 = 500 px). The popup is focusable, so it takes input until it is
			// dismissed.
			popupWindow = new PopupWindow(areaPicker,
					LayoutParams.MATCH_PARENT,
					(int) (DeviceInfo.screenDensity * 250), true);

			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_agreement:
			((ResultListener) getActivity()).onResult((short) 2);
			break;
		case R.id.bt_submit:

			// Stops before any validation when the Alipay app is not found.
			if (!AppUtil.isAppInstalled(getActivity(), "支付宝")) {
				toast.showToast("您没有安装支付宝客户端,可拨打400-000-0000得到帮助");
				return;
			}

			// Checks run in screen order and stop at the first failure, showing one toast. The
			// nickname must be 2 to 16 characters after trimming, so " A " fails.
			String username = nicknameInput.getText().toString().trim();
			int namelen = username.length();
			if (namelen < 2
					|| namelen > 16) {
				toast.showToast(R.string.alipay_limit_nickname);
				return;
			}
			String numberCnontent = phoneInput.getText().toString().trim();

			if (!CommonUtils.isMobileNumber(numberCnontent)) {
				toast.showToast(R.string.toast_phone_err);
				return;
			}
			// Invoice type stays 0 unless the agreement box is checked and every invoice field
			// passes, in which case it becomes 1.
			order.setInvoiceType(0);
			if (agreeCheckBox.isChecked()) {
				String title = colorViews[0].getContent();
				if (title.length() < 2) {
					toast.showToast(getString(R.string.toast_invoice_title_empty));
					return;
				}
				String billName=colorViews[1].getContent();
				if (billName.length()<2
						||billName.length()>15) {
					toast.showToast(R.string.alipay_limit_nickname);
					return;
				}
				String area = areaButton.getText().toString().trim();
				// The area must contain at least one of the first four city_names entries, and the
				// array needs at least four items or this line throws.
				String areaXml[] = getResources().getStringArray(R.array.city_names);
				if (!(area.contains(areaXml[0]) || area.contains(areaXml[1])
						|| area.contains(areaXml[2]) || area
							.contains(areaXml[3]))) {
					toast.showToast(getString(R.string.toast_address_empty));
					return;
				}
				// Index 3 is read as the address detail, which must be 5 to 60 characters, and is
				// appended to the area to form the bill address.
				String areaCn = colorViews[3].getContent();
				if (areaCn.length() < 5
						||areaCn.length()>60) {
					toast.showToast(R.string.toast_address_error);
					return;
				}
				
				String phoneCnontent =  colorViews[2].getContent();

				if (!CommonUtils.isMobileNumber(phoneCnontent)) {
					toast.showToast(R.string.toast_phone_err);
					return;
				}
				
				
				String postcode = colorViews[4].getContent();
				// matches() applies to the whole string, so it needs exactly six digits not
				// starting with 0. For example, "100080" passes, while "012345" and "1000801"
				// fail.
				Pattern p = Pattern.compile("[1-9]\\d{5}(?!\\d)");
				Matcher matcher = p.matcher(postcode);
				if (!matcher.matches()) {
					toast.showToast(R.string.toast_post_err);
					return;
				}

				String mark = remarkInput.getText().toString().trim();

				order.setInvoiceType(1);
				order.setBillAddress(area + areaCn);
				order.setBillName(billName);
				order.setBillCode(postcode);
				order.setBillTitle(title);
				order.setBillPhone(phoneCnontent);
				order.setBillRemark(mark);
			}
			// Stored whether or not invoice data was given.
			order.setUserName(username);
			order.setUserPhone(numberCnontent);
			CustDialogActivity.show(getActivity(), 0);
			final CreateOrderTask paycodeTask = new CreateOrderTask(this, order,
					context);
			paycodeTask.start();
			// Disabled only after the task starts. It is enabled again by onResult2 or by dialog
			// code 1377.
			submitButton.setEnabled(false);
			break;

		case R.id.iv_confirm:
			// popupWindow is set by the area button click; this confirm image sits in areaPicker,
			// which only appears inside that popup.
			popupWindow.dismiss();
			areaButton.setText(areaPicker.getArea());

			if (areaPicker.getArea() != null && !areaPicker.getArea().equals("")) {
				areaView.setText(getString(R.string.area_hint) + getString(R.string.cltx_add));
				areaView.setTextColor(getResources().getColor(R.color.cr_green));
			} else {
				areaView.setText(getString(R.string.area_hint) + "\u3000");
				areaView.setTextColor(getResources().getColor(R.color.cr_text_color4));

			}
			break;

		}
	}

	/**
	 * These char constants are compared against the int state in updateHintState.
	 */
	static final char EDIT_BEFORE = 3;
	static final char EDIT_AFTER = 4;
}
