/*
 * Drives sign-in through three routes that end in one settings step: phone-or-e-mail and password
 * (LoginRequest, id 15), a token (OtherLoginRequest, id 16), and a ShareSDK platform authorization
 * checked with CheckOpenIdTask (id 18). A successful 15 or 16 calls loadSettings, which either
 * reports onResult(1) at once when the user state is 1 or fetches ExamTimeRequest (id 17). A bound
 * open id from task 18 starts task 16; an unbound one returns onResult(0, ...) with the platform
 * profile, which the shared fields carry between steps.
 */
package com.belrefen.account.presenter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.request.CheckOpenIdTask;
import com.belrefen.account.request.LoginRequest;
import com.belrefen.account.request.OtherLoginRequest;
import com.belrefen.setting.request.ExamTimeRequest;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;

import java.util.HashMap;

/**
 * 第三方的登录逻辑类
 */
public class ThirdPartyLoginPresenter implements ResultCallback {
	private OtherLoginRequest thirdPartyTask;
	private ExamTimeRequest settingTask;
	private LoginRequest checkTask;
	private CheckOpenIdTask authTask;

	private CredentialForm credentialForm;
	private PresenterView view;

	private static ThirdPartyLoginPresenter instance = null;
	private String avatarUrl;
	private String nickname;
	private String userId;
	private int platformType = 0; // 1: 微博, 2: QQ, 3: 微信

	public static ThirdPartyLoginPresenter getInstance() {
		if (instance == null)
			instance = new ThirdPartyLoginPresenter();
		return instance;
	}

	public void loadSettings(PresenterView view) {
		this.view = view;
		// State 1 skips the settings request; the view gets onResult(1) without the avatar and
		// nickname the task-17 path sends.
		if (UserInfo.getInstance().getState() == 1) {
			view.onResult(1);
		} else {
			view.showLoading();
			if (settingTask != null)
				settingTask.detach();
			settingTask = new ExamTimeRequest(this, (short) 17);
			settingTask.start();
		}

	}

	//===========================================进入第三方登录=========================================================================
	public void onPlatformAuthorized(PresenterView view, Platform platform, int action, HashMap<String, Object> res) {
		this.view = view;
		String pfrmName = platform.getName();

		// An unmatched name leaves platformType as an earlier call set it; it is 0 only until the
		// first match.
		if (pfrmName.equals(SinaWeibo.NAME)) {
			platformType = 1;
		} else if (pfrmName.equals(QQ.NAME)) {
			platformType = 2;
		} else if (pfrmName.equals(Wechat.NAME)) {
			platformType = 3;
		}

		// Loading is shown and the open-id check started only for the user-info action on a
		// recognized platform; anything else shows a failure toast.
		if (action == Platform.ACTION_USER_INFOR && platformType != 0) {
			view.showLoading();
			PlatformDb platDB = platform.getDb();

			nickname = platDB.getUserName();
			avatarUrl = platDB.getUserIcon();
			userId = platDB.getUserId();

			// For type 2 the avatar comes from the figureurl_qq_2 entry of the response map
			// instead of the platform database.
			if (platformType == 2) { // 从QQ登录授权中提取用户头像
				avatarUrl = res.get("figureurl_qq_2").toString();
			}

			if (authTask != null)
				authTask.detach();
			// The platform type is sent as its decimal string, e.g. 3 becomes "3".
			authTask = new CheckOpenIdTask(this, (short) 18, platDB.getUserId(), platformType + "");
			authTask.execute();
		} else {
			String msg = platform.getName() + "登录失败";
			view.showToast((short) 2, msg);
		}
	}

	public void loginWithToken(PresenterView view, String token, String openid, String avatarUrl, String nickname) {
		this.view = view;
		this.avatarUrl = avatarUrl;
		this.nickname = nickname;
		view.showLoading();
		if (thirdPartyTask != null)
			thirdPartyTask.detach();
		thirdPartyTask = new OtherLoginRequest(this, (short) 16, openid, token);
		thirdPartyTask.start();
	}

	private void submitCredentials() {
		String username = credentialForm.getAccount();
		String password = credentialForm.getPassword();
		// Checks stop at the first failure: both fields present, account a phone number or e-mail,
		// password 6 to 20 characters.
		if (AppUtil.isEmptyString(username) || AppUtil.isEmptyString(password)) {
			view.showToast((short) 3, AppUtil.getStringById(2131230878));
		} else if (!AppUtil.isValidPhone(username) && !AppUtil.isValidEmail(username)) {
			view.showToast((short) 3, AppUtil.getStringById(2131230879));
		} else if (password.length() < 6 ||  password.length() > 20) {
			view.showToast((short) 3, AppUtil.getStringById(2131230880));
		} else {
			view.showLoading();
			if (checkTask != null)
				checkTask.detach();
			checkTask = new LoginRequest(this, (short) 15);
			checkTask.setCredentials(username, password);
			checkTask.execute();
		}
	}

	public void login(CredentialForm credentialForm, PresenterView view) {
		this.credentialForm = credentialForm;
		this.view = view;
		// No task is detached here; submitCredentials detaches checkTask only after validation
		// passes.
		submitCredentials();
	}

	@Override
	public void onResult2(short taskId) {
		if (taskId == 15 || taskId == 16) {
			// Ids 15 and 16 share one handler; the id chooses which task's code and message are
			// read.
			switch (taskId == 15 ? checkTask.getResultCode() : thirdPartyTask.getResultCode()) {
				case 0:
					view.showNetworkError();
					break;
				case 100:
					// Returning skips dismissLoading, so the indicator stays up while loadSettings
					// runs.
					loadSettings(view);
					return;
				case 102:
					view.showToast((short) 3, AppUtil.getStringById(2131230887));
					break;
				default:
					view.showToast((short) 3, taskId == 15 ? checkTask.getResult() : thirdPartyTask.getResult());
					break;
			}
		} else if (taskId == 17) {
			switch (settingTask.getCode()) {
				case 0:
					view.showNetworkError();
					break;
				case 100:
					view.onResult(1, avatarUrl, nickname);
					break;
				default:
					view.showToast((short) 3, AppUtil.getStringById(2131230887));
					break;
			}
		} else if (taskId == 18) {
			switch (authTask.getResultCode()) {
				case 0:
					view.showNetworkError();
					break;
				case 100:
					// A bound id logs in directly with task 16; the early return keeps loading
					// visible for it.
					if (authTask.isBound()) {
                        // 登录
                        if (thirdPartyTask != null)
                            thirdPartyTask.detach();
                        thirdPartyTask = new OtherLoginRequest(this, (short) 16, platformType + "", userId);
                        thirdPartyTask.start();
                        return;
                    } else {
                        view.onResult(0, avatarUrl, nickname, platformType + "", userId);
                    }
					break;
				default:
					view.showToast((short) 3, AppUtil.getStringById(2131230887));
					break;
			}
		} else {
			view.showToast((short) 3, AppUtil.getStringById(2131230887));
		}
		view.dismissLoading();
	}

}
