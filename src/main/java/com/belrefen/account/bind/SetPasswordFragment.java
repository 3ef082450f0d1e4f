/*
 * Takes a password entered twice and serves as the LoginForm for EmailLoginPresenter. The
 * title-bar finish button hands this form to login, and onResult asks the host to show the next
 * page.
 */
package com.belrefen.account.bind;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.belrefen.account.presenter.EmailLoginPresenter;
import com.belrefen.account.presenter.LoginForm;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.base.BaseTitleFragment;

public class SetPasswordFragment extends BaseTitleFragment implements
        OnClickListener, LoginForm {

    private ErasableEditor passwordInput, confirmInput;

    private ImageButton submitButton;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_check_password;
    }

    @Override
    protected void initData() {
        setHeaderColor(AppUtil.getColor2(R.color.title_bar_bg));
        setTitle(R.string.old_password_title, R.color.title_text);
        setBackButton(R.drawable.back_icon);
        setSubmitIcon(R.drawable.finish_icon);

        passwordInput = (ErasableEditor) rootView.findViewById(R.id.old_password);
        confirmInput = (ErasableEditor) rootView.findViewById(R.id.check_password);

        passwordInput.setResID(R.drawable.account_line_icon);
        confirmInput.setResID(R.drawable.account_line_icon);


    }

    @Override
    public String getAccount() {
        // Returns the first password field (old_password), so the presenter receives it as the
        // account value and the confirmation field as getPassword.
        return passwordInput.getText().toString().trim();
    }

    @Override
    public void onResult(Object... params) {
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
    public String getPassword() {
        return confirmInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                AppUtil.hideSoftKeyboard(getActivity());
                EmailLoginPresenter.getInstance().login(this,this);
                break;
        }
    }


}
