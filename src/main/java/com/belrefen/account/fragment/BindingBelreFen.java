/*
 * Signs in with phone-or-email and password, then binds the third-party account from the launching
 * intent to that signed-in account. init reads the platform code and open id extras and wires the
 * button. onClick validates input and starts a LoginTask. onTaskBack receives both the login
 * result (CODE_LOGIN) and the binding result (code 11), and starts the binding request only after
 * login reports 100. Both tasks are held in fields because onTaskBack reads getRet from whichever
 * instance the field currently holds.
 */
package com.belrefen.account.fragment;

import android.content.Intent;
import android.view.View;

import com.belrefen.account.model.UserInfo;
import com.belrefen.account.task.BindingReq;
import com.belrefen.account.task.LoginTask;
import com.belrefen.constant.ControlRefresh;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.framework.AbsFragment;

public class BindingBelreFen extends AbsFragment implements View.OnClickListener, INetEventListener {

    ErasableEditor edit_phone;
    ErasableEditor edit_pwd;
    /**
     * Task code handed to LoginTask so onTaskBack can tell its callback apart from the binding
     * request, which uses 11.
     */
    private final short CODE_LOGIN = 10;
    private String platCode;
    private String openId;
    private LoginTask loginTask;
    private BindingReq bindingReq;

    @Override
    protected int setFmViewResource() {
        return R.layout.fragment_binding_belrefen;
    }

    @Override
    protected void init() {
        setTitle(R.string.binding_belrefen_title, R.color.white);
        setTitleBarColor(KjUtils.getColor(R.color.title_blue));
        setLeftBotton(R.drawable.account_cancle);
        // platCode and openId are kept for the binding request issued after a successful login;
        // they stay null if the extras are absent.
        Intent intent = getActivity().getIntent();
        platCode = intent.getStringExtra("otherPlatCode");
        openId = intent.getStringExtra("otherOpenId");
        edit_phone = (ErasableEditor) view.findViewById(R.id.edit_phone);
        edit_pwd = (ErasableEditor) view.findViewById(R.id.edit_pwd);
        view.findViewById(R.id.btn_binding).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_binding:
                BasicJudgment(edit_phone.getText().toString().trim(), edit_pwd
                        .getText().toString().trim());
                break;

            default:
                break;
        }
    }

    /**
     * the basic judgment
     */
    private void BasicJudgment(String userName, String password) {
        // Checks run in order and stop at the first failure: empty field, then neither a mobile
        // number nor an email, then password length. onClick has already trimmed both inputs.
        if (KjUtils.isStringEmpty(userName)
                || KjUtils.isStringEmpty(password)) {
            showFailedError((short) 3,
                    KjUtils.getString(R.string.numberOrPasswordEmpty));
        } else {
            if (!KjUtils.isMobileNum(userName) && !KjUtils.isEmail(userName)) {
                showFailedError((short) 3,
                        KjUtils.getString(R.string.numberError));
            } else {
                // Accepted lengths are 6 through 20 inclusive, so a 5-character password is
                // rejected and a 6-character one goes on to the login request.
                if (password.length() < 6 || password.length() > 20) {
                    showFailedError((short) 3,
                            KjUtils.getString(R.string.passwordError));
                } else {
                    showLoading();
                    // The earlier task gets removeCallback before the field is overwritten,
                    // because onTaskBack only ever reads the task held in this field.
                    if (loginTask != null)
                        loginTask.removeCallback();
                    loginTask = new LoginTask(this, CODE_LOGIN);
                    loginTask.setData(userName, password);
                    loginTask.execute();
                }

            }
        }
    }

    @Override
    public void onTaskBack(short taskCode) {
        switch (taskCode) {
            case CODE_LOGIN:
                switch (loginTask.getRet()) {
                    case 0:
                        showToast();
                        break;
                    case 100:
                        if (bindingReq != null)
                            bindingReq.removeCallback();
                        // Integer.valueOf throws NumberFormatException when platCode is null or
                        // not numeric. Codes 1, 2 and 3 map to weibo, qq and wx; any other number
                        // leaves sns_type empty, and the request is still sent.
                        int code = Integer.valueOf(platCode);
                        String sns_type = "";
                        if (code == 1) {
                            sns_type = "weibo";
                        } else if (code == 2) {
                            sns_type = "qq";
                        } else if (code == 3) {
                            sns_type = "wx";
                        }
                        // Uses task code 11 so its result lands in the second outer case below.
                        bindingReq = new BindingReq(
                                BindingBelreFen.this, (short) 11,
                                "set", openId,
                                sns_type);
                        bindingReq.execute();
                        break;
                    default:
                        showFailedError((short) 2, "绑定失败，请重新尝试");
                        break;
                }
                break;
            case 11:
                switch (bindingReq.getRet()) {
                    case 0:
                        showToast();
                        break;
                    case 100:
                        showFailedError((short) 2, "绑定成功");
                        // A getIs_task of 0 opens screen 11 and 2 opens screen 4. Any other value
                        // persists the login locally, flags all views for refresh, and opens
                        // screen 6 if the fragment is still attached.
                        if (UserInfo.getInstance().getIs_task() == 0) {
                            iAccountFragmentBiz.startAct((short) 11);
                        } else if (UserInfo.getInstance().getIs_task() == 2) {
                            iAccountFragmentBiz.startAct((short) 4);
                        } else {
                            SharedManager.setSharedBoolean("timer", true);
                            UserInfo.getInstance().setRefreshHead(true);
                            SharedManager.saveLoginData(UserInfo
                                    .getInstance());
                            ControlRefresh.getInstance().setAllRefresh();
                            if (getActivity() != null)
                                iAccountFragmentBiz.startAct((short) 6);
                        }
                        break;
                    default:
                        showFailedError((short) 2, "绑定失败，请重新尝试");
                        break;
                }
                break;
            default:
                showToast();
                break;
        }
        // Runs after every callback, including the login callback that has just started the
        // binding request.
        hideLoading();
    }
}
