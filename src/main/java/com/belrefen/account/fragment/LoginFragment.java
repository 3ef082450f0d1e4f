/*
 * Drives the login screen, which offers phone-and-password login and Wechat, QQ or Sina Weibo
 * login through ShareSDK. Phone login remembers a valid mobile number under "login_phone", and
 * init uses that key to prefill the phone field. It then hands this fragment to UserLoginBiz,
 * which reads the credentials through getUserName and getPassword. Third-party login shows the
 * loading view, clears the platform's stored account and requests the user profile; onComplete
 * forwards the profile to UserLoginBiz.excuteOtherTask. Both paths end in toActivity, which routes
 * by its first argument and by UserInfo's is_task.
 */
package com.belrefen.account.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belrefen.account.control.IUserLoginBiz;
import com.belrefen.account.control.UserLoginBiz;
import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.ControlRefresh;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ToastManager;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.framework.AbsFragment;

import java.util.HashMap;

/**
 * 账户登录
 */
@SuppressLint("ValidFragment")
public class LoginFragment extends AbsFragment implements View.OnClickListener,
		IUserLoginBiz, PlatformActionListener {

	/**
	 * Set only by the constructor; the value 2 makes the register link go back instead of opening
	 * screen 2.
	 */
	private short pageNumber;
	private TextView tv_forget_psd;
	private Button btn_login;
	private ErasableEditor edit_phonenumber, edit_password;

	/**
	 * This is the only constructor, so every instance is created with an explicit page number.
	 */
	public LoginFragment(short pageNumber){
		this.pageNumber = pageNumber;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbt_left:
			// 直接返回
			iAccountFragmentBiz.onBack();
			break;
		case R.id.tv_right:
			// 注册
			if (pageNumber == 2) {
				iAccountFragmentBiz.onBack();
			} else {
				iAccountFragmentBiz.startAct((short) 2);
			}
			break;
		case R.id.btn_login:
			// 登录
			KjUtils.hideSoftInput(getActivity());
			// The number is saved before the login result is known, so it is prefilled next time
			// even if this login fails.
			if (KjUtils.isMobileNum(getUserName())) {
				SharedManager.setSharedPreData("login_phone", getUserName());
			}
			UserLoginBiz.getInstance().excuteTask(this, this);
			break;

		case R.id.ll_login_body:
			KjUtils.hideSoftInput(getActivity());
			break;
		case R.id.tv_forget_psd:
			iAccountFragmentBiz.startAct((short) 3);
			break;
		case R.id.imgbtn_weixin: {
			// The loading view is hidden by toActivity while attached, by onCancel, onError and onDestroy.
			showLoading();
			// ShareSDK.initSDK in init must already have run before getPlatform is called here.
			Platform wx = ShareSDK.getPlatform(Wechat.NAME);
			authorize(wx);
		}
			break;
		case R.id.imgbtn_qq: {
			showLoading();
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			authorize(qq);
		}
			break;
		case R.id.imgbtn_sina: {
			showLoading();
			Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorize(weibo);
		}
			break;
		default:
			break;
		}

	}

	@Override
	protected int setFmViewResource() {
		return R.layout.fragment_login;
	}

	@Override
	protected void init() {
		super.init();
		// Initialised before any platform lookup; the click handlers depend on this.
		ShareSDK.initSDK(getActivity());
		initThirdPartyLoginView();

		tv_forget_psd = (TextView) view.findViewById(R.id.tv_forget_psd);
		tv_forget_psd.setOnClickListener(this);
		btn_login = (Button) view.findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		view.findViewById(R.id.ll_login_body).setOnClickListener(this);
		TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
		setTitle(R.string.login, R.color.white);
		setLeftBotton(R.drawable.account_cancle);
		tv_right.setText(KjUtils.getString(R.string.register));
		tv_right.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		edit_phonenumber = (ErasableEditor) view
				.findViewById(R.id.edit_phonenumber);
		edit_password = (ErasableEditor) view.findViewById(R.id.edit_password);
		edit_phonenumber.setResID(R.drawable.login_img_bluedelete);
		edit_password.setResID(R.drawable.login_img_bluedelete);
		// The empty default means nothing is prefilled on first use.
		String phone = SharedManager.getSharedPreData("login_phone", "");
		if (!KjUtils.isStringEmpty(phone)) {
			edit_phonenumber.setText(phone);
			// Moves the cursor to the end of the prefilled number.
			edit_phonenumber.setSelection(phone.length());
		}
	}

	private void initThirdPartyLoginView() {
		// 是否安装了微信
		// 如果安装用户没有安装微信，微信图标不显示
		RelativeLayout rl_weixin = (RelativeLayout) view
				.findViewById(R.id.rl_weixin);
		// Only this line makes the Wechat row visible, so whether it starts hidden depends on the
		// layout.
		if (KjUtils.isAppInstalled(getActivity(), "微信")) {
			rl_weixin.setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.imgbtn_sina).setOnClickListener(this);
		view.findViewById(R.id.imgbtn_qq).setOnClickListener(this);
		view.findViewById(R.id.imgbtn_weixin).setOnClickListener(this);
	}

	@Override
	public String getUserName() {
		return edit_phonenumber.getText().toString().trim();
	}

	@Override
	public String getPassword() {
		return edit_password.getText().toString().trim();
	}

	@Override
	public void toActivity(Object... obj) {
		if (getActivity() != null) {
			// obj[0] is unboxed as an Integer, and 0 means a third-party account still needs its
			// profile completed. In that case obj[1] to obj[4] must hold the image URL, name,
			// platform code and open id, and they are sent to a new AccountActivity with To=19.
			// Any other first value routes by is_task as on the reset screen.
			if ((Integer) obj[0] == 0) {
				Intent intent = new Intent();
				intent.putExtra("otherImageUrl", (String)obj[1]);
				intent.putExtra("otherName", (String)obj[2]);
				intent.putExtra("otherPlatCode", (String)obj[3]);
				intent.putExtra("otherOpenId", (String)obj[4]);
				intent.putExtra("To", (short) 19); // 去完善信息
				intent.setClass(getActivity(), AccountActivity.class);
				startActivity(intent);
			} else if (UserInfo.getInstance().getIs_task() == 0) {
				iAccountFragmentBiz.startAct((short) 11);
			} else if (UserInfo.getInstance().getIs_task() == 2) {
				iAccountFragmentBiz.startAct((short) 4);
			} else {
				// 成功跳转
				// 保存数据到本地
				SharedManager.setSharedBoolean("timer", true);
				// The head-refresh flag is set before saveLoginData is called, so it is in place
				// when the data is saved.
				UserInfo.getInstance().setRefreshHead(true);
				SharedManager.saveLoginData(UserInfo.getInstance());
				// Marks every refreshable area for reload after the account change.
				ControlRefresh.getInstance().setAllRefresh();
				iAccountFragmentBiz.startAct((short) 6);
			}
			// The loading view is hidden only while the activity is still attached.
			hideLoading();
		}
	}

	/**
	 * 授权并登陆
	 */
	private void authorize(Platform plat) {
		// Drops any stored authorization for this platform, so each tap goes through authorization
		// again.
		plat.removeAccount(true);
		// The listener must be registered before showUser, or the onComplete, onCancel and onError
		// callbacks would not reach this fragment.
		plat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(false);

		// 获取用户资料
		plat.showUser(null);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		hideLoading();
		new ToastManager(getActivity()).show(platform.getName()+"取消登录");
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// The profile map and action are forwarded unchanged, with this fragment as the callback
		// that later receives toActivity.
		UserLoginBiz.getInstance().excuteOtherTask(this, platform, action, res);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		hideLoading();
		new ToastManager(getActivity()).show(platform.getName()+"登录失败");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hiding the loading view here covers a third-party login still pending when the fragment
		// is destroyed.
		hideLoading();
	}
}
