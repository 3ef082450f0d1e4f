/*
 * Validates a new phone number, verification code, session id and password from IUserAlterPhone,
 * then sends an AlterPhoneTask and reports the result through IUserBiz. The checks run in order:
 * number and password present, code and session id present, then password length. The first
 * failure shows its message and returns without sending a request. onTaskBack ignores the tag and
 * reads the one stored task.
 */
package com.belrefen.account.control;

import com.belrefen.account.model.UserInfo;
import com.belrefen.account.task.AlterPhoneTask;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;

/**
 * UserAlterPhoneBiz 修改手机号的业务类
 * 
 */
public class UserAlterPhoneBiz implements INetEventListener {

	private static UserAlterPhoneBiz userAlterPhoneBiz = null;
	private AlterPhoneTask alterPhoneTask;
	private IUserAlterPhone iUserAlterPhone;
	private IUserBiz iUserBiz;

	public static UserAlterPhoneBiz getInstance() {
		if (userAlterPhoneBiz == null) {
			userAlterPhoneBiz = new UserAlterPhoneBiz();
		}
		return userAlterPhoneBiz;
	}

	/**
	 * @param iUserAlterPhone
	 * @param iUserBiz
	 */
	public void excuteTask(IUserAlterPhone iUserAlterPhone, IUserBiz iUserBiz) {
		this.iUserAlterPhone = iUserAlterPhone;
		this.iUserBiz = iUserBiz;
		if (alterPhoneTask != null) {
			alterPhoneTask.removeCallback();
		}
		// Any earlier task's callback is removed before validation, even if validation then fails.
		BasicJudgment();
	}

	/**
	 * 判断是否可以进行网络请求
	 */
	private void BasicJudgment() {
		String number = iUserAlterPhone.getUserName();
		String code = iUserAlterPhone.getCode();
		String sessionId = iUserAlterPhone.getStrSessionId();
		String password = iUserAlterPhone.getPassword();
		if (KjUtils.isStringEmpty(number) || KjUtils.isStringEmpty(password)) {
			iUserBiz.showFailedError((short) 3,
					KjUtils.getString(R.string.numberOrPasswordEmpty));
			return;
		} else if (KjUtils.isStringEmpty(code) || KjUtils.isStringEmpty(sessionId)) {
			iUserBiz.showFailedError((short) 3,
					KjUtils.getString(R.string.no_code));
			return;
		} else if (password.length() < 6 || password.length() > 20) {
			iUserBiz.showFailedError((short) 3,
					KjUtils.getString(R.string.passwordError));
			return;
		} else {
			// Tag 0 is passed, but onTaskBack never checks the tag.
			alterPhoneTask = new AlterPhoneTask(this, (short) 0);
			// The last argument is 0 when the stored profile has neither a phone nor an email, and
			// 1 otherwise.
			if(KjUtils.isStringEmpty(UserInfo.getInstance() .getPhone()) && KjUtils.isStringEmpty(UserInfo.getInstance().getEmail())){
				alterPhoneTask.setData(number, code, password,sessionId, 0);
			}else{
				alterPhoneTask.setData(number, code, password,sessionId, 1);
			}
			alterPhoneTask.start();
			// Shown only after start, so validation failures never show loading.
			iUserBiz.showLoading();
		}
	}

	@Override
	public void onTaskBack(short taskCode) {
		// Loading is hidden before any result is handled, including session expiry.
		iUserBiz.hideLoading();
		int ret = alterPhoneTask.getRet();
		switch (ret) {
		case 0: {// 服务器响应错误
			iUserBiz.showToast();
			break;
		}
		case 100: {// 修改手机号成功
			iUserBiz.showFailedError((short) 2, alterPhoneTask.getResult());
			// On success this class writes nothing to UserInfo; it only shows the server text and
			// calls toActivity with no arguments.
			iUserBiz.toActivity();
			break;
		}
		case 102: {// 修改手机号失败
			iUserBiz.showFailedError((short) 3,
					KjUtils.getString(R.string.alter_phone_error));
			break;
		}
		case 104: {// SessionId过期
			iUserBiz.sessionExpired();
			break;
		}
		default:
			iUserBiz.showFailedError((short) 3,alterPhoneTask.getResult());
			break;
		}
	}

}
