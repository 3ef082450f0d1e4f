/*
 * Checks a login form's account and password, then runs a ModifyPasswordTask with id 0 and reports
 * its result code to a PresenterView. login stores the form and view, detaches any earlier task
 * and validates; the singleton keeps the last form, view and task for onResult2.
 */
package com.belrefen.account.presenter;

import com.belrefen.account.request.ModifyPasswordTask;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;

/**
 * 邮箱登录表现者
 */
public class EmailLoginPresenter implements ResultCallback {
    private ModifyPasswordTask loginTask;

    private LoginForm loginForm;
    private PresenterView view;

    private static EmailLoginPresenter instance = null;

    public static EmailLoginPresenter getInstance() {
        if (instance == null)
            instance = new EmailLoginPresenter();
        return instance;
    }

    /**
     * Only the first failing check is shown: empty account, empty password, then either length
     * outside 6 to 20 characters; e.g. account "abcdef" with a 5-character password reaches the
     * length check and shows its toast.
     */
    private void validateAndLogin() {
        String username = loginForm.getAccount();
        String password = loginForm.getPassword();

        if (AppUtil.isEmptyString(username)) {
            view.showToast((short) 3, AppUtil.getStringById(2131230915));
        } else if (AppUtil.isEmptyString(password)) {
            view.showToast((short) 3, AppUtil.getStringById(2131230916));
        } else if (username.length() < 6 || username.length() > 20 || password.length() < 6 || password.length() > 20) {
            view.showToast((short) 3, AppUtil.getStringById(2131230880));
        } else {
            loginTask = new ModifyPasswordTask(this, (short) 0);
            loginTask.setPasswords(username, password);
            loginTask.start();
            view.showLoading();
        }
    }

    public void login(LoginForm loginForm, PresenterView view) {
        this.loginForm = loginForm;
        this.view = view;
        if (loginTask != null)
            loginTask.detach();
        validateAndLogin();
    }

    @Override
    public void onResult2(short taskId) {
        // Loading is dismissed first, so every result branch leaves it hidden; taskId is not read
        // because this presenter runs only one task.
        view.dismissLoading();
        switch (loginTask.getResultCode()) {
            case 0:
                view.showNetworkError();
                break;
            case 100:
                view.showToast((short) 2, loginTask.getResult());
                view.onResult();
                break;
            case 102:
                view.showToast((short) 3, AppUtil.getStringById(2131230891));
                break;
            case 104:
                view.showSessionExpired();
                break;
            default:
                view.showToast((short) 3, loginTask.getResult());
                break;
        }
    }

}
