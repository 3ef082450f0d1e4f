/*
 * Order-confirmation screen that fills the page from the order held in PayControl.order and checks
 * the buyer's name and phone. When an invoice is requested it also checks the five invoice fields
 * and the chosen area, then writes everything into that order and starts an order request. Network
 * results come back through onTaskBack: a created order starts an Alipay task, and the REQ_ALIPAY
 * result hands off to onPaySucceed, which reads the payment status. onCreateView must run before
 * onActivityCreated, because init uses the view, context and order stored there. The order object
 * is shared and changed in place, so other code holding PayControl.order sees the values entered
 * here.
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
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.ControlRefresh;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.pay.PayControl;
import com.belrefen.pay.ali.PayResult;
import com.belrefen.pay.model.OrderBean;
import com.belrefen.pay.task.AlipayTask;
import com.belrefen.pay.task.CreatOrderReq;
import com.belrefen.pay.task.StateTask;
import com.belrefen.pay.view.CgColorView;
import com.belrefen.pay.view.ChooseAreaView;
import com.belrefen.util.Global;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.SystemUtils;
import com.belrefen.util.ToastManager;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.adapter.IUIEventListener;
import com.belrefen.util.ui.adapter.IViewEventListener;
import com.belrefen.util.ui.dialog.iCustDialogListener;
import com.belrefen.util.ui.framework.LayoutBuilder;
import com.belrefen.util.ui.view.ErasableEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 确认订单
 * */
public final class OrderSubmitFragment extends Fragment implements
		OnClickListener, INetEventListener, IViewEventListener,
		iCustDialogListener, IUIEventListener {

	private View view;
	private Context context;

	private PopupWindow pWindow;
	private ChooseAreaView choose_area_view;
	private TextView tv_all_price;
	private Button btn_alipay_pay;
	private ToastManager toastManager;

	private ErasableEditText et_user_name;
	private ErasableEditText et_user_phone;
	private TextView tv_user_name;
	private TextView tv_user_phone;
	private TextView tv_course_title;
	private TextView tv_course_appPrice;
	private TextView tv_choose_area;
	private ErasableEditText et_remark;
	private TextView tv_remark;
	private TextView tv_know_bill;

	private Button btn_address;

	private static final int GPVIEWS = 5;
	/**
	 * One labelled input per entry of CONSIGNEEIDS, in the same index order: 0 invoice title, 1
	 * name, 2 phone, 3 street, 4 postcode. onClick and setAddress rely on these indices.
	 */
	private CgColorView[] gpViews;
	/**
	 * Layout ids here and label strings in INFOID are paired by index, so both arrays must keep
	 * the same length and order as gpViews.
	 */
	private static final int[] CONSIGNEEIDS = { R.id.gp_consignee_bill,
			R.id.gp_consignee_name, R.id.gp_consignee_phone,
			R.id.gp_consignee_address, R.id.gp_consignee_postcode };
	private static final int[] INFOID = { R.string.bill_title,
			R.string.consignee_name, R.string.consignee_phone,
			R.string.detailed_address, R.string.post_code };
	private CheckBox cb_bill;
	private LinearLayout ll_editing_bill_address;

	private OrderBean order;

	private View v_interval_120;
	private View v_interval_25;
	private LinearLayout ll_bill_and_know;
	private TextView tv_orderId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored for init and the callbacks; onResume later casts it to Activity.
		context = OrderSubmitFragment.this.getActivity();
		view = inflater.inflate(R.layout.activity_order_confirm, container,false);
		gpViews = new CgColorView[5];
		// Same object as PayControl.order, not a copy: every setter in onClick changes the shared
		// order. init dereferences it, so it must be set before this fragment's view is built.
		order = PayControl.order;
		return view;
	}

	@Override
	public final void onResume() {
		// After each resume the window is told to keep the soft keyboard hidden; context must be
		// the host Activity for the cast to hold.
		super.onResume();
		((Activity) context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Finds every view, fills course title and price from order, and wires click and edit
	 * listeners; taps on the background and the scroll view only hide the keyboard. Fields used by
	 * onClick and onTaskBack stay null until this has run.
	 */
	private void init() {
		toastManager = new ToastManager(context);
		RelativeLayout rl_all_screen = (RelativeLayout) view
						.findViewById(R.id.ll_all_screen);
		rl_all_screen.setOnClickListener(this);

		// ScrollView
		view.findViewById(R.id.all_scrollView).setOnClickListener(this);

		// 标题view
		RelativeLayout group = (RelativeLayout) view
						.findViewById(R.id.gp_titleview);
		LayoutBuilder.addTextInTitle(R.string.text_order_submit,
						context, group);
		LayoutBuilder.addTitleBackBtn(getActivity(),
						group, R.drawable.prefect_cancel);

		tv_course_title = (TextView) view
				.findViewById(R.id.tv_course_title);// 查找课程名称
		tv_course_title.setText(order.getCourseTitle());// 设置课程名称
		tv_course_appPrice = (TextView) view
				.findViewById(R.id.tv_course_appPrice);// 查找课程金额
		tv_course_appPrice
				.setText(new StringBuilder()
						.append(order.getPayPrice())
						.toString());// 设置金额
		tv_know_bill = (TextView) view.findViewById(R.id.tv_know_bill);
		tv_know_bill.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		tv_know_bill.setOnClickListener(this);

		// Index i pairs CONSIGNEEIDS and INFOID with gpViews; each field shows a required star and
		// a coloured label.
		for (int i = 0; i < CONSIGNEEIDS.length; i++) {
			gpViews[i] = (CgColorView) view
					.findViewById(CONSIGNEEIDS[i]);
			gpViews[i].isShowStar(true);// 显示小星星
			gpViews[i].changTextColor(getString(INFOID[i]));// 更改说明字体颜色
		}
		cb_bill = (CheckBox) view.findViewById(R.id.cb_bill);
		// Ticking the box shows the invoice-address block and the invoice-title field together;
		// unticking hides both, and onClick then skips all invoice checks.
		cb_bill.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {// 选中
					ll_editing_bill_address.setVisibility(View.VISIBLE);
					gpViews[0].setVisibility(View.VISIBLE);
				} else {
					ll_editing_bill_address.setVisibility(View.GONE);
					gpViews[0].setVisibility(View.GONE);
				}

			}

		});
		// 姓名
		tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
		// Registers this fragment as listener so edits reach onUpdate, which changes tv_user_name.
		et_user_name = buildEditText(
						view.findViewById(R.id.et_user_name), this);
		// 手机号
		tv_user_phone = (TextView) view
				.findViewById(R.id.tv_user_phone);
		et_user_phone = buildEditText(
						view.findViewById(R.id.et_user_phone), this);
		// 支付宝支付
		btn_alipay_pay = (Button) view
				.findViewById(R.id.btn_alipay_pay);
		btn_alipay_pay.setOnClickListener(this);
		// 合计
		tv_all_price = (TextView) view.findViewById(R.id.tv_all_price);
		tv_all_price.setText(new StringBuilder().append(order.getPayPrice()).toString());// 设置金额数目
		
		ll_editing_bill_address = (LinearLayout) view
				.findViewById(R.id.ll_editing_bill_address);
		tv_choose_area = (TextView) view.findViewById(R.id.tv_choose_area);
		btn_address = (Button) view.findViewById(R.id.btn_address);
		btn_address.setOnClickListener(this);
		tv_remark = (TextView) view.findViewById(R.id.tv_remark);
		et_remark = buildEditText(view.findViewById(R.id.et_remark),
				this);

		// 地址选择器
		choose_area_view = new ChooseAreaView(context, null);
		// The arrow inside the reused choose_area_view closes the popup: its click goes to
		// onClick, which copies the picked area onto btn_address.
		ImageView iv_up_down = (ImageView) choose_area_view
				.findViewById(R.id.iv_up_down);
		iv_up_down.setOnClickListener(this);

		v_interval_120 = view.findViewById(R.id.v_interval_120);
		v_interval_25 = view.findViewById(R.id.v_interval_25);
		ll_bill_and_know = (LinearLayout) view
				.findViewById(R.id.ll_bill_and_know);
		tv_orderId = (TextView) view.findViewById(R.id.tv_orderId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_all_screen:// 全屏
		case R.id.all_scrollView:
			KjUtils.hideSoftInput(context);
			break;
		case R.id.btn_address:// 弹出地址选择器
			KjUtils.hideSoftInput(context);
			// Popup height is 250 times Global.DeviceScale, truncated by the cast, so a scale of
			// 2.625 gives 656 px.
			pWindow = new PopupWindow(choose_area_view, LayoutParams.MATCH_PARENT,
					(int) (250 * Global.DeviceScale), true);
			pWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_alipay_pay:// 支付宝支付
			// 判断手机是否安装了支付宝客户端
			if (!KjUtils.isAppInstalled(getActivity(), "支付宝")) {
				toastManager.show("您没有安装支付宝客户端,可拨打400-555-0100得到帮助");
				return;
			}
			// Each check below shows a toast and returns on the first failure, so order stays
			// unchanged and the pay button stays enabled. The trimmed name must be 2 to 16
			// characters: "Li" passes, a single letter fails.
			String personalName = et_user_name.getText().toString().trim();
			// 判断姓名是否合理
			if (personalName.length() < 2 || personalName.length() > 16) {
				toastManager.show(R.string.text_recipients_name);
				return;
			}
			String personalPhone = et_user_phone.getText().toString().trim();
			// 判断是否是手机号码
			if (!SystemUtils.isMobileNum(personalPhone)) {
				toastManager.show(R.string.correct_mobile_input);
				return;
			}

			// 判断是否需要发票及收货信息
			if (cb_bill.isChecked()) {
				// 判断发票抬头
				String invoice_title = gpViews[0].getContent();
				// The title has only a lower bound, so any text of 2 or more characters passes.
				if (invoice_title.length() < 2) {
					toastManager.show(getString(R.string.bill_request));
					return;
				}
				// 获取收件人姓名
				String recipients = gpViews[1].getContent();
				// 判断收件人姓名
				if (recipients.length() < 2 || recipients.length() > 15) {
					toastManager.show(R.string.text_recipients_name);
					return;
				}
				// 获取省市区
				String address = btn_address.getText().toString().trim();
				// 判断是否选择了正确省市区
				String[] arr = getResources().getStringArray(R.array.address);
				// Passes when the area text contains any of the first four entries of
				// R.array.address, so that array needs at least four items or this throws
				// ArrayIndexOutOfBoundsException.
				boolean boo = address.contains(arr[0])
						|| address.contains(arr[1]) || address.contains(arr[2])
						|| address.contains(arr[3]);
				if (!boo) {// 不符合条件
					toastManager.show(getString(R.string.choose_right_area));
					return;
				}
				// 获取详细地址
				String street = gpViews[3].getContent();
				// 判断详细地址是否合理
				if (street.length() < 5 || street.length() > 60) {
					toastManager.show(R.string.text_recipients_address);
					return;
				}

				// 获取手机号
				String mobilePhone = gpViews[2].getContent();
				// 判断是否是手机号码
				if (!SystemUtils.isMobileNum(mobilePhone)) {
					toastManager.show(R.string.correct_mobile_input);
					return;
				}

				// 获取邮政编码
				String postcode = gpViews[4].getContent();
				// 以1-9开头，后面还有5个数字共6位数字
				Pattern pattern = Pattern.compile("[1-9]\\d{5}(?!\\d)");
				// matches() needs the whole string to fit, so only exactly six digits starting
				// with 1-9 pass: 100080 passes, while 012345 and 1000801 fail.
				Matcher matcher = pattern.matcher(postcode);
				boolean checked = matcher.matches();
				if (!checked) {// 邮编不正确
					toastManager.show(R.string.text_recipients_postcode);
					return;
				}

				// 获取备注
				String remark = et_remark.getText().toString().trim();

				// 信息无错误后，存入实体中
				order.setFlagNeedBill(1);// 需要发票
				// Area and street are joined into one string, whereas setAddress fills gpViews[3]
				// from order.getStreet() and btn_address from order.getArea().
				order.setArea(address + street);// 地址+详细地址
				order.setBillName(recipients);// 收件人
				order.setPostcode(postcode);// 邮编
				order.setBillTitle(invoice_title);// 发票抬头
				order.setBillPhone(mobilePhone);// 收件人手机
				order.setRemark(remark);// 备注
			} else {
				// Without an invoice only the flag changes; invoice values already on order are
				// left as they were.
				order.setFlagNeedBill(0);// 不需要发票
			}
			order.setUserName(personalName);// 姓名
			order.setUserPhone(personalPhone);// 手机

			// 生成新订单
			CustDialogActivity.showWaitDialog(getActivity(), 0);
			// Starts the order request with this fragment as listener and disables the pay button
			// so a second tap cannot send another; onTaskBack enables it again.
			new CreatOrderReq(this, order, context).start();
			btn_alipay_pay.setEnabled(false);
			break;
		case R.id.iv_up_down:// 选择地址时退出pWindow
			// pWindow exists here because iv_up_down sits inside choose_area_view, which is shown
			// only inside the popup created in the btn_address case.
			pWindow.dismiss();
			btn_address.setText(choose_area_view.getArea());
			// For a null or empty area the label gets a full-width space and grey colour;
			// otherwise it gets a colon and black.
			if (choose_area_view.getArea() == null
					|| choose_area_view.getArea().equals("")) {// 退出时没有选择地址
				tv_choose_area.setText(getString(R.string.choose_area) + "　");
				tv_choose_area.setTextColor(getResources().getColor(
						R.color.text_gray));
			} else {// 已经选择了地址
				tv_choose_area.setText(getString(R.string.choose_area)
						+ getString(R.string.chinese_colon));
				tv_choose_area.setTextColor(getResources().getColor(
						R.color.black));
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run before the visibility changes below, which use the fields it finds; the
		// rest puts the page into its editable new-order state.
		init();
		// 显示视图
		v_interval_120.setVisibility(View.GONE);
		v_interval_25.setVisibility(View.VISIBLE);
		ll_bill_and_know.setVisibility(View.VISIBLE);
		tv_orderId.setVisibility(View.GONE);
		et_user_name.setEnabled(true);
		et_user_phone.setEnabled(true);
		et_remark.setEnabled(true);
		btn_address.setEnabled(true);
		cb_bill.setEnabled(true);
		tv_choose_area.setVisibility(View.VISIBLE);
		tv_remark.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onTaskBack(short sid) {
		// Whatever sid arrives, including unhandled ones, the code after the switch enables the
		// pay button and closes the wait dialog.
		switch (sid) {
		case REQ_CREATEORDER:

			// ret 0 shows a network error, 100 with a non-empty order id starts the Alipay task,
			// and any other value shows order.getDesc(). The dialog is closed below even while
			// that task is still running.
			if (order.getRet() == 0) {
				toastManager.show(getString(R.string.no_net_exception));
			} else if (order.getRet() == 100) {
				if (order.getOrderId() != null && !order.getOrderId().equals(""))
					new AlipayTask(context, order, this)
							.execute(new Void[] { null });
			} else {
				toastManager.show(order.getDesc());
			}
			break;
		case REQ_ALIPAY:// 支付宝交易
			onPaySucceed();
			break;

		case REQ_ZEROCOURSE:// 零元购课
		case REQ_AGAINZERO:
			if (order.getRet() == 0)
				toastManager.show(getString(R.string.no_net_exception));
			else if (order.getRet() != 100)// 不等于100返回提示语
				toastManager.show(order.getDesc());
			break;

		case REQ_USERADDRESS:// 获取收货地址

			// Any ret other than 100 shows a network message and finishes the host screen through
			// KjUtils.finishAtv.
			if (order.getRet() == 100) {
				setAddress();
			} else {
				toastManager.show(context.getString(R.string.net_work_troubles));
				KjUtils.finishAtv(context);
			}
			break;

		default:
			break;
		}
		btn_alipay_pay.setEnabled(true);
		CustDialogActivity.dimissDialog();
	}

	/** 设置收货人地址 */
	private final void setAddress() {

		// 当不是重新支付时，且用户填写过相关内容，才显示发票信息
		if (order.getOrderId() != null && order.getOrderId().equals("")) {
			// 是否填写过相关内容
			if (order.getBillTitle() != null
					&& order.getBillTitle().equals("")) {
				// Reached only when the order id and bill title are both non-null and empty. A
				// null or non-empty title takes the else branch, which shows the invoice area and
				// ticks cb_bill.
				ll_bill_and_know.setVisibility(View.GONE);
				v_interval_120.setVisibility(View.VISIBLE);
				v_interval_25.setVisibility(View.GONE);
			} else {
				ll_bill_and_know.setVisibility(View.VISIBLE);
				v_interval_120.setVisibility(View.GONE);
				v_interval_25.setVisibility(View.VISIBLE);
				cb_bill.setChecked(true);// 填写过相关内容
			}
		}
		// 手机号
		et_user_phone.setText(SharedManager.getSharedPreData(
				"phone", ""));
		// 姓名
		et_user_name.setText(SharedManager.getSharedPreData(
				"nickname", ""));
		// 设置发票信息
		String contents[] = { order.getBillTitle(), order.getBillName(),
				order.getBillPhone(), order.getStreet(), order.getPostcode() };
		// contents follows gpViews index order; each value is written both to the field's inner
		// EditText and through setContent.
		for (int i = 0; i < contents.length; i++) {
			EditText editText = (EditText) gpViews[i]
					.findViewById(R.id.et_contentId);
			editText.setText(contents[i]);
			gpViews[i].setContent(contents[i]);
		}

		// Uses the same label rule as the iv_up_down case in onClick: a colon and black when an
		// area is present, a full-width space and grey otherwise.
		btn_address.setText(order.getArea());
		if (order.getArea() != null && !order.getArea().equals("")) {
			tv_choose_area.setText(getString(R.string.choose_area)
					+ getString(R.string.chinese_colon));
			tv_choose_area.setTextColor(getResources()
					.getColor(R.color.black));
		} else {
			tv_choose_area.setText(getString(R.string.choose_area)+"　");
			tv_choose_area.setTextColor(getResources().getColor(
					R.color.text_gray));
		}
		et_remark.setText(order.getRemark());

	}

	/** 支付宝支付结果回调 */
	public final void onPaySucceed() {
		// 解析支付宝同步返回的信息：resultStatus、result、memo
		PayResult payResult = new PayResult(order.getPayResult());
		// 获取同步返回信息
		String resultInfo = payResult.getResult();
		MyLog.e("支付宝返回结果---->\n" + resultInfo);
		// 获取支付结果信息
		String resultStatus = payResult.getResultStatus();
		// 判断resultStatus 为“9000”则代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			// 不验证签名

			// 支付成功后刷新相关数据
			toastManager.show(context.getString(R.string.pay_success));

			// On success the head, plan, JJF and KJ lists are flagged for refresh, is_vip is
			// stored as 1 in shared preferences and in UserInfo, and then MainActivity opens.
			UserInfo.getInstance().setRefreshHead(true);
			ControlRefresh.getInstance().setRefreshPlanList(true);
			ControlRefresh.getInstance().setRefreshJJFList(true);
			ControlRefresh.getInstance().setRefreshKJList(true);
			SharedManager.setSharedPreData("is_vip", "1");
			UserInfo.getInstance().setIs_vip(1);

			Intent intent = new Intent(getActivity(), MainActivity.class);
			startActivity(intent);

		} else {
			// 判断resultStatus 为非“9000”则表示支付失败
			if (TextUtils.equals(resultStatus, "8000")) {
				// Status 8000 gets the pay_submit message; every other non-9000 status, including
				// null, gets pay_fail.
				toastManager.show(context.getString(R.string.pay_submit));
			} else {
				toastManager.show(context.getString(R.string.pay_fail));
			}
		}

	}

	/**
	 * 内容变化
	 */
	@Override
	public final void onUpdate(View v, int event) {
		// Handles only the three fields built with buildEditText in init; the remark label also
		// gets its caption, while the other two labels only change their enabled state.
		switch (v.getId()) {

		case R.id.et_user_name:// 姓名
			changeText(event, tv_user_name, "");
			break;
		case R.id.et_user_phone:// 手机号
			changeText(event, tv_user_phone, "");
			break;
		case R.id.et_remark:// 备注
			changeText(event, tv_remark, getString(R.string.text_remark));
			break;
		default:
			break;
		}
	}

	/**
	 * content 带入标语
	 */
	private void changeText(int event, TextView view, String content) {
		// event 3 enables the label and 4 disables it; other values change nothing. With a
		// caption, 3 sets caption plus colon and 4 sets caption plus a full-width space, so the
		// remark label switches between those two texts.
		if (content.equals("")) {// 不带标语的
			if (event == 3) {
				view.setEnabled(true);
			} else if (event == 4) {
				view.setEnabled(false);
			}
		} else {// 标语
			if (event == 3) {
				view.setEnabled(true);
				view.setText(new StringBuilder().append(content)
						.append(getString(R.string.chinese_colon)).toString());
			} else if (event == 4) {
				view.setEnabled(false);
				view.setText(new StringBuilder().append(content).append("　")
						.toString());
			}
		}
	}

	@Override
	public final void onEvent(int type, int result, long smid) {
		// Type 1377 only re-enables the pay button. Type 1378 starts a StateTask with this
		// fragment as listener, using again_zero when order.getFrom() is 1 or 2 and zero_course
		// otherwise.
		switch (type) {
		case 1377:// 可编辑

			btn_alipay_pay.setEnabled(true);
			break;
		// 零元购课
		case 1378:

			if (order.getFrom() == 1 || order.getFrom() == 2) {// 重新购课
				new StateTask(context, "again_zero", order, this)
						.execute(new Void[] { null });
				// This break skips the zero_course task below.
				break;
			}
			new StateTask(context, "zero_course", order, this)
					.execute(new Void[] { null });
			break;

		default:
			break;
		}

	}

	/**
	 * IUIEventListener callback; updates are ignored here.
	 */
	@Override
	public void update(short sid) {

	}

	public static final ErasableEditText buildEditText(View v,
			IViewEventListener lis) {
		// The cast throws ClassCastException if v is not an ErasableEditText. The listener makes
		// its edits reach onUpdate, and ic_del_inpay is set as its resource.
		ErasableEditText et = (ErasableEditText) v;
		et.setEventListener(lis);
		et.setResID(R.drawable.ic_del_inpay);
		return et;
	}

	/** 请求用户地址 */
	public static final short REQ_USERADDRESS = 11;
	/** 支付宝 */
	public static final short REQ_ALIPAY = 12;
	/** 下单 */
	public static final short REQ_CREATEORDER = 3;
	/** 领取免费课。 */
	public static final short REQ_FREECOURSE = 2;

	/** 再次领取免费课 */
	public static final short REQ_RESETORDER = 4;

	/** 零元购课 */
	public static final short REQ_ZEROCOURSE = 1;
	/** 再次零元购课 */
	public static final short REQ_AGAINZERO = 5;

}
