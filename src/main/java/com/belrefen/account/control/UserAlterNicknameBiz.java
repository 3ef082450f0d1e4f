/*
 * Submits a nickname with an invite code. On success it runs a StudyTimeTask before updating the
 * local nickname and leaving the screen. excuteTask stores the callbacks, drops the previous
 * request's callback and validates. onTaskBack handles the two steps by tag: first
 * ALTER_NICK_CODE, then 17. Loading is shown after the first request starts and is hidden when a
 * branch finishes, except at the 100 hand-off to the second task.
 */
package com.belrefen.account.control;

import com.belrefen.account.model.UserInfo;
import com.belrefen.account.task.AlterNickTask;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.setting.task.StudyTimeTask;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;

public class UserAlterNicknameBiz implements INetEventListener {

	public static final short ALTER_NICK_CODE = 11;

	private IUserAlterNickname iUserAlterNickname;
	private IUserBiz iUserBiz;
	private static UserAlterNicknameBiz userAlterNicknameBiz = null;
	private AlterNickTask alterNickTask;
	private StudyTimeTask studyTimeTask;
	/**
	 * Sent in place of an empty invite code.
	 */
	private final String EMPTY_CODE = "0";

	public UserAlterNicknameBiz() {

	}

	public static UserAlterNicknameBiz getInstance() {
		if (userAlterNicknameBiz == null) {
			userAlterNicknameBiz = new UserAlterNicknameBiz();
		}
		return userAlterNicknameBiz;
	}

	public void excuteTask(IUserAlterNickname iUserAlterNickname,
			IUserBiz iUserBiz) {
		this.iUserAlterNickname = iUserAlterNickname;
		this.iUserBiz = iUserBiz;
		if (alterNickTask != null) {
			alterNickTask.removeCallback();
		}
		BasicJudgment();
	}

	private void BasicJudgment() {

		String nickName = iUserAlterNickname.getNickname();
		String yq_code = iUserAlterNickname.getInviteCode();

		if (KjUtils.isStringEmpty(nickName)) {
			iUserBiz.showFailedError((short) 3,
					KjUtils.getString(R.string.nick_empty));
			return;
		}else if(KjUtils.isStringEmpty(yq_code)){
			yq_code = EMPTY_CODE;
		}

		alterNickTask = new AlterNickTask(this, ALTER_NICK_CODE,nickName,yq_code);
		alterNickTask.start();
		// Loading is shown only once a request has started; a validation failure never shows it.
		iUserBiz.showLoading();
	}

	@Override
	public void onTaskBack(short taskCode) {

		switch (taskCode) {
		case ALTER_NICK_CODE:
			switch (alterNickTask.getRet()) {
			case 0:
				iUserBiz.showToast();
				break;
			case 100:
				if(studyTimeTask != null){
					studyTimeTask.removeCallback();
				}
				// Tag 17 matches the "case 17" branch below. Returning here skips hideLoading, so
				// loading stays shown while the second request runs.
				studyTimeTask = new StudyTimeTask(this, (short) 17);
				studyTimeTask.start();
				return;
			case 102:
				iUserBiz.showFailedError((short) 3,
						KjUtils.getString(R.string.alter_nick_error));
				break;
			default:
				iUserBiz.showFailedError((short) 3, alterNickTask.getResult());
				break;
			}
			break;
		case 17:
			switch (studyTimeTask.getRet()) {
			case 0:
				iUserBiz.showToast();
				break;
			case 100:
				// The nickname is read from the view again at this point rather than taken from
				// the request, so the view's current text is what gets stored.
				UserInfo.getInstance().setNickname(
						iUserAlterNickname.getNickname());// 更新用户数据
				iUserBiz.toActivity();
				break;
			default:
				iUserBiz.showFailedError((short) 3,
						KjUtils.getString(R.string.alter_nick_error));
				break;
			}
			break;
		// Unknown tags report the nickname error and then hide loading.
		default:
			iUserBiz.showFailedError((short) 3,
					KjUtils.getString(R.string.alter_nick_error));
			break;
		}
		iUserBiz.hideLoading();
	}

}
