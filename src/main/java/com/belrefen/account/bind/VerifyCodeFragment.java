/*
 * Collects a username, a password and a verification code for the phone registration and email
 * presenters. It implements both form interfaces, so the presenters can read the fields and drive
 * the countdown through lock and reset. The token field is shared by both interfaces: setEmail
 * writes it and getPhone returns it. The type given to the constructor decides where the skip
 * button goes.
 */
package com.belrefen.account.bind;

import android.view.View;
import android.widget.TextView;

import com.belrefen.account.presenter.EmailForm;
import com.belrefen.account.presenter.EmailPresenter;
import com.belrefen.account.presenter.PhoneRegisterForm;
import com.belrefen.account.presenter.PhoneRegisterPresenter;
import com.belrefen.account.view.CountdownButton;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.base.BaseTitleFragment;

/**
 * To verify code.
 */
public class VerifyCodeFragment extends BaseTitleFragment implements View.OnClickListener, EmailForm, PhoneRegisterForm {

    /**
     * Null until setEmail is called; after that getPhone returns the same string.
     */
    private String token;

    /**
     * It is 0 after the no-argument constructor; only the value 2 changes what the skip button
     * does.
     */
    private short type;

    private CountdownButton countdownButton;

    public VerifyCodeFragment() {
    }

    public VerifyCodeFragment(short type) {
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verifycode;
    }

    @Override
    protected void initData() {
        super.initData();
        rootView.findViewById(R.id.fragment_verifycode_verifyBtn).setOnClickListener(this);
        rootView.findViewById(R.id.fragment_verifycode_getBtn).setOnClickListener(this);
        rootView.findViewById(R.id.fragment_verifycode_tips).setOnClickListener(this);

        // Kept in a field so that lock and reset can start and stop the countdown after initData.
        countdownButton = (CountdownButton) rootView.findViewById(R.id.fragment_verifycode_getButton);
        countdownButton.setOnClickListener(this);

        setTitle(R.string.fragment_verifycode_title, R.color.ds_black);
        setBackButton(R.drawable.ic_navigate_back);
        backButton.setOnClickListener(this);

        TextView skipTv = (TextView) rootView.findViewById(R.id.rightBtn);
        skipTv.setText(AppUtil.getStringById(R.string.btn_skip));
        skipTv.setTextColor(AppUtil.getColor2(R.color.ds_black));
        skipTv.setOnClickListener(this);
    }

    @Override
    public String getUserName() {
        // The text is read and trimmed on each call and is never cached, so the presenter always
        // sees what is in the field at that moment.
        return ((ErasableEditor) rootView.findViewById(R.id.fragment_verifycode_accountEdit)).getText().toString().trim();
    }

    @Override
    public void setEmail(String pEmail) {
        token = pEmail;
    }

    @Override
    public void onResult(Object... results) {
        // Ignores the results and reports code 4 to the host.
        callback.onResult((short) 4);
    }

    @Override
    public String getVerifyCode() {
        return ((ErasableEditor) rootView.findViewById(R.id.fragment_verifycode_modPwdEd)).getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return token;
    }

    @Override
    public void reset() {
        // The countdown is stopped only while getActivity() is non-null.
        if (getActivity() != null) {
            countdownButton.stopCountdown();
        }
    }

    @Override
    public void lock() {
        // Unlike reset, this does not check getActivity() first, so it must only be called while
        // the view exists.
        countdownButton.startCountdown();
    }

    @Override
    public String getPassword() {
        return ((ErasableEditor) rootView.findViewById(R.id.fragment_verifycode_pwdEd)).getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbt_left:
                callback.showPage();
                break;
            case R.id.fragment_verifycode_verifyBtn:
                // Passes this fragment as both arguments together with code 2; the presenter then
                // reads the fields through the getters above.
                PhoneRegisterPresenter.getInstance().start((short) 2, this, this);
                break;
            case R.id.fragment_verifycode_tips:
                AppUtil.hideSoftKeyboard(getActivity());
                break;
            case R.id.fragment_verifycode_getBtn:
                callback.onResult((short) 5);
                break;
            case R.id.fragment_verifycode_getButton:
                // Hides the soft keyboard before asking EmailPresenter for a code, with code 1.
                AppUtil.hideSoftKeyboard(getActivity());
                EmailPresenter.getInstance().start(this, this, (short) 1);
                break;
            case R.id.rightBtn:
                // With type 2 the skip returns to the previous page, and the break inside the if
                // stops it from also reporting code 1. Any other type reports code 1.
                if (type == 2) {
                    callback.showPage();
                    break;
                }
                callback.onResult((short) 1);
                break;
        }
    }

}
