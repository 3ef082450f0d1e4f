/*
 * Shows three switches for QQ, WeChat and Sina Weibo, each checked when the launching intent
 * carried an open id for that platform, and turns a user toggle into a bind or unbind request.
 * Turning a switch on runs a ShareSDK authorization whose onComplete supplies the open id and
 * sends a bind request of type 11. Turning it off sends type 12 with the stored open id. The
 * switch is flipped back at once and only set to the requested state when toActivity reports 1.
 * The single fields platName, isSet and mBroadcast carry that pending request between the
 * listener, onComplete and toActivity.
 */
package com.belrefen.account.fragment;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belrefen.account.control.BindingThirdPartBiz;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.MyLog;
import com.belrefen.util.ToastManager;
import com.belrefen.util.ui.SwitchButton;
import com.belrefen.util.ui.framework.AbsFragment;

import java.util.HashMap;

public class BindingThirdPartFragment extends AbsFragment implements
		PlatformActionListener {

	private SwitchButton qq_btn_switch;
	private String qq_openId;
	private SwitchButton wb_btn_switch;
	private String weibo_openId;
	private SwitchButton wx_btn_switch;
	private String wx_openId;
	/**
	 * True while the code itself is changing a switch, so the listeners ignore those programmatic
	 * changes instead of treating them as user toggles.
	 */
	private boolean mBroadcast;
	private String platName;
	/**
	 * The state asked for on the last toggle: true to bind, false to unbind.
	 */
	private boolean isSet;

	@Override
	protected int setFmViewResource() {
		return R.layout.fm_binding_thridpart;
	}

	@Override
	protected void init() {
		setTitle(R.string.binding_title, R.color.white);
		setTitleBarColor(KjUtils.getColor(R.color.title_blue));
		setLeftBotton(R.drawable.account_cancle);
		Intent intent = getActivity().getIntent();
		qq_openId = intent.getStringExtra("qq");
		weibo_openId = intent.getStringExtra("weibo");
		wx_openId = intent.getStringExtra("wx");
		// ShareSDK is initialized before the switches are set up, since toggles call
		// ShareSDK.getPlatform.
		ShareSDK.initSDK(getActivity());
		setQQView();
		setWeiXinView();
		setSinaView();
	}

	private void setQQView() {
		RelativeLayout include_qq = (RelativeLayout) view
				.findViewById(R.id.include_qq);
		ImageView img_icon = (ImageView) include_qq.findViewById(R.id.img_icon);
		TextView tv_name = (TextView) include_qq.findViewById(R.id.tv_name);
		qq_btn_switch = (SwitchButton) include_qq
				.findViewById(R.id.btn_switch);
		img_icon.setImageResource(R.drawable.share_qq);
		tv_name.setText("QQ");
		// Checked means bound, so an empty or missing "qq" extra starts the switch off.
		qq_btn_switch.setChecked(!KjUtils.isStringEmpty(qq_openId));
		qq_btn_switch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						MyLog.i("mBroadcast = " + mBroadcast);
						// Raising mBroadcast first means the revert on the next line does nothing
						// if SwitchButton calls back into this listener. Example: the user turns
						// QQ on, so isChecked is true, the switch returns to off, isSet becomes
						// true and authorization starts.
						if (!mBroadcast) {
							mBroadcast = true;
							qq_btn_switch.setChecked(isChecked ? false : true);
							isSet = isChecked;
							if (isSet) {
								Platform qq = ShareSDK.getPlatform(QQ.NAME);
								authorize(qq);
							} else {
								platName = QQ.NAME;
								bindingReq((short) 12, qq_openId, "qq");
							}
							mBroadcast = false;
						}
					}
				});
	}

	/**
	 * Sends the request through BindingThirdPartBiz with this fragment as the first argument. The
	 * listeners pass 12 when a switch goes off, and onComplete passes 11 when binding.
	 */
	private void bindingReq(short type, String openId, String sns_type) {
		BindingThirdPartBiz.getInstance().excuteTask(
				BindingThirdPartFragment.this, type, openId, sns_type);
	}

	private void setWeiXinView() {
		RelativeLayout include_weixin = (RelativeLayout) view
				.findViewById(R.id.include_weixin);
		ImageView img_icon = (ImageView) include_weixin
				.findViewById(R.id.img_icon);
		TextView tv_name = (TextView) include_weixin.findViewById(R.id.tv_name);
		wx_btn_switch = (SwitchButton) include_weixin
				.findViewById(R.id.btn_switch);
		img_icon.setImageResource(R.drawable.share_weixin);
		tv_name.setText("微信");
		wx_btn_switch.setChecked(!KjUtils.isStringEmpty(wx_openId));
		wx_btn_switch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!mBroadcast) {
							mBroadcast = true;
							// Same revert-and-record pattern as the QQ switch, with the "wx" type.
							wx_btn_switch.setChecked(isChecked ? false : true);
							isSet = isChecked;
							if (isSet) {
								Platform wechat = ShareSDK
										.getPlatform(Wechat.NAME);
								authorize(wechat);
							} else {
								platName = Wechat.NAME;
								bindingReq((short) 12, wx_openId, "wx");
							}
							mBroadcast = false;
						}
					}
				});
	}

	private void setSinaView() {
		RelativeLayout include_sina = (RelativeLayout) view
				.findViewById(R.id.include_weibo);
		ImageView img_icon = (ImageView) include_sina
				.findViewById(R.id.img_icon);
		TextView tv_name = (TextView) include_sina.findViewById(R.id.tv_name);
		wb_btn_switch = (SwitchButton) include_sina
				.findViewById(R.id.btn_switch);
		img_icon.setImageResource(R.drawable.share_sina);
		tv_name.setText("新浪");
		wb_btn_switch.setChecked(!KjUtils.isStringEmpty(weibo_openId));
		wb_btn_switch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!mBroadcast) {
							mBroadcast = true;
							// Same pattern again, with the "weibo" type.
							wb_btn_switch.setChecked(isChecked ? false : true);
							isSet = isChecked;
							if (isSet) {
								Platform sina = ShareSDK
										.getPlatform(SinaWeibo.NAME);
								authorize(sina);
							} else {
								platName = SinaWeibo.NAME;
								bindingReq((short) 12, weibo_openId, "weibo");
							}
							mBroadcast = false;
						}
					}
				});
	}

	private void authorize(Platform plat) {
		// Clears any stored account for the platform, registers this fragment as the listener, and
		// calls showUser(null). Its user-info result arrives in onComplete with ACTION_USER_INFOR.
		plat.removeAccount(true);

		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		new ToastManager(getActivity()).show(platform.getName() + "取消登录");
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only user-info results are handled. The open id from the platform database is stored in
		// the matching field and sent as a bind (11) when isSet is true, otherwise as an unbind
		// (12). platName is updated so toActivity knows which switch to move.
		int bindType = 11;
		if (action == Platform.ACTION_USER_INFOR) {
			PlatformDb platDB = platform.getDb();// 获取数平台数据DB
			String openId = platDB.getUserId();
			platName = platform.getName();
			if (platName.equals(SinaWeibo.NAME)) {
				weibo_openId = openId;
				bindingReq(!isSet ? (short) 12 : (short) bindType, openId,
						"weibo");
			} else if (platName.equals(QQ.NAME)) {
				qq_openId = openId;
				bindingReq(!isSet ? (short) 12 : (short) bindType, openId, "qq");
			} else if (platName.equals(Wechat.NAME)) {
				wx_openId = openId;
				bindingReq(!isSet ? (short) 12 : (short) bindType, openId, "wx");
			}
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Cancel and error only show a toast; the switch stays reverted and isSet keeps the
		// requested value.
		t.printStackTrace();
		new ToastManager(getActivity()).show(platform.getName() + "登录失败");
	}

	@Override
	public void toActivity(Object... params) {
		// A params[0] of 1 moves the switch named by platName to isSet, with mBroadcast raised so
		// its listener does not start a new request. Any other value leaves the switch reverted.
		// mBroadcast is cleared in both cases.
		if ((Integer) params[0] == 1) {
			mBroadcast = true;
			if (platName.equals(SinaWeibo.NAME)) {
				wb_btn_switch.setChecked(isSet);
			} else if (platName.equals(QQ.NAME)) {
				qq_btn_switch.setChecked(isSet);
			} else if (platName.equals(Wechat.NAME)) {
				wx_btn_switch.setChecked(isSet);
			}
		}
		mBroadcast = false;
	}

}
