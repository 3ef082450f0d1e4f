/*
 * Validates a PhoneRegisterForm and, depending on the request type given to start, sends either a
 * RegisterRequest (type and task id 2) or a ForgetPasswordRequest (any other type, task id 3).
 * start stores type, form and view, detaches both tasks, then validate runs the checks and starts
 * at most one request. onResult2 picks the task by id; on success the register path sets the
 * "timer" preference before notifying the view, and the other path shows a message first.
 */
package com.belrefen.account.presenter;

import com.belrefen.account.request.ForgetPasswordRequest;
import com.belrefen.account.request.RegisterRequest;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;

/**
 * 该类处理手机注册的逻辑处理类
 */
public class PhoneRegisterPresenter implements ResultCallback {
    /**
     * 2 selects registration; every other value selects the ForgetPasswordRequest path.
     */
    private short requestType;
    private PhoneRegisterForm phoneForm;
    private PresenterView view;

    private static PhoneRegisterPresenter instance = null;
    /**
     * Sent as the fourth registration value; ForgetPasswordRequest takes no such value.
     */
    private final String defaultCode = "0";

    /**
     * Exact password length required by validate; e.g. a 7-character password fails the fourth
     * check.
     */
    private final int codeLength = 6;
    private ForgetPasswordRequest codeTask;
    private RegisterRequest registerTask;

    public static PhoneRegisterPresenter getInstance() {
        if (instance == null)
            instance = new PhoneRegisterPresenter();
        return instance;
    }

    /**
     * The checks run in order: name and code present, name is a phone number, phone present, password
     * length, code length. Only the first failure is shown.
     */
    private void validate() {
        String username = phoneForm.getUserName();
        String password = phoneForm.getPassword();
        String verifyCode = phoneForm.getVerifyCode();
        String phone = phoneForm.getPhone();

        if (AppUtil.isEmptyString(username) || AppUtil.isEmptyString(verifyCode)) {
            view.showToast((short) 3, AppUtil.getStringById(2131230878));
        } else if (!AppUtil.isValidPhone(username)) {
            view.showToast((short) 3, AppUtil.getStringById(2131230879));
        } else if (AppUtil.isEmptyString(phone)) {
            view.showToast((short) 3, AppUtil.getStringById(2131230865));
        } else if (AppUtil.isEmptyString(password) || password.length() != codeLength) {
            view.showToast((short) 3, AppUtil.getStringById(2131230866));
        } else if (verifyCode.length() < 6 || verifyCode.length() > 20) {
            view.showToast((short) 3, AppUtil.getStringById(2131230880));
        } else {
            view.showLoading();
            if (requestType == 2) {
                registerTask = new RegisterRequest(this, (short) 2);
                registerTask.setRequestData(username, password, verifyCode, defaultCode, phone);
                registerTask.start();
            } else {
                // Like registerTask, a new ForgetPasswordRequest is built on every call: an
                // AsyncTask runs only once.
                codeTask = new ForgetPasswordRequest(this, (short) 3);
                codeTask.setRequestData(username, password, verifyCode, phone);
                codeTask.start();
            }
        }
    }

    @Override
    public void onResult2(short taskId) {
        // Ids other than 2 and 3 are ignored, leaving any loading indicator shown.
        if (taskId == 2) {
            view.dismissLoading();
            switch (registerTask.getResultCode()) {
                case 0:
                    view.showNetworkError();
                    break;
                case 100:
                    // The flag is written before the view is notified, so it is already set when
                    // onResult runs.
                    UserPrefs.putBoolean2("timer", true);
                    view.onResult();
                    break;
                case 102:
                    view.showToast((short) 3, AppUtil.getStringById(2131230888));
                    break;
                case 104:
                    view.showSessionExpired();
                    break;
                default:
                    view.showToast((short) 3, registerTask.getResult());
                    break;
            }
        } else if (taskId == 3) {
            view.dismissLoading();
            switch (codeTask.getResultCode()) {
                case 0:
                    view.showNetworkError();
                    break;
                case 100:
                    // Unlike registration, this success path shows a fixed string instead of the
                    // server's message.
                    view.showToast((short) 2, AppUtil.getStringById(2131230890));
                    view.onResult();
                    break;
                case 102:
                    view.showToast((short) 3, AppUtil.getStringById(2131230889));
                    break;
                case 104:
                    view.showSessionExpired();
                    break;
                default:
                    view.showToast((short) 3, codeTask.getResult());
                    break;
            }
        }
    }

    public void start(short type, PhoneRegisterForm phoneForm, PresenterView view) {
        this.requestType = type;
        this.phoneForm = phoneForm;
        this.view = view;
        // Both tasks are detached before validation; validate builds a new one.
        if (registerTask != null)
            registerTask.detach();
        if (codeTask != null) {
            codeTask.detach();
        }
        validate();
    }

}
