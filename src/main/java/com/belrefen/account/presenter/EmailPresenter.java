/*
 * Sends a request through SendMessageTask for the address in an EmailForm, with the caller's
 * request type, and updates the form from the reply. start stores form, view and type, then
 * sendEmail validates and launches the task. onResult2 passes the returned session id to setEmail
 * on success and resets the form on every other outcome.
 */
package com.belrefen.account.presenter;

import com.belrefen.account.request.SendMessageTask;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;

/**
 * 该类处理邮箱请求逻辑
 */
public class EmailPresenter implements ResultCallback {
    private SendMessageTask emailTask;
    private EmailForm emailForm;
    private PresenterView view;
    /**
     * The type given to start, forwarded unchanged to the task.
     */
    private short requestType;

    /**
     * Public, so code outside getInstance can read or replace the shared presenter.
     */
    public static EmailPresenter instance = null;

    public static EmailPresenter getInstance() {
        if (instance == null)
            instance = new EmailPresenter();
        return instance;
    }

    private void sendEmail() {
        String email = emailForm.getUserName();
        // The address must be non-null, non-empty and be a phone number. The form is locked before
        // sending and reset whenever validation fails.
        if (email != null && email.length() > 0 && AppUtil.isValidPhone(email)) {
            emailForm.lock();
            if (emailTask != null)
                emailTask.detach();
            emailTask = new SendMessageTask(this, (short) 0);
            emailTask.setParams(email, requestType);
            emailTask.execute();
        } else {
            emailForm.reset();
            view.showToast((short) 3, AppUtil.getStringById(2131230879));
        }
    }

    public void start(EmailForm emailForm, PresenterView view, short type) {
        this.emailForm = emailForm;
        this.view = view;
        this.requestType = type;
        if (emailTask != null)
            emailTask.detach();
        sendEmail();
    }

    @Override
    public void onResult2(short taskId) {
        // Only code 100 keeps the form's state, storing the session id; codes 0, 102, 104 and any
        // other all reset it.
        switch (emailTask.getResultCode()) {
            case 0:
                view.showNetworkError();
                emailForm.reset();
                break;
            case 100:
                view.showToast((short) 2, emailTask.getResult());
                emailForm.setEmail(emailTask.getSessionId());
                break;
            case 102:
                view.showToast((short) 2, AppUtil.getStringById(2131230856));
                emailForm.reset();
                break;
            case 104:
                view.showSessionExpired();
                emailForm.reset();
                break;
            default:
                view.showToast((short) 2, emailTask.getResult());
                emailForm.reset();
                break;
        }
    }
}
