/*
 * Validates an email the user typed, then sends either a request for a verification code or the
 * email change itself. Results go to IUserBiz, and the countdown is closed through
 * IUserAlterEmailBiz. Both entry points store the two callbacks, call removeCallback on their own
 * previous request, and share BasicJudgment, which checks the address with KjUtils.isEmail and
 * builds the request. onTaskBack tells the two replies apart by the tag given to each request:
 * CODE_TYPE for the code and ALTER_TYPE for the change.
 */
package com.belrefen.account.control;

import com.belrefen.account.model.UserInfo;
import com.belrefen.account.task.AlterEmailReq;
import com.belrefen.account.task.EmailCodeReq;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;

/**
 * UserAlterEmailBiz 修改邮箱的业务类
 * 
 */
public class UserAlterEmailBiz implements INetEventListener {

	public final static short CODE_TYPE = 2;
	public final static short ALTER_TYPE = 3;
	private static UserAlterEmailBiz userAlterEmailBiz = null;
	private AlterEmailReq alterEmailTask;
	private EmailCodeReq emailCodeTask;
	private IUserAlterEmailBiz iUserAlterEmailBiz;
	private IUserBiz iUserBiz;
	/**
	 * Holds the address as read at validation time. On success this value is written to UserInfo
	 * and shared preferences, not the field's current text.
	 */
	private String email;

	private UserAlterEmailBiz() {

	}

	/**
	 * Creates the single instance under the class lock. The null check is repeated inside the lock
	 * so two threads that both saw null construct only one object.
	 */
	public static UserAlterEmailBiz getInstance() {
		if (userAlterEmailBiz == null) {
			synchronized (UserAlterEmailBiz.class) {
				if (userAlterEmailBiz == null) {
					userAlterEmailBiz = new UserAlterEmailBiz();
				}
			}
		}
		return userAlterEmailBiz;
	}

	/**
	 * 修改邮箱
	 */
	public void excuteTask(IUserAlterEmailBiz iUserAlterEmailBiz,
			IUserBiz iUserBiz) {
		this.iUserAlterEmailBiz = iUserAlterEmailBiz;
		this.iUserBiz = iUserBiz;
		if (alterEmailTask != null) {
			alterEmailTask.removeCallback();
		}
		BasicJudgment(false);
	}

	/**
	 * 获取验证码
	 * 
	 * @param iUserAlterEmailBiz
	 * @param iUserBiz
	 */
	public void excuteCodeTask(IUserAlterEmailBiz iUserAlterEmailBiz,
			IUserBiz iUserBiz) {
		this.iUserAlterEmailBiz = iUserAlterEmailBiz;
		this.iUserBiz = iUserBiz;
		if (emailCodeTask != null) {
			emailCodeTask.removeCallback();
		}
		BasicJudgment(true);
	}

	/**
	 * 判断是否可以进行网络请求
	 * 
	 * @param isCodeType
	 */
	private void BasicJudgment(boolean isCodeType) {
		email = iUserAlterEmailBiz.getEmail();
		if (!KjUtils.isEmail(email)) {
			// An invalid address closes the timer, shows the error and sends nothing, so loading
			// is never shown in this case.
			iUserAlterEmailBiz.closeTimer();
			iUserBiz.showFailedError((short) 3, KjUtils.getString(R.string.email_error));
			return;
		} else {
			iUserBiz.showLoading();
		}
		if (isCodeType) {
			emailCodeTask = new EmailCodeReq(this, CODE_TYPE,email);
			emailCodeTask.start(); // 获取验证码

		} else {

			// The last argument is 0 when the stored UserInfo has neither a phone nor an email,
			// and 1 otherwise. UserAlterPhoneBiz uses the same rule.
			if(KjUtils.isStringEmpty(UserInfo.getInstance() .getPhone()) && KjUtils.isStringEmpty(UserInfo.getInstance().getEmail())){
				alterEmailTask = new AlterEmailReq(this,ALTER_TYPE,email,iUserAlterEmailBiz.getCode(),iUserAlterEmailBiz.getPsd(),0);
			}else{
				alterEmailTask = new AlterEmailReq(this,ALTER_TYPE,email,iUserAlterEmailBiz.getCode(),iUserAlterEmailBiz.getPsd(),1);
			}
			alterEmailTask.start();

		}
	}

	@Override
	public void onTaskBack(short taskCode) {
		// Tags other than ALTER_TYPE and CODE_TYPE match no case, so the reply is ignored and
		// loading stays shown.
		switch (taskCode) {
		// ////个人中心修改邮箱的返回码
		case ALTER_TYPE: {
			iUserBiz.hideLoading();
			switch (alterEmailTask.getRet()) {
			case 0: //服务器响应错误
				iUserBiz.showToast();
				break;
			case 100: // 操作成功

				iUserBiz.showFailedError((short) 2, alterEmailTask.getResult());
				// Only a 100 result saves the new address, both in memory and in shared
				// preferences under the key "email", before toActivity is called with no
				// arguments.
				UserInfo.getInstance().setEmail(email);
				SharedManager.setSharedPreData("email",email);
				iUserBiz.toActivity();
				break;
			case 102: // 修改失败
				iUserBiz.showFailedError((short) 3, alterEmailTask.getResult());
				break;
			case 104:
				iUserBiz.sessionExpired();
				break;
			default:
				// 修改邮箱出现未知错误,修改失败!
				iUserBiz.showFailedError((short) 3, alterEmailTask.getResult());
				break;
			}
			break;
		}
		case CODE_TYPE: {// 从服务器获取验证码
			iUserBiz.hideLoading();
			switch (emailCodeTask.getRet()) {
			case 0:
				iUserBiz.showToast();
				// Every code-request result except 100 closes the timer; on 100 the countdown
				// keeps running.
				iUserAlterEmailBiz.closeTimer();
				break;
			case 100:
				iUserBiz.showFailedError((short) 2, emailCodeTask.getResult());
				break;
			case 104:
				iUserAlterEmailBiz.closeTimer();
				iUserBiz.sessionExpired();
				break;
			default:
				iUserAlterEmailBiz.closeTimer();
				iUserBiz.showFailedError((short) 3, emailCodeTask.getResult());
				break;
			}
			break;
		}
		}
	}
}
