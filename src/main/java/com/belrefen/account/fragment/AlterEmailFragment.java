/*
 * Screen for changing the account email: a blue title bar with cancel and confirm buttons, and
 * fields for email, code and password. Confirm hides the keyboard and passes this fragment, as
 * both data source and result view, to UserAlterEmailBiz.excuteTask. The code button starts its
 * countdown at once and then asks the same biz for a code. The getters return trimmed field text,
 * closeTimer resets the countdown, and toActivity returns to the previous fragment.
 */
package com.belrefen.account.fragment;

import android.view.View;
import android.widget.ImageButton;

import com.belrefen.account.control.IUserAlterEmailBiz;
import com.belrefen.account.control.UserAlterEmailBiz;
import com.belrefen.account.model.UserInfo;
import com.belrefen.account.view.CountdownButton;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.framework.AbsFragment;

public class AlterEmailFragment extends AbsFragment implements View.OnClickListener,IUserAlterEmailBiz {

    private ErasableEditor edit_email;
    private ErasableEditor edit_code;
    private ErasableEditor edit_pwd;
    private CountdownButton countBtn;
    private ImageButton btnRight;

    @Override
    protected int setFmViewResource() {
        return R.layout.fragment_alter_email;
    }

    @Override
    protected void init() {
        setTitleBarColor(KjUtils.getColor(R.color.title_blue));
        setTitle(R.string.email, R.color.white);
        setLeftBotton(R.drawable.account_cancle);
        setRightBotton(R.drawable.account_sure);
        edit_email = (ErasableEditor) view.findViewById(R.id.edit_email);
        edit_code = (ErasableEditor) view.findViewById(R.id.edit_code);
        edit_pwd = (ErasableEditor) view.findViewById(R.id.edit_pwd);
        countBtn = (CountdownButton) view.findViewById(R.id.countBtn);
        // Only the code button and the right title button get click listeners on this screen.
        countBtn.setOnClickListener(this);
        edit_email.setResID(R.drawable.edit_delete);
        edit_code.setResID(R.drawable.edit_delete);
        // With neither a phone nor an email on record, the password hint changes to the
        // set-password text.
        if(KjUtils.isStringEmpty(UserInfo.getInstance().getPhone())&&KjUtils.isStringEmpty(UserInfo.getInstance().getEmail())){
            edit_pwd.setHint(KjUtils.getString(R.string.setpassword));
        }
    }

    /**
     * Needs the inflated view, so it can only be called from init or later.
     */
    protected void setRightBotton(int resId) {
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
                UserAlterEmailBiz.getInstance().excuteTask(this, this);
                break;
            case R.id.countBtn:
                KjUtils.hideSoftInput(getActivity());
                // The countdown starts before the request is sent, whatever the request's result.
                countBtn.startCountdown();
                UserAlterEmailBiz.getInstance().excuteCodeTask(this, this);
                break;
            default:

                break;
        }

    }

    @Override
    public String getEmail() {
        return edit_email.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return edit_code.getText().toString().trim();
    }

    @Override
    public String getPsd() {
        return edit_pwd.getText().toString().trim();
    }

    @Override
    public void closeTimer() {
        countBtn.againCountdown();
    }

    @Override
    public void toActivity(Object... obj) {
        // Any arguments are ignored; a successful change only returns to the previous fragment.
        iAccountFragmentBiz.onBack();

    }

}
