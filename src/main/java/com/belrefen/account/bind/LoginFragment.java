/*
 * Drives the login screen, which offers a phone-and-password form and buttons for QQ, Sina Weibo
 * and WeChat. The fragment is the CredentialForm passed to ThirdPartyLoginPresenter. initData
 * sends every click to onClick and prefills the phone field from the "login_phone" preference. A
 * password login calls ThirdPartyLoginPresenter.login. A platform login runs authorizePlatform,
 * and then onComplete passes the ShareSDK data to the same presenter. onResult picks the next step
 * from its result code and from UserInfo's state.
 */
package com.belrefen.account.bind;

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

import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.presenter.CredentialForm;
import com.belrefen.account.presenter.ThirdPartyLoginPresenter;
import com.belrefen.app.FeatureFlags;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.sync.TaskSyncRequest;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.base.BaseTitleFragment;

import java.util.HashMap;

/**
 * 登录
 */
@SuppressLint("ValidFragment")
public class LoginFragment extends BaseTitleFragment implements
		View.OnClickListener, PlatformActionListener,CredentialForm {
	/**
	 * 账号
	 */
	private ErasableEditor phoneInput;
	/**
	 * 密码
	 */
	private ErasableEditor passwordInput;
	private Button loginButton;
	private TextView registerView;
	/**
	 * Set only by the one-argument constructor. When it is 2, a btn_subscribe click calls
	 * callback.showPage instead of reporting code 2.
	 */
	private short loginType;

	/**
	 * Leaves loginType at 0, so a btn_subscribe click reports code 2.
	 */
	public LoginFragment() {
	}

	public LoginFragment(short action) {
		loginType = action;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fg_account_login;
	}

	/**
	 * Makes the rl_other row visible only when AppUtil.isAppInstalled returns true for the given
	 * app name. The three platform icons get this fragment as their click listener whether or not
	 * the row is shown.
	 */
	private void initThirdPartyButtons(){
		RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.rl_other);
		
		if(AppUtil.isAppInstalled(getActivity(), "微信")){
			rl.setVisibility(View.VISIBLE);
		}
		
		rootView.findViewById(R.id.iv_sina).setOnClickListener(this);
		rootView.findViewById(R.id.iv_qq).setOnClickListener(this);
		rootView.findViewById(R.id.iv_wechat).setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		super.initData();
		// ShareSDK is initialized here, before any click handler can call ShareSDK.getPlatform.
		ShareSDK.initSDK(getActivity());
		initThirdPartyButtons();
		registerView = (TextView) rootView.findViewById(R.id.btn_join);
		registerView.setOnClickListener(this);
		loginButton = (Button) rootView.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		rootView.findViewById(R.id.btn_forget_password).setOnClickListener(this);
		TextView viewTop = (TextView) rootView.findViewById(R.id.btn_subscribe);
		setTitle(R.string.username_login, R.color.title_text);
		setBackButton(R.drawable.ab_back);

		viewTop.setText(AppUtil.getStringById(R.string.login_sub_title_text));
		viewTop.setOnClickListener(this);
		backButton.setOnClickListener(this);

		phoneInput = (ErasableEditor) rootView.findViewById(R.id.et_phone_number);
		passwordInput = (ErasableEditor) rootView.findViewById(R.id.et_password);
		phoneInput.setResID(R.drawable.account_del);
		passwordInput.setResID(R.drawable.account_del);

		// Prefills the phone saved by the btn_login branch of onClick and puts the cursor at its
		// end. An empty saved value leaves the field as it is.
		String oldAccount = UserPrefs.getString2("login_phone", "");
		if (!AppUtil.isEmptyString(oldAccount)) {
			phoneInput.setText(oldAccount);
			phoneInput.setSelection(oldAccount.length());
		}
	}

	@Override
	public String getAccount() {
		// Trimmed, so surrounding spaces never reach isValidPhone or the presenter.
		return this.phoneInput.getText().toString().trim();
	}

	@Override
	public void onResult(Object... params) {
		// A result that arrives after the fragment has left its activity is dropped, because the
		// sync request and the intent below need getActivity().
		if (getActivity() == null) {
			return;
		}
		// A TaskSyncRequest starts for every result that arrives while the fragment is attached,
		// before any branch is checked.
		new TaskSyncRequest(null, (short) 0, getActivity()).start();
		// params[0] must be an Integer. When it is 0, params[1] to params[4] must be Strings, and
		// they go to AccountActivity as extras with "To" set to 19.
		if (( Integer)params[0] == 0) {
			Intent i = new Intent();
			i.putExtra("otherImageUrl", (String) params[1]);
			i.putExtra("otherName", (String) params[2]);
			i.putExtra("otherPlatCode", (String) params[3]);
			i.putExtra("otherOpenId", (String) params[4]);
			i.putExtra("To", (short) 19);
			i.setClass(getActivity(), AccountActivity.class);
			startActivity(i);
		} else if (UserInfo.getInstance().getState() == 0) {
			callback.onResult((short) 11);
		} else if (UserInfo.getInstance().getState() == 2) {
			callback.onResult((short) 4);
		} else{
			// Only this branch sets the "timer" preference, marks the user logged in, persists the
			// account and calls FeatureFlags.setAllFlags before reporting 6.
			UserPrefs.putBoolean2("timer", true);
			UserInfo.getInstance().setLoggedIn(true);
			UserPrefs.saveAccount(UserInfo.getInstance());
			FeatureFlags.getInstance().setAllFlags();
			
			callback.onResult((short) 6);
		}
		// Runs after every branch, including the AccountActivity one.
		dismissLoading();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the loading view when the fragment is destroyed while a platform authorization is
		// still pending.
		dismissLoading();
	}

	@Override
	public String getPassword() {
		return passwordInput.getText().toString().trim();
	}

	@Override
	public void onCancel(Platform platform, int actionId) {
		dismissLoading();
		// Cancel and error both end the loading view and toast the platform name with a suffix.
		// Neither one reaches the presenter.
		new DelayedToast(getActivity()).showToast(platform.getName() + "取消登录");
	}

	@Override
	public void onComplete(Platform platform, int actionId,
			HashMap<String, Object> hashMap) {
		// Unlike onCancel and onError, this leaves the loading view up. It passes this fragment,
		// the platform, the action id and the user data map to ThirdPartyLoginPresenter.
		ThirdPartyLoginPresenter.getInstance().onPlatformAuthorized(this,platform,actionId,hashMap);
	}

	@Override
	public void onError(Platform platform, int actionId, Throwable throwable) {
		dismissLoading();
		new DelayedToast(getActivity()).showToast(platform.getName() + "登录失败");
	}

	/**
	 * Clears any stored account so an earlier authorization is not reused, then registers this
	 * fragment for ShareSDK's callbacks. It turns single sign-on off and asks for the user's
	 * profile. ThirdBindFragment uses the same four steps.
	 */
	private void authorizePlatform(Platform platform) {
		platform.removeAccount(true);
		platform.setPlatformActionListener(this);
		platform.SSOSetting(false);
		platform.showUser(null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_subscribe:
			if (loginType == 2) {
				callback.showPage();
			} else {
				callback.onResult((short) 2);
			}
			break;
		case R.id.btn_forget_password:
			AppUtil.hideSoftKeyboard(getActivity());

			break;
		case R.id.btn_join:
			callback.onResult((short) 3);
			break;
		case R.id.imgbt_left:
			callback.showPage();
			break;
		case R.id.btn_login:
			AppUtil.hideSoftKeyboard(getActivity());
			// The phone is saved for the next prefill only when it passes isValidPhone. The login
			// request goes to the presenter either way, with this fragment as both form and result
			// target.
			if (AppUtil.isValidPhone(getAccount())) {
				UserPrefs.putString2("login_phone", getAccount());
			}

			ThirdPartyLoginPresenter.getInstance().login(this,this);
			break;
		case R.id.iv_qq:
			// The loading view is dismissed in onResult, onCancel, onError or onDestroy().
			showLoading();
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			authorizePlatform(qq);
			break;
		case R.id.iv_sina:
			showLoading();
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorizePlatform(sina);
			break;
		case R.id.iv_wechat:
			showLoading();
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			authorizePlatform(wechat);
			break;
		default:
			break;
		}
	}
}
