/*
 * Validates a RegisterForm and submits it through ModifyPhoneTask (id 0), with a flag drawn from
 * the cached UserInfo. register stores form and view, detaches the previous task and validates;
 * onResult2 hides loading first and maps the result code to a toast, the session-expired screen or
 * onResult on success.
 */
package com.belrefen.account.presenter;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.request.ModifyPhoneTask;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;

/**
 * 注册逻辑处理类
 */
public class RegisterPresenter implements ResultCallback {
    private ModifyPhoneTask registerTask;

    private RegisterForm registerForm;
    private PresenterView view;

    private static RegisterPresenter instance = null;

    public static RegisterPresenter getInstance() {
        if (instance == null)
            instance = new RegisterPresenter();
        return instance;
    }

    private void validateAndRegister() {
        String username = registerForm.getUserName();
        String phone = registerForm.getPhone();
        // The e-mail field is held as referral and passed as the fourth task parameter.
        String referral = registerForm.getEmail();
        String password = registerForm.getPassword();

        // Only the first failure is shown: missing name or password, then missing phone or e-mail,
        // then password length outside 6 to 20; e.g. a 21-character password fails the third.
        if (AppUtil.isEmptyString(username) || AppUtil.isEmptyString(password)) {
            view.showToast((short) 3, AppUtil.getStringById(2131230878));
        } else if (AppUtil.isEmptyString(phone) || AppUtil.isEmptyString(referral)) {
            view.showToast((short) 3, AppUtil.getStringById(2131230865));
        } else if (password.length() < 6 || password.length() > 20) {
            view.showToast((short) 3, AppUtil.getStringById(2131230880));
        } else {
            registerTask = new ModifyPhoneTask(this, (short) 0);
            // The last parameter is 0 only when UserInfo holds neither phone nor e-mail; any
            // cached value gives 1.
            if (AppUtil.isEmptyString(UserInfo.getInstance().getPhone()) &&
                    AppUtil.isEmptyString(UserInfo.getInstance().getEmail())) {
                registerTask.setParams(username, phone, password, referral, 0);
            } else {
                registerTask.setParams(username, phone, password, referral, 1);
            }
            registerTask.start();
            view.showLoading();
        }
    }

    public void register(RegisterForm registerForm, PresenterView view) {
        this.registerForm = registerForm;
        this.view = view;
        if (registerTask != null)
            registerTask.detach();
        validateAndRegister();
    }

    @Override
    public void onResult2(short taskId) {
        view.dismissLoading();
        // taskId is not checked because this presenter runs one task.
        switch (registerTask.getResultCode()) {
            case 0:
                view.showNetworkError();
                break;
            case 100:
                view.showToast((short) 2, registerTask.getResult());
                view.onResult();
                break;
            case 102:
                view.showToast((short) 3, AppUtil.getStringById(2131230892));
                break;
            case 104:
                view.showSessionExpired();
                break;
            default:
                view.showToast((short) 3, registerTask.getResult());
                break;
        }
    }
}
