/*
 * Checks the shared form for registration or password reset and starts the matching request, then
 * turns the server's ret into UI actions in onTaskBack. The page value chooses the request and
 * also becomes its code: page 2 starts a RegisterTask with code 2, any other page starts a
 * FrogetPsdTask with code 3. Form values come from iUserRegisterBiz and results go to iUserBiz;
 * both are stored by excuteTask, which must run before a callback arrives. The class is used as a
 * lazily created single instance.
 */
package com.belrefen.account.control;

import com.belrefen.account.task.FrogetPsdTask;
import com.belrefen.account.task.RegisterTask;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;

public class UserResigterBiz implements INetEventListener {
    /**
     * Passed as the fourth value of RegisterTask.setData.
     */
    private final String EMPTY_CODE = "0";

    private IUserBiz iUserBiz;
    private IUserRegisterBiz iUserRegisterBiz;
    /**
     * A code is accepted only if it is exactly this many characters long.
     */
    private final int CODE_LENGTH = 6;// 验证码长度
    private short page;// 界面标记 忘记密码或是注册界面
    private RegisterTask registerTask;
    private FrogetPsdTask resetPsdTask;

    private static UserResigterBiz userResigterBiz = null;

    public static UserResigterBiz getInstance() {
        if (userResigterBiz == null) {
            userResigterBiz = new UserResigterBiz();
        }
        return userResigterBiz;
    }

    /**
     * BasicJudgment
     * 
     * @param page
     * @param iUserRegisterBiz
     * @param iUserBiz
     */
    public void excuteTask(short page, IUserRegisterBiz iUserRegisterBiz,
            IUserBiz iUserBiz) {

        this.page = page;
        this.iUserRegisterBiz = iUserRegisterBiz;
        this.iUserBiz = iUserBiz;
        // Both earlier tasks are detached before validation, so even a submit that then fails
        // validation stops callbacks from the previous request.
        if (registerTask != null) {
            registerTask.removeCallback();
        }
        if (resetPsdTask != null) {
            resetPsdTask.removeCallback();
        }
        BasicJudgment();
    }

    private void BasicJudgment() {

        String username = iUserRegisterBiz.getUserName();
        String code = iUserRegisterBiz.getCode();
        String newPassword = iUserRegisterBiz.getNewPassword();
        String sessionId = iUserRegisterBiz.getStrSessionId();

        // Checks stop at the first failure, each reported with type 3: empty username or password,
        // a username that is not a mobile number (email is not accepted here), no session id from
        // an earlier code request, a code not exactly 6 long, then a password length outside 6 to
        // 20.
        if (KjUtils.isStringEmpty(username)
                || KjUtils.isStringEmpty(newPassword)) {
            iUserBiz.showFailedError((short) 3,
                    KjUtils.getString(R.string.numberOrPasswordEmpty));
            return;
        }
        if (!KjUtils.isMobileNum(username)) {
            iUserBiz.showFailedError((short) 3,
                    KjUtils.getString(R.string.numberError));
            return;
        }
        if (KjUtils.isStringEmpty(sessionId)) {// 判断sessionID
            iUserBiz.showFailedError((short) 3,
                    KjUtils.getString(R.string.no_code));
            return;
        }
        if (KjUtils.isStringEmpty(code) || code.length() != CODE_LENGTH) {
            iUserBiz.showFailedError((short) 3,
                    KjUtils.getString(R.string.code_error));
            return;
        }
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            iUserBiz.showFailedError((short) 3,
                    KjUtils.getString(R.string.passwordError));
            return;
        }
        iUserBiz.showLoading();
        if (page == 2) {// 界面标示 2 为注册界面，其他为忘记密码界面
            // The register task is built fresh each time with page (2) as its code, which matches
            // the task == 2 branch of onTaskBack.
            registerTask = new RegisterTask(this, page);
            registerTask.setData(username, code, newPassword, EMPTY_CODE,
                    sessionId);
            registerTask.start();
        } else {
            // The reset task is built once with code 3 and then reused with new data; for example
            // page 1 starts it, and it reports back as task 3.
            if (resetPsdTask == null) {
                resetPsdTask = new FrogetPsdTask(this, (short) 3);
            }
            resetPsdTask.setData(username, code, newPassword, sessionId);
            resetPsdTask.start();
        }

    }

    @Override
    public void onTaskBack(short task) {
        int ret;
        // Codes other than 2 and 3 are ignored, so hideLoading is not called for them.
        if (task == 2) {
            iUserBiz.hideLoading();
            ret = registerTask.getRet();
            switch (ret) {
                case 0:
                    iUserBiz.showToast();
                    break;
                case 100:
                    // After a ret of 100 the shared boolean "timer" is set to true before leaving
                    // the screen.
                    SharedManager.setSharedBoolean("timer", true);
                    iUserBiz.toActivity();
                    break;
                case 102:
                    iUserBiz.showFailedError((short) 3, KjUtils.getString(R.string.register_error));
                    break;
                case 104:
                    iUserBiz.sessionExpired();
                    break;
                default:
                    iUserBiz.showFailedError((short) 3, registerTask.getResult());
                    break;
            }
        } else if (task == 3) {
            iUserBiz.hideLoading();
            ret = resetPsdTask.getRet();
            switch (ret) {
                case 0:
                    iUserBiz.showToast();
                    break;
                case 100:
                    // A successful reset shows reset_success as a type 2 message, then navigates
                    // away.
                    iUserBiz.showFailedError((short) 2,
                            KjUtils.getString(R.string.reset_success));
                    iUserBiz.toActivity();
                    break;
                case 102:
                    iUserBiz.showFailedError((short) 3,
                            KjUtils.getString(R.string.reset_error));
                    break;
                case 104:
                    iUserBiz.sessionExpired();
                    break;
                default:
                    iUserBiz.showFailedError((short) 3,
                            resetPsdTask.getResult());
                    break;
            }
        }
    }
}
