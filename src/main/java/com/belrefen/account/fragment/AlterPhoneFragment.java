/*
 * Screen for changing the bound phone number, with fields for phone, code and password. Confirm
 * passes this fragment to UserAlterPhoneBiz.excuteTask. The code button passes it to
 * UserAuthCodeBiz with mode 1, and the fragment offers the callbacks that flow uses: starting or
 * resetting the countdown and storing the session id. The session id is kept only in a field of
 * this fragment and is null until setStrSessionId is called. On success the new number is saved to
 * shared preferences and UserInfo before going back.
 */
package com.belrefen.account.fragment;

import android.view.View;
import android.widget.ImageButton;

import com.belrefen.account.control.IUserAlterPhone;
import com.belrefen.account.control.IUserAuthCodeBiz;
import com.belrefen.account.control.UserAlterPhoneBiz;
import com.belrefen.account.control.UserAuthCodeBiz;
import com.belrefen.account.model.UserInfo;
import com.belrefen.account.view.CountdownButton;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.framework.AbsFragment;

public class AlterPhoneFragment extends AbsFragment implements
        View.OnClickListener, IUserAlterPhone, IUserAuthCodeBiz {

    private ErasableEditor edit_phone;
    private ErasableEditor edit_code;
    private ErasableEditor edit_pwd;
    private CountdownButton countBtn;
    private ImageButton btnRight;
    private String sessionId;

    @Override
    protected int setFmViewResource() {
        return R.layout.fragment_alter_phone;
    }

    @Override
    protected void init() {
        setTitleBarColor(KjUtils.getColor(R.color.title_blue));
        setTitle(R.string.phone_number, R.color.white);
        setLeftBotton(R.drawable.account_cancle);
        setRightBottom(R.drawable.account_sure);
        // Tapping the outer layout only hides the soft keyboard.
        View ll_alter = view.findViewById(R.id.ll_alter_phone);
        ll_alter.setOnClickListener(this);
        countBtn = (CountdownButton) view.findViewById(R.id.countBtn);
        countBtn.setOnClickListener(this);
        edit_phone = (ErasableEditor) view.findViewById(R.id.edit_phone);
        edit_code = (ErasableEditor) view.findViewById(R.id.edit_code);
        edit_pwd = (ErasableEditor) view.findViewById(R.id.edit_pwd);
        edit_code.setResID(R.drawable.edit_delete);
        edit_phone.setResID(R.drawable.edit_delete);
        edit_pwd.setResID(R.drawable.edit_delete);
        // With neither a phone nor an email on record, the password hint changes to the
        // set-password text.
        if (KjUtils.isStringEmpty(UserInfo.getInstance().getPhone())
                && KjUtils.isStringEmpty(UserInfo.getInstance().getEmail())) {
            edit_pwd.setHint(KjUtils.getString(R.string.setpassword));
        }
    }

    protected void setRightBottom(int resId) {
        btnRight = (ImageButton) view.findViewById(R.id.imgbt_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(resId);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbt_right:
                KjUtils.hideSoftInput(getActivity());
                UserAlterPhoneBiz.getInstance().excuteTask(this, this);
                break;
            case R.id.countBtn:
                KjUtils.hideSoftInput(getActivity());
                UserAuthCodeBiz.getInstance().excuteTask(this, this,
                        (short) 1);
                break;
            case R.id.ll_alter_phone:
                KjUtils.hideSoftInput(getActivity());
                break;
            default:

                break;
        }
    }

    @Override
    public String getCode() {

        return edit_code.getText().toString().trim();
    }

    @Override
    public String getUserName() {

        return edit_phone.getText().toString().trim();
    }

    @Override
    public void startCutDownButton() {
        countBtn.startCountdown();
    }

    @Override
    public String getStrSessionId() {
        // Returns null until a session id has been stored by setStrSessionId.
        return sessionId;
    }

    @Override
    public void setStrSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getPassword() {
        return edit_pwd.getText().toString().trim();
    }

    @Override
    public void toActivity(Object... args) {
        // The number is read again from the field here, so it must not be edited between
        // submitting and this callback.
        SharedManager.setSharedPreData("phone", getUserName());// 保存用户的手机号码
        UserInfo.getInstance().setPhone(getUserName());
        iAccountFragmentBiz.onBack();

    }

    @Override
    public void againCountdown() {
        // Does nothing once the fragment is detached from its activity.
        if (getActivity() != null) {
            countBtn.againCountdown();
        }
    }
}
