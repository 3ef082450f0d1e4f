/*
 * Runs two requests for an e-mail address typed into an AccountForm: loginWithEmail sends a
 * SendEmailRequest (id 2) and loginWithAccount sends a SetEmailTask (id 3) with the secondary
 * field and password. Both entry points store the form and view, detach the previous task of their
 * kind and call startLogin, which rejects addresses that are not valid e-mails. onResult2 branches
 * on the task id; when task 3 succeeds the address is saved to UserInfo and to preferences under
 * "email" before the view is told.
 */
package com.belrefen.account.presenter;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.request.SendEmailRequest;
import com.belrefen.account.request.SetEmailTask;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.util.AppUtil;
import com.belrefen.util.StatusHelper;
import com.belrefen.util.callback.ResultCallback;

/**
 * 该类用于处理登录时的逻辑业务，包含邮箱登录以及账号登录。
 */
public class LoginPresenter implements ResultCallback {
    private SetEmailTask loginTask; //账号密码登录
    private SendEmailRequest signInTask; //邮箱登录
    private String email; //账号
    private AccountForm accountForm;
    /**
     * Created once under a class lock; the private constructor leaves getInstance as the only way
     * to obtain it.
     */
    private static LoginPresenter instance;
    private PresenterView view;

    private LoginPresenter() {
    }

    public static LoginPresenter getInstance() {
        if (instance == null) {
            synchronized (LoginPresenter.class) {
                if (instance == null) {
                    instance = new LoginPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * true sends a SendEmailRequest (id 2) and false sends a SetEmailTask (id 3). An account that
     * is not an e-mail address clears the form, shows a toast and starts no request.
     */
    private void startLogin(boolean isEmail) {
        // Kept in a field because onResult2 stores this address after task 3 succeeds.
        email = accountForm.getAccount();
        if (AppUtil.isValidEmail(email)) {
            view.showLoading();
            if (isEmail) {
                signInTask = new SendEmailRequest(this, (short) 2, email);
                signInTask.start();
            } else {
                // The last SetEmailTask argument is 0 when the cached UserInfo has neither phone
                // nor e-mail, otherwise 1; e.g. a user with only a phone sends 1.
                if (AppUtil.isEmptyString(UserInfo.getInstance().getPhone()) &&
                        AppUtil.isEmptyString(UserInfo.getInstance().getEmail())) {
                    loginTask = new SetEmailTask(this, (short) 3, email,
                            accountForm.getSecondaryField(), accountForm.getPassword(), 0);
                } else {
                    loginTask = new SetEmailTask(this, (short) 3, email,
                            accountForm.getSecondaryField(), accountForm.getPassword(), 1);
                }
                loginTask.start();
            }
        } else {
            accountForm.clear();
            view.showToast((short) 3, AppUtil.getStringById(2131230917));
        }
    }

    public void loginWithAccount(AccountForm accountForm, PresenterView view) {
        this.accountForm = accountForm;
        this.view = view;
        if (loginTask != null) {
            loginTask.detach();
        }
        startLogin(false);
    }

    @Override
    public void onResult2(short taskId) {
        // Ids other than 2 and 3 match no case, so nothing is shown and loading is not dismissed.
        switch (taskId) {
            case 2:
                view.dismissLoading();
                // Every failure of task 2 clears the form; success only shows the server's
                // message.
                switch (signInTask.getResultCode()) {
                    case 0:
                        view.showNetworkError();
                        accountForm.clear();
                        break;
                    case 100:
                        view.showToast((short) 2, signInTask.getResult());
                        break;
                    case 104:
                        accountForm.clear();
                        view.showSessionExpired();
                        break;
                    default:
                        accountForm.clear();
                        view.showToast((short) 3, signInTask.getResult());
                        break;
                }
                break;
            case 3:
                view.dismissLoading();
                // Failures of task 3 leave the form untouched.
                switch (loginTask.getResultCode()) {
                    case 0:
                        view.showNetworkError();
                        break;
                    case 100:
                        view.showToast((short) 2, loginTask.getResult());
                        UserInfo.getInstance().setEmail(email);
                        UserPrefs.putString2("email", email);
                        view.onResult();
                        break;
                    case 104:
                        view.showSessionExpired();
                        break;
                    default:
                        view.showToast((short) 3, loginTask.getResult());
                        break;
                }
                break;

        }
    }

    public void loginWithEmail(final AccountForm accountForm, PresenterView view) {
        this.accountForm = accountForm;
        this.view = view;
        if (signInTask != null) {
            signInTask.detach();
        }
        startLogin(true);
    }
}
