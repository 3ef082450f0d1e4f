/*
 * Shows QQ, WeChat and Sina Weibo rows with binding switches. Each switch starts from whether the
 * intent carries an open id under "qq", "wx" or "weibo". A toggle goes to that row's listener
 * class, which reverts the switch and either starts ShareSDK authorization or calls
 * bindThirdParty. onComplete stores the new open id and calls BindPresenter. On code 1, onResult
 * sets the switch named by currentPlatformName to switchChecked. The three listener classes read
 * and write these package-private fields.
 */
package com.belrefen.account.bind;

import android.util.TypedValue;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belrefen.account.presenter.BindPresenter;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.DelayedToast;
import com.belrefen.util.ui.SwitchButton;
import com.belrefen.util.ui.base.BaseTitleFragment;

import java.util.HashMap;

public class ThirdBindFragment extends BaseTitleFragment implements
		PlatformActionListener {

	/**
	 * Filled from the intent extras and replaced by onComplete after each authorization. A null or
	 * empty value means the switch starts off.
	 */
	String qqOpenId;
	String weiboOpenId;
	// 开关切换后的目标状态
	boolean switchChecked;
	String wechatOpenId;
	/**
	 * Names the platform whose switch onResult updates. onComplete and each listener's unbind
	 * branch set it, and it must be set before a code 1 result arrives.
	 */
	String currentPlatformName;

	// 操作是否繁忙
	boolean switchBusy;

	// / 切换子项 ///
	SwitchButton qqSwitch, wechatSwitch, weiboSwitch;

	@Override
	protected int getLayoutId() {
		return R.layout.fg_plt_bind;
	}

	private void initQqItem() {
		RelativeLayout rl = (RelativeLayout) this.rootView
				.findViewById(R.id.test_platform_icon_qq);
		ImageView icon = (ImageView) rl.findViewById(R.id.test_item_icon);
		TextView name = (TextView) rl.findViewById(R.id.test_item_text);
		qqSwitch = (SwitchButton) rl.findViewById(R.id.test_item_switch);
		icon.setImageResource(R.drawable.platform_qq);
		name.setText("QQ");
		// The switch state is set before the listener is attached, so this setChecked cannot start
		// a bind.
		qqSwitch.setChecked(!AppUtil.isEmptyString(qqOpenId));
		qqSwitch.setOnCheckedChangeListener(new QqCheckListener(this));
	}

	private void initWechatItem() {
		RelativeLayout rl = (RelativeLayout) this.rootView
				.findViewById(R.id.test_platform_icon_wx);
		ImageView icon = (ImageView) rl.findViewById(R.id.test_item_icon);
		TextView name = (TextView) rl.findViewById(R.id.test_item_text);
		wechatSwitch = (SwitchButton) rl.findViewById(R.id.test_item_switch);
		icon.setImageResource(R.drawable.platform_wx);
		name.setText("微信");
		wechatSwitch.setChecked(!AppUtil.isEmptyString(wechatOpenId));
		wechatSwitch.setOnCheckedChangeListener(new WechatCheckListener(this));
	}

	private void initWeiboItem() {
		RelativeLayout rl = (RelativeLayout) this.rootView
				.findViewById(R.id.test_platform_icon_weibo);
		ImageView icon = (ImageView) rl.findViewById(R.id.test_item_icon);
		TextView name = (TextView) rl.findViewById(R.id.test_item_text);
		weiboSwitch = (SwitchButton) rl.findViewById(R.id.test_item_switch);
		icon.setImageResource(R.drawable.platform_weibo);
		name.setText("新浪");
		weiboSwitch.setChecked(!AppUtil.isEmptyString(weiboOpenId));
		weiboSwitch.setOnCheckedChangeListener(new WeiboCheckListener(this));
	}

	@Override
	protected void initData() {
		setTitle(R.string.account_security, R.color.title_text);
		((TextView) rootView.findViewById(R.id.header)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size));
		this.setBackButton(R.drawable.ab_back);
		// The open ids must be read before the init*Item calls, which use them for the first
		// switch states.
		Intent intent = getActivity().getIntent();
		qqOpenId = intent.getStringExtra("qq");
		weiboOpenId = intent.getStringExtra("weibo");
		wechatOpenId = intent.getStringExtra("wx");
		// ShareSDK is initialized here, before any listener can call ShareSDK.getPlatform.
		ShareSDK.initSDK(getActivity());
		initQqItem();
		initWechatItem();
		initWeiboItem();
	}

	/**
	 * Uses the same four steps as LoginFragment's version. ShareSDK then reports to onComplete,
	 * onCancel or onError on this fragment.
	 */
	protected void authorizePlatform(Platform platform) {
		platform.removeAccount(true);
		platform.setPlatformActionListener(this);
		platform.SSOSetting(false);
		platform.showUser(null);
	}

	@Override
	public void onResult(Object... params) {
		// params[0] must be an Integer. Any code other than 1 leaves every switch where its
		// listener reverted it.
		int code = (Integer) params[0];
		// switchBusy keeps the listeners quiet while the switch is set, and is cleared either way.
		if (code == 1) {// 结果为 1 时，将开关设为目标状态
			switchBusy = true;
			if (currentPlatformName.equals(SinaWeibo.NAME)) {
				weiboSwitch.setChecked(switchChecked);
			} else if (currentPlatformName.equals(QQ.NAME)) {
				qqSwitch.setChecked(switchChecked);
			} else if (currentPlatformName.equals(Wechat.NAME)) {
				wechatSwitch.setChecked(switchChecked);
			}
		}
		switchBusy = false;
	}

	@Override
	public void onCancel(Platform platform, int actionId) {
		// Cancel and error only show a toast, because the listener already put the switch back to
		// its old state.
		new DelayedToast(getActivity()).showToast(platform.getName() + "取消登录");
	}

	@Override
	public void onComplete(Platform platform, int actionId,
			HashMap<String, Object> hashMap) {
		// Only action id 8 is handled; any other completion does nothing.
		if (actionId == 8) {
			// The open id comes from the platform's stored data, not from hashMap. Example:
			// turning QQ on sets switchChecked to true, so this stores qqOpenId and sends 11 with
			// "qq". A code 1 in onResult then checks the QQ switch.
			String openId = platform.getDb().getUserId();
			currentPlatformName = platform.getName();
			if (currentPlatformName.equals(SinaWeibo.NAME)) {
				weiboOpenId = openId;
				bindThirdParty(switchChecked ? (short) 11 : (short) 12,
						openId, "weibo");
			} else if (currentPlatformName.equals(QQ.NAME)) {
				qqOpenId = openId;
				bindThirdParty(switchChecked ? (short) 11 : (short) 12,
						openId, "qq");
			} else if (currentPlatformName.equals(Wechat.NAME)) {
				wechatOpenId = openId;
				bindThirdParty(switchChecked ? (short) 11 : (short) 12,
						openId, "wx");
			}
		}
	}

	@Override
	public void onError(Platform platform, int actionId, Throwable throwable) {
		new DelayedToast(getActivity()).showToast(platform.getName() + "登录失败");
	}

	/**
	 * 第三方绑定/解绑
	 */
	void bindThirdParty(short action, String openId, String platform) {
		// The platform key is the same name that initData uses to read the intent extras.
		BindPresenter.getAccount().updateBinding(this, action, openId,
				platform);
	}
}
