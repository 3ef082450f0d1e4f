/*
 * Adds a phone number to the current account, acting as both the RegisterForm and the EmailForm
 * that the presenters read fields from and report back to. The send-code button calls
 * EmailPresenter, and lock and reset start and stop that button's countdown. The title-bar finish
 * button calls RegisterPresenter.register. onResult stores the entered number in prefs and on
 * UserInfo and asks the host to show the next page.
 */
package com.belrefen.account.bind;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.presenter.EmailForm;
import com.belrefen.account.presenter.EmailPresenter;
import com.belrefen.account.presenter.RegisterForm;
import com.belrefen.account.presenter.RegisterPresenter;
import com.belrefen.account.view.CountdownButton;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.base.BaseTitleFragment;

public class BindPhoneFragment extends BaseTitleFragment implements
        OnClickListener, RegisterForm, EmailForm {

    private ErasableEditor phoneInput, codeInput, passwordInput;

    private CountdownButton sendCodeButton;

    private ImageButton submitButton;


    /**
     * Set only through setEmail and returned by getEmail; nothing else in this class assigns it.
     */
    private String phoneNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    protected void initData() {
        setHeaderColor(AppUtil.getColor2(R.color.title_bar_bg));
        setTitle(R.string.bind_phone, R.color.title_text);
        setBackButton(R.drawable.back_icon);
        setSubmitIcon(R.drawable.finish_icon);

        rootView.findViewById(R.id.sign_up).setOnClickListener(this);
        sendCodeButton = (CountdownButton) rootView
                .findViewById(R.id.send_verify_code);
        sendCodeButton.setOnClickListener(this);

        phoneInput = (ErasableEditor) rootView.findViewById(R.id.phone);
        codeInput = (ErasableEditor) rootView.findViewById(R.id.code);
        passwordInput = (ErasableEditor) rootView.findViewById(R.id.bind_password);

        codeInput.setResID(R.drawable.account_line_icon);
        phoneInput.setResID(R.drawable.account_line_icon);
        passwordInput.setResID(R.drawable.account_line_icon);
        // The password hint is changed only for a user with neither a phone nor an email on
        // record.
        if(AppUtil.isEmptyString(UserInfo.getInstance().getPhone()) && AppUtil.isEmptyString(UserInfo.getInstance().getEmail())) {
            passwordInput.setHint(AppUtil.getStringById(R.string.input_password));
        }
    }

    @Override
    public String getUserName() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public void setEmail(String email) {
        this.phoneNumber = email;
    }

    @Override
    public void onResult(Object... params) {
        // Saves getUserName, the phone field's trimmed text, under "phone" and on UserInfo before
        // switching pages.
        UserPrefs.putString2("phone", getUserName());
        UserInfo.getInstance().setPhone(getUserName());
        callback.showPage();
    }

    protected void setSubmitIcon(int res) {
        // Turns the shared title bar's right button into the submit control, so rootView must
        // already be inflated.
        submitButton = (ImageButton) rootView
                .findViewById(R.id.title_right);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setImageResource(res);
        submitButton.setOnClickListener(this);
    }

    @Override
    public String getPhone() {
        // Returns the verification-code field's text; this is what the presenters receive through
        // getPhone.
        return codeInput.getText().toString().trim();
    }

    @Override
    public String getEmail() {
        return phoneNumber;
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    @Override
    public void reset() {
        Activity activity = getActivity();
        // Skips stopping the countdown once the fragment is no longer attached to an activity.
        if (activity != null) {
            sendCodeButton.stopCountdown();
        }
    }

    @Override
    public void lock() {
        sendCodeButton.startCountdown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up:// 账号注册
                // Only hides the keyboard; this button starts no request.
                AppUtil.hideSoftKeyboard(getActivity());
                break;
            case R.id.title_right:// 完成注册注册
                AppUtil.hideSoftKeyboard(getActivity());
                RegisterPresenter.getInstance().register(this,this);
                break;
            case R.id.send_verify_code:// 获取验证码
                AppUtil.hideSoftKeyboard(getActivity());
                EmailPresenter.getInstance().start(this,this,(short) 1);
                break;

        }
    }


}
