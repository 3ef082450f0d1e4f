/*
 * Requests an SMS verification code for a phone number and keeps the view's countdown button in
 * step with the result. BasicJudgment validates the number, starts the countdown, and sends an
 * AuthCodeTask that carries the page tag. onTaskBack stores the returned session id on success.
 * Any other result calls againCountdown.
 */
package com.belrefen.account.control;

import com.belrefen.account.task.AuthCodeTask;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;

/**
 * UserAuthCodeBiz 获取验证码的业务类
 * 
 * 
 */
public class UserAuthCodeBiz implements INetEventListener {

	public static UserAuthCodeBiz userAuthCodeBiz = null;
	// 验证码操作控制类
	private IUserAuthCodeBiz iUserAuthCodeBiz;
	private IUserBiz iUserBiz;
	private AuthCodeTask authCodeTask;
	/**
	 * Sent with the number in setData; it is overwritten on every excuteTask call.
	 */
	private short authCode_tag;// 区分页面标记

	/**
	 * 获取验证码
	 */
	public void excuteTask(IUserAuthCodeBiz iUserAuthCodeBiz,
			IUserBiz iUserBiz, short authCode_broad) {
		this.iUserAuthCodeBiz = iUserAuthCodeBiz;
		this.iUserBiz = iUserBiz;
		this.authCode_tag = authCode_broad;
		if (authCodeTask != null) {
			authCodeTask.removeCallback();
		}
		BasicJudgment();
	}

	public static UserAuthCodeBiz getInstance() {
		if (userAuthCodeBiz == null) {
			userAuthCodeBiz = new UserAuthCodeBiz();
		}
		return userAuthCodeBiz;
	}

	/**
	 * 判断当前是否符合访问网络条件
	 */
	private void BasicJudgment() {
		String phoneNumber = iUserAuthCodeBiz.getUserName();
		// A null or empty number, or one that fails KjUtils.isMobileNum, calls againCountdown and
		// sends nothing.
		if (phoneNumber == null || phoneNumber.length() <= 0
				|| !KjUtils.isMobileNum(phoneNumber)) {// 号码格式不正确
			iUserAuthCodeBiz.againCountdown();
			iUserBiz.showFailedError((short) 3,
					KjUtils.getString(R.string.numberError));
			return;
		} else {
			// 开始倒计时
			iUserAuthCodeBiz.startCutDownButton();
			if (authCodeTask != null) {
				authCodeTask.removeCallback();
			}
			authCodeTask = new AuthCodeTask(this, (short) 0);
			authCodeTask.setData(phoneNumber, authCode_tag);
			authCodeTask.execute();
		}
	}

	@Override
	public void onTaskBack(short taskCode) {
		// The tag is ignored; the result is read from the most recent authCodeTask.
		switch (authCodeTask.getRet()) {
		case 0: {// 服务器响应错误
			iUserBiz.showToast();
			iUserAuthCodeBiz.againCountdown();
			break;
		}
		case 100: {// 验证码获取成功
			iUserBiz.showFailedError((short) 2, authCodeTask.getResult());
			// The reply's session id is handed to the view. This is the only branch that does not
			// call againCountdown.
			iUserAuthCodeBiz.setStrSessionId(authCodeTask.getSessionId());
			break;
		}
		case 102: {// 验证码获取失败
			// A 102 failure also uses state 2, but with a fixed message string.
			iUserBiz.showFailedError((short) 2,
					KjUtils.getString(R.string.getCode_fail));
			iUserAuthCodeBiz.againCountdown();
			break;
		}
		case 104: {
			iUserBiz.sessionExpired();
			iUserAuthCodeBiz.againCountdown();
			break;
		}
		default:
			iUserBiz.showFailedError((short) 2, authCodeTask.getResult());
			iUserAuthCodeBiz.againCountdown();
			break;
		}
	}
}
