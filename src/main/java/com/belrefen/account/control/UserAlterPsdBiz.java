/*
 * Checks the old and new passwords from IUserAlterPsdBiz and, if both pass, sends an AlterPsdTask.
 * onTaskBack maps the task's result to IUserBiz calls. excuteTask drops the previous task's
 * callback before validating.
 */
package com.belrefen.account.control;

import com.belrefen.account.task.AlterPsdTask;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;

/**
 * 修改密码业务类
 * 
 */
public class UserAlterPsdBiz implements INetEventListener {

	private static UserAlterPsdBiz userAlterPsdBiz = null;
	private AlterPsdTask alterPsdTask;
	private IUserAlterPsdBiz iUserAlterPsdBiz;
	private IUserBiz iUserBiz;

	public static UserAlterPsdBiz getInstance() {
		if (userAlterPsdBiz == null) {
			userAlterPsdBiz = new UserAlterPsdBiz();
		}
		return userAlterPsdBiz;
	}

	/**
	 * 判断是否进行网络请求
	 * 
	 * @param iUserAlterPsdBiz
	 * @param iUserBiz
	 */
	public void excuteTask(IUserAlterPsdBiz iUserAlterPsdBiz, IUserBiz iUserBiz) {
		this.iUserAlterPsdBiz = iUserAlterPsdBiz;
		this.iUserBiz = iUserBiz;
		if (alterPsdTask != null) {
			alterPsdTask.removeCallback();
		}
		BasicJudgment();
	}

	/**
	 * 判断是否可以进行网络请求
	 */
	private void BasicJudgment() {
		String oldPsd = iUserAlterPsdBiz.getOldPassword();
		String newPsd = iUserAlterPsdBiz.getNewPassword();
		// Only the first failing check is reported: empty old password, then empty new password,
		// then length.
		if (KjUtils.isStringEmpty(oldPsd)) {
			iUserBiz.showFailedError((short) 3,
					KjUtils.getString(R.string.oldPsd_empty));
		} else if (KjUtils.isStringEmpty(newPsd)) {

			iUserBiz.showFailedError((short) 3,
					KjUtils.getString(R.string.newPsd_empty));
		} else if (oldPsd.length() < 6 || oldPsd.length() > 20
				|| newPsd.length() < 6 || newPsd.length() > 20) {
			iUserBiz.showFailedError((short) 3,
					KjUtils.getString(R.string.passwordError));
		} else {
			// Tag 0 is passed; onTaskBack reads alterPsdTask without checking the tag.
			alterPsdTask = new AlterPsdTask(this, (short) 0);

			alterPsdTask.setData(oldPsd, newPsd);
			alterPsdTask.start();
			iUserBiz.showLoading();
		}

	}

	@Override
	public void onTaskBack(short taskCode) {
		// Loading is hidden before the result code is examined, whichever branch follows.
		iUserBiz.hideLoading();
		int ret = alterPsdTask.getRet();
		switch (ret) {
		case 0: {// 服务器请求错误
			iUserBiz.showToast();
			break;
		}
		case 100: {// 服务器返回修改成功
			// On success, the server's result text is shown with state 2, then toActivity is
			// called with no arguments.
			iUserBiz.showFailedError((short) 2, alterPsdTask.getResult());
			iUserBiz.toActivity();

			break;
		}
		case 102: {// 修改密码失败
			iUserBiz.showFailedError((short) 3,
					KjUtils.getString(R.string.alter_psd_error));
			break;
		}
		case 104: {// SessionId过期
			iUserBiz.sessionExpired();
			break;
		}
		default:
			iUserBiz.showFailedError((short) 3,alterPsdTask.getResult());
			break;
		}

	}
}
