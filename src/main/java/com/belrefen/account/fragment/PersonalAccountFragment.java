/*
 * Drives the account centre screen. It shows the nickname, VIP tag and avatar from UserInfo, and
 * labels the phone, password, email, VIP and third-party rows through ItemPersonalAccView with
 * tags 3 to 7. Logging out is a two-step flow: the exit button animates in fl_exit_pop, and the
 * confirm button fires LoginOutTask, clears the saved login, flags refreshes and opens screen 6.
 * The third-party row runs BindingThirdPartBiz, whose callback into toActivity opens
 * AccountActivity with To=20. canBack keeps back navigation blocked while either popup is showing.
 */
package com.belrefen.account.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrefen.account.control.BindingThirdPartBiz;
import com.belrefen.account.model.UserInfo;
import com.belrefen.account.task.LoginOutTask;
import com.belrefen.account.view.ItemPersonalAccView;
import com.belrefen.constant.ControlRefresh;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.IntentUtil;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.RemindDialog;
import com.belrefen.util.ui.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心
 */
public class PersonalAccountFragment extends AbsPicFragment {

	@Override
	protected int setAbsPicFmViewResource() {
		return R.layout.fragment_personal_account;
	}

	/**
	 * These rows are kept as fields so that onResume can re-label the phone and email rows.
	 */
	private View ic_phone, ic_vip, ic_alter_email;
	private View fl_exit_pop, ll_exit_child_pop; // 退出登录的弹窗
	/**
	 * A new dialog is created on each help click, and onDestroy dismisses the latest one if it is
	 * still showing.
	 */
	private RemindDialog mRemindDialog; // 提示弹窗


	@Override
	protected RoundImageView setRoundImageViewResource() {
		return (RoundImageView) view.findViewById(R.id.riv_head);
	}

	@Override
	protected void init() {
		super.init();
		ic_phone = view.findViewById(R.id.ic_phone);
		View ic_alter_psd = view.findViewById(R.id.ic_alter_psd);
		ic_vip = view.findViewById(R.id.ic_vip);
		View ic_thirdPart = view.findViewById(R.id.ic_bound_thirdParty);
		ic_alter_email = view.findViewById(R.id.ic_alter_email);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_vip = (TextView) view.findViewById(R.id.tv_vip);
		// The VIP tag is visible only when is_vip is 1, and hidden for any other value.
		tv_vip.setVisibility(UserInfo.getInstance().getIs_vip() == 1 ? View.VISIBLE
				: View.GONE);
		tv_name.setText(UserInfo.getInstance().getNickname());
		ic_phone.setOnClickListener(this);
		ic_alter_psd.setOnClickListener(this);
		ic_alter_email.setOnClickListener(this);
		ic_vip.setOnClickListener(this);
		ic_thirdPart.setOnClickListener(this);
		// When login_state is 1, the phone, email and password rows are hidden; the default 0
		// leaves them shown.
		if (SharedManager.getSharedInt("login_state", 0) == 1) {
			ic_phone.setVisibility(View.GONE);
			ic_alter_email.setVisibility(View.GONE);
			ic_alter_psd.setVisibility(View.GONE);
		}
		// 如果是vip
		if (UserInfo.getInstance().getIs_vip() == 1) {
			// The VIP row is made unclickable for VIP users, but its click listener is still
			// registered above.
			ic_vip.setClickable(false);
		}
		// Tags run from 3 to 7 in row order: phone, password, email, VIP and third-party.
		setView(ic_phone, (short) 3);
		setView(ic_alter_psd, (short) 4);
		setView(ic_alter_email, (short) 5);
		setView(ic_vip, (short) 6);
		setView(ic_thirdPart, (short) 7);
		view.findViewById(R.id.btn_exit).setOnClickListener(this);

		setTitleBarColor(KjUtils.getColor(R.color.white));
		setTitle(R.string.account, R.color.menu_bg);
		setLeftBotton(R.drawable.prefect_cancel);

		// 子布局
		fl_exit_pop = view.findViewById(R.id.fl_exit_pop);
		ll_exit_child_pop = view.findViewById(R.id.ll_exit_child_pop);
		ll_exit_child_pop.setOnClickListener(this);
		view.findViewById(R.id.btn_sure).setOnClickListener(this);
		view.findViewById(R.id.btn_exit_cancel).setOnClickListener(this);
		setImage();
		riv_head.setOnClickListener(this);

	}

	private void setView(View view, short tag) {
		// The lookup is done inside the given row, so each row's own view_ipa is labelled, not the
		// first match on the page.
		ItemPersonalAccView ipa = (ItemPersonalAccView) view
				.findViewById(R.id.view_ipa);
		ipa.setItem(tag);
	}

	private void setImage() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.showImageOnLoading(R.drawable.default_head)
				.cacheInMemory(true).cacheOnDisc(true).build();
		// Loads the avatar from UserInfo.getImg, with the same default_head fallbacks as the
		// profile screen.
		ImageLoader.getInstance().displayImage(UserInfo.getInstance().getImg(),
				riv_head, options);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.imgbt_left:
			iAccountFragmentBiz.onBack();
			break;

		case R.id.riv_head:
			show();
			break;
		case R.id.btn_sure:
			// 退出登录
			String studentId = UserInfo.getInstance().getStudentId();
			String sessionId = UserInfo.getInstance().getSessionId();
			// The task gets a null callback and is not waited on. Local data is cleared, refreshes
			// are flagged, the popup is hidden and screen 6 is opened in the same click. studentId
			// and sessionId are read before clearLoginData runs.
			LoginOutTask lot = new LoginOutTask(null, (short) 0, studentId,
					sessionId);
			lot.start();
			SharedManager.clearLoginData();
			ControlRefresh.getInstance().setAllRefresh();
			UserInfo.getInstance().setRefreshHead(true);
			hideExitPop();
			iAccountFragmentBiz.startAct((short) 6);
			break;
		case R.id.btn_exit_cancel:
			hideExitPop();
			break;
		case R.id.btn_exit:
			// 退出登录
			showExitPop();
			break;
		case R.id.ic_phone:
			// 修改手机号码
			iAccountFragmentBiz.startAct((short) 9);
			break;
		case R.id.ic_alter_email:
			// 修改邮箱
			iAccountFragmentBiz.startAct((short) 17);
			break;
		case R.id.ic_bound_thirdParty:
			// 绑定第三方账号
			BindingThirdPartBiz biz = BindingThirdPartBiz.getInstance();
			// The biz gets this fragment and calls back through toActivity.
			biz.excuteTask(this);
			break;
		case R.id.ic_vip:
			// 升级VIP
			IntentUtil.startVipFg(getActivity());
			break;
		case R.id.ic_alter_psd:
			// 修改密码
			iAccountFragmentBiz.startAct((short) 8);
			break;
		case R.id.imgBtn_msg_help:
			// Dialog type 0, with the informatio_desc title and text and an i_see button.
			mRemindDialog = new RemindDialog(getActivity(),
					(short) 0);
			mRemindDialog.setRemindMsg(R.string.informatio_desc_document);
			mRemindDialog.setRemindTitle(R.string.informatio_desc);
			mRemindDialog.setRemindButton(R.string.i_see);
			mRemindDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void toActivity(Object... obj) {
		// obj must hold three strings in the order qq, weibo, wx, and they are forwarded as extras
		// of the same names.
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), AccountActivity.class);
			intent.putExtra("To", (short) 20);
			intent.putExtra("qq", (String) obj[0]);
			intent.putExtra("weibo", (String) obj[1]);
			intent.putExtra("wx", (String) obj[2]);
			startActivity(intent);
		}
	}
	
	@Override
	public boolean canBack() {
		// Back is allowed only when both the picture popup and the exit popup are gone.
		return  fl_pop.getVisibility() == View.GONE && fl_exit_pop.getVisibility() == View.GONE;
	}

	/**
	 * 显示退出登录的弹窗动画.
	 */
	private void showExitPop() {
		KjUtils.viewShowAnim(fl_exit_pop, ll_exit_child_pop);
	}

	/**
	 * 隐藏退出登录弹出框.
	 */
	public void hideExitPop() {
		// The hide is animated only when the popup exists and is visible, so calling this before
		// init or twice does nothing.
		if (fl_exit_pop != null && fl_exit_pop.getVisibility() == View.VISIBLE)
			KjUtils.viewHideAnim(fl_exit_pop, ll_exit_child_pop);
	}

	@Override
	protected void nextOperation() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRemindDialog != null && mRemindDialog.isShowing()) {
			mRemindDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-labels the phone and email rows on every resume, for example after returning from
		// screens 9 or 17.
		setView(ic_phone, (short) 3);
		setView(ic_alter_email, (short) 5);
	}


}
