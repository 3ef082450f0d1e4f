/*
 * Runs the third-party account binding requests (list, bind and unbind) through one shared
 * BindingReq and turns each result code into calls on the caller's IUserBiz. Each excuteTask
 * stores the IUserBiz and shows loading. It then calls removeCallback on any earlier request and
 * starts a new one tagged CODE_LIST, CODE_SET or CODE_UNSET. onTaskBack switches first on that tag
 * and then on getRet. It hides loading at the end of every path except a successful list.
 */
package com.belrefen.account.control;

import com.belrefen.account.task.BindingReq;
import com.belrefen.util.network.INetEventListener;

public class BindingThirdPartBiz implements INetEventListener {
	public final static short CODE_LIST = 10;
	public final static short CODE_SET = 11;
	public final static short CODE_UNSET = 12;
	public final static String SNS_TYPE_QQ = "qq";
	public final static String SNS_TYPE_WEIBO = "weibo";
	public final static String SNS_TYPE_WX = "wx";
	/**
	 * Replaced on every excuteTask call, so results go to the most recent caller.
	 */
	private IUserBiz iUserBiz;
	private static BindingThirdPartBiz bindingThirdPartBiz = null;
	/**
	 * Only one request is held at a time; onTaskBack reads getRet, getResult and openIds from this
	 * field, so it must be the request just started.
	 */
	private BindingReq bindingReq;

	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static BindingThirdPartBiz getInstance() {
		if (bindingThirdPartBiz == null) {
			bindingThirdPartBiz = new BindingThirdPartBiz();
		}
		return bindingThirdPartBiz;
	}

	/**
	 * 获取绑定信息，跳转
	 * 
	 * @param iUserBiz
	 */
	public void excuteTask(IUserBiz iUserBiz) {
		this.iUserBiz = iUserBiz;
		iUserBiz.showLoading();
		if (bindingReq != null) {
			bindingReq.removeCallback();
		}
		bindingReq = new BindingReq(this, CODE_LIST, "list",null,null);
		bindingReq.execute();
	}

	/**
	 * 执行绑定或解绑
	 * 
	 * @param iUserBiz
	 * @param code
	 */
	public void excuteTask(IUserBiz iUserBiz, short code, String openid,
			String sns_type) {
		this.iUserBiz = iUserBiz;
		iUserBiz.showLoading();
		if (bindingReq != null) {
			bindingReq.removeCallback();
		}
		// Any code other than CODE_SET, including CODE_LIST, is sent as an "unset" request.
		if(code == CODE_SET){
			bindingReq = new BindingReq(this, CODE_SET, "set", openid, sns_type);
		}else{
			bindingReq = new BindingReq(this, CODE_UNSET, "unset", openid, sns_type);
		}
		bindingReq.execute();
	}

	@Override
	public void onTaskBack(short taskCode) {
		switch (taskCode) {
		case CODE_LIST:
			switch (bindingReq.getRet()) {
			case 0:
				iUserBiz.showToast();
				break;
			case 100: // openId list
				// On 100, the first three openIds entries go to toActivity. The early return skips
				// hideLoading, so the loading indicator stays shown.
				iUserBiz.toActivity(bindingReq.openIds[0],bindingReq.openIds[1],bindingReq.openIds[2]);
				return;
			default:
				iUserBiz.showFailedError((short) 3, bindingReq.getResult());
				break;
			}
			break;
		case CODE_SET:
			switch (bindingReq.getRet()) {
			case 0:
				iUserBiz.showToast();
				iUserBiz.toActivity(0);
				break;
			case 100:
				// Success is reported through showFailedError with state 2 and a fixed message,
				// followed by toActivity(1). Every other branch passes 0.
				iUserBiz.showFailedError((short) 2, "绑定成功");
				iUserBiz.toActivity(1);
				break;
			default:
				iUserBiz.showFailedError((short) 3, bindingReq.getResult());
				iUserBiz.toActivity(0);
				break;
			}
			break;
		case CODE_UNSET:
			switch (bindingReq.getRet()) {
			case 0:
				iUserBiz.showToast();
				iUserBiz.toActivity(0);
				break;
			case 100:
				iUserBiz.showFailedError((short) 2, "解绑成功");
				iUserBiz.toActivity(1);
				break;
			default:
				iUserBiz.showFailedError((short) 3, bindingReq.getResult());
				iUserBiz.toActivity(0);
				break;
			}
			break;

		// Unknown tags show the generic toast and pass 0, the same as a failure.
		default:
			iUserBiz.showToast();
			iUserBiz.toActivity(0);
			break;
		}
		iUserBiz.hideLoading();
	}
}
