/*
 * Links a third-party platform identity to an existing account in two chained requests. The phone
 * or email and the password are checked locally and sent as a LoginRequest with code 10. On
 * success, an AccountBindTask with code 11 binds the open id passed in the activity's intent.
 * onResult2 dispatches on that code, and a successful bind routes on UserInfo's state to callback
 * codes 11, 4 or 6. The loading view stays up from submit until the second step ends.
 */
package com.belrefen.account.bind;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.request.AccountBindTask;
import com.belrefen.account.request.LoginRequest;
import com.belrefen.app.FeatureFlags;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.callback.ResultCallback;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.base.BaseTitleFragment;

public class BindAccountFragment extends BaseTitleFragment implements
        OnClickListener, ResultCallback {

    ErasableEditor phoneInput, passwordInput;

    /**
     * Read from the host activity's intent in initData; otherPlatCode is parsed as an integer when
     * binding.
     */
    private String otherPlatCode, otherOpenId;

    private LoginRequest registerTask;

    private AccountBindTask bindTask;
    /**
     * Code for the login step; the bind step uses requestCode + 1 so both results can share
     * onResult2.
     */
    private final short requestCode = 10;

    @Override
    protected void initData() {
        setTitle(R.string.bind_account, R.color.title_text);
        setHeaderColor(AppUtil.getColor2(R.color.title_bar_bg));
        setBackButton(R.drawable.back_icon);
        Intent intent = getActivity().getIntent();
        otherPlatCode = intent.getStringExtra("otherPlatCode");
        otherOpenId = intent.getStringExtra("otherOpenId");

        phoneInput = (ErasableEditor) rootView.findViewById(R.id.phone);
        passwordInput = (ErasableEditor) rootView.findViewById(R.id.bind_password);
        rootView.findViewById(R.id.signup_btn).setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_acount;
    }

    /**
     * 显示提交之后的请求结果
     */
    @Override
    public void onResult2(short code) {
        switch (code) {
            case requestCode://步骤1-提交绑定
                switch (registerTask.getResultCode()) {
                    case 0:
                        showNetworkError();
                        break;
                    case 100:
                        // Detaches any earlier bind task so only the new one reports back.
                        if (bindTask != null) {
                            bindTask.detach();
                        }
                        String type = "";
                        // Maps the platform code to the bind type: 1 is weibo, 2 is qq, 3 is wx,
                        // and any other number leaves type empty. otherPlatCode must be a numeric
                        // string, or Integer.valueOf throws.
                        if (Integer.valueOf(otherPlatCode) == 1) {
                            type = "weibo";
                        } else if (Integer.valueOf(otherPlatCode) == 2) {
                            type = "qq";
                        } else if (Integer.valueOf(otherPlatCode) == 3) {
                            type = "wx";
                        }
                        bindTask = new AccountBindTask(this, (short) (requestCode + 1), "set", otherOpenId, type);
                        bindTask.execute();
                        // The login result is never shown to the user; the bind step's result
                        // decides the message.
                        return;
                    default:
                        showToast((short) 2, "绑定失败，请重新尝试");
                        break;
                }
                break;
            case requestCode + 1://步骤二-绑定确认
                switch (bindTask.getResultCode()) {
                    case 0:
                        showNetworkError();
                        break;
                    case 100:
                        showToast((short) 2, "绑定成功");
                        // States 0 and 2 hand off to other pages through callback codes 11 and 4
                        // without saving the login. Any other state stores the account, marks the
                        // session logged in, enables the feature flags and reports 6.
                        if (UserInfo.getInstance().getState() == 0) {
                            callback.onResult((short) 11);
                        } else if (UserInfo.getInstance().getState() == 2) {
                            callback.onResult((short) 4);
                        } else {
                            UserPrefs.putBoolean2("timer", true);
                            UserInfo.getInstance().setLoggedIn(true);
                            UserPrefs.saveAccount(UserInfo.getInstance());
                            FeatureFlags.getInstance().setAllFlags();
                            // Code 6 is sent only while the fragment is still attached to an
                            // activity.
                            if (getActivity() != null) {
                                callback.onResult((short) 6);
                            }
                        }
                        break;
                    default:
                        showToast((short) 2, "绑定失败，请重新尝试");
                        break;
                }
                break;
            default:
                showNetworkError();
                break;
        }
        // Runs for every branch except a started bind step, so the loading view closes on success,
        // failure and unknown codes.
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signup_btn:
                submitRegistration(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                break;

        }
    }

    private void submitRegistration(String phone, String pwd) {
        // Both fields were trimmed by the caller, so whitespace-only input counts as empty.
        if (AppUtil.isEmptyString(phone) || AppUtil.isEmptyString(pwd)) {
            showToast((short) 3, AppUtil.getStringById(R.string.unotnull));
            return;
        }
        // The account may be a phone number or an email address. The password must be 6 to 20
        // characters inclusive: 5 is rejected, 20 is accepted.
        if (AppUtil.isValidPhone(phone) || AppUtil.isValidEmail(phone)) {
            if (pwd.length() < 6 || pwd.length() > 20) {
                showToast((short) 3, AppUtil.getStringById(R.string.pwd_size));
                return;
            }
        } else {
            showToast((short) 3, AppUtil.getStringById(R.string.usererror));
            return;
        }
        showLoading();

        // Detaches a previous login task so a repeated tap delivers only one result.
        if (registerTask != null) {
            registerTask.detach();
        }
        registerTask = new LoginRequest(this, requestCode);
        registerTask.setCredentials(phone, pwd);
        registerTask.execute();
    }


}
