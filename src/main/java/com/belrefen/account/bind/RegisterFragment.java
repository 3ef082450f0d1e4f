/*
 * Registration form that serves as the AccountForm for LoginPresenter. The account, code and
 * password fields are read through the getters. The title-bar finish button calls
 * loginWithAccount, and the send-code button starts its countdown and calls loginWithEmail. clear
 * stops the countdown, and onResult asks the host to show the next page.
 */
package com.belrefen.account.bind;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.presenter.AccountForm;
import com.belrefen.account.presenter.LoginPresenter;
import com.belrefen.account.view.CountdownButton;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.base.BaseTitleFragment;

public class RegisterFragment extends BaseTitleFragment implements
        OnClickListener, AccountForm {

    private ErasableEditor phoneInput, codeInput, passwordInput;

    private CountdownButton sendCodeButton;

    private ImageButton submitButton;


    @Override
    protected void initData() {
        setHeaderColor(AppUtil.getColor2(R.color.title_bar_bg));
        setTitle(R.string.register, R.color.title_text);
        setBackButton(R.drawable.back_icon);
        // Wires the title bar's right button as the submit control before the fields are looked
        // up.
        setSubmitIcon(R.drawable.finish_icon);

        phoneInput = (ErasableEditor) rootView.findViewById(R.id.account);
        codeInput = (ErasableEditor) rootView.findViewById(R.id.code);
        passwordInput = (ErasableEditor) rootView.findViewById(R.id.bind_password);
        sendCodeButton = (CountdownButton) rootView
                .findViewById(R.id.send_verify_code);
        sendCodeButton.setOnClickListener(this);
        phoneInput.setResID(R.drawable.account_line_icon);
        codeInput.setResID(R.drawable.account_line_icon);
        // The password hint is changed only when the user has neither a phone nor an email on
        // record.
        if(AppUtil.isEmptyString(UserInfo.getInstance().getPhone()) && AppUtil.isEmptyString(UserInfo.getInstance().getEmail())) {
            passwordInput.setHint(AppUtil.getStringById(R.string.input_password));
        }
    }

    @Override
    public String getAccount() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onResult(Object... params) {
        callback.showPage();
    }

    protected void setSubmitIcon(int res) {
        submitButton = (ImageButton) rootView
                .findViewById(R.id.title_right);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setImageResource(res);
        submitButton.setOnClickListener(this);
    }

    @Override
    public String getSecondaryField() {
        // The code field's trimmed text is what this form returns as its secondary field.
        return codeInput.getText().toString().trim();
    }

    @Override
    public void clear() {
        // Only stops the send-code countdown; the field contents are left as typed.
        sendCodeButton.stopCountdown();
    }

    @Override
    public String getPassword() {
        String code = passwordInput.getText().toString().trim();
        return code;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                AppUtil.hideSoftKeyboard(getActivity());
                LoginPresenter.getInstance().loginWithAccount(this,this);
                break;
            case R.id.send_verify_code:// 获取验证码
                AppUtil.hideSoftKeyboard(getActivity());
                // The countdown is started here by the fragment itself, before the presenter call
                // is made.
                sendCodeButton.startCountdown();
                LoginPresenter.getInstance().loginWithEmail(this,this);
                break;

        }
    }



}
