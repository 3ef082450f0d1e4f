/*
 * Runs the registration screen: the phone number, verification code and password are read from the
 * layout's editors, the countdown button requests a code, and the register button submits. The
 * fragment passes itself twice into excuteTask on the UserAuthCodeBiz and UserResigterBiz
 * singletons. The interface methods it implements read those editors and update the countdown, the
 * stored session id and navigation. All navigation goes through the inherited iAccountFragmentBiz.
 * init must run before any click or getter, because each of them uses the inherited view or
 * countBtn.
 */
package com.belrefen.account.fragment;

import android.view.View;
import android.widget.TextView;

import com.belrefen.account.control.IUserAuthCodeBiz;
import com.belrefen.account.control.IUserRegisterBiz;
import com.belrefen.account.control.UserAuthCodeBiz;
import com.belrefen.account.control.UserResigterBiz;
import com.belrefen.account.view.CountdownButton;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.framework.AbsFragment;

public class RegisterFragment extends AbsFragment implements
        View.OnClickListener, IUserRegisterBiz, IUserAuthCodeBiz {

    private CountdownButton countBtn;
    /**
     * Chooses what the right title link does: 2 goes back, and any other value, including the
     * default 0 from the no-argument constructor, opens page 1 through startAct.
     */
    private short pageNumber;
    /**
     * Holds whatever setStrSessionId last stored, and getStrSessionId returns it unchanged; it
     * stays null until the first set.
     */
    private String sessionId;

    public RegisterFragment() {
    }

    public RegisterFragment(short pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbt_left:
                iAccountFragmentBiz.onBack();
                break;
            case R.id.tv_right:
                if (pageNumber == 2) {
                    iAccountFragmentBiz.onBack();
                } else {
                    iAccountFragmentBiz.startAct((short) 1);
                }
                break;
            case R.id.countBtn:
                KjUtils.hideSoftInput(getActivity());
                // Hides the keyboard first, then requests a code with this fragment as both
                // arguments and kind 1.
                UserAuthCodeBiz.getInstance().excuteTask(this, this,
                        (short) 1);
                break;
            case R.id.ll_register:
                KjUtils.hideSoftInput(getActivity());
                break;
            case R.id.tv_service_agreement:
                iAccountFragmentBiz.startAct((short) 5);
                break;
            case R.id.btn_immediate_register:
                UserResigterBiz.getInstance().excuteTask(
                        (short) 2, this, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setFmViewResource() {
        return R.layout.fragment_register;
    }

    @Override
    protected void init() {
        // The base setup runs first; the lookups below use the inherited view and btnLeft fields.
        super.init();

        view.findViewById(R.id.btn_immediate_register).setOnClickListener(this);
        view.findViewById(R.id.tv_service_agreement).setOnClickListener(this);
        view.findViewById(R.id.ll_register).setOnClickListener(this);

        countBtn = (CountdownButton) view.findViewById(R.id.countBtn);
        countBtn.setOnClickListener(this);


        setTitle(R.string.register, R.color.menu_bg);
        setLeftBotton(R.drawable.prefect_cancel);
        btnLeft.setOnClickListener(this);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText(KjUtils.getString(R.string.login));
        tv_right.setTextColor(KjUtils.getColor(R.color.menu_bg));
        tv_right.setOnClickListener(this);
    }

    @Override
    public String getUserName() {
        ErasableEditor edit_phone = (ErasableEditor) view
                .findViewById(R.id.edit_phone);
        // Reads the editor on every call and trims it, so " 13800 " becomes "13800" and a blank
        // field gives an empty string.
        return edit_phone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        ErasableEditor edit_code = (ErasableEditor) view
                .findViewById(R.id.edit_code);
        return edit_code.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        ErasableEditor edit_psd = (ErasableEditor) view
                .findViewById(R.id.edit_pwd);
        return edit_psd.getText().toString().trim();
    }

    @Override
    public void toActivity(Object... obj) {
        // Ignores its arguments and always opens page 4.
        iAccountFragmentBiz.startAct((short) 4);
    }

    @Override
    public void startCutDownButton() {
        // countBtn is only assigned in init, so this must not be called before init has run.
        countBtn.startCountdown();
    }

    @Override
    public String getStrSessionId() {
        return sessionId;
    }

    @Override
    public void setStrSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 重新计时
     */
    @Override
    public void againCountdown() {
        // Skips the restart when getActivity() is null, meaning the fragment is no longer attached
        // to an activity.
        if (getActivity() != null)
            countBtn.againCountdown();
    }
}
