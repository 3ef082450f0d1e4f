/*
 * Screen for changing the password: a blue title bar with cancel and confirm buttons, and fields
 * for the old and new password. Confirm hides the keyboard and passes this fragment, as both data
 * source and result view, to UserAlterPsdBiz.excuteTask, which reads the trimmed field text
 * through getOldPassword and getNewPassword. toActivity ignores its arguments and returns to the
 * previous fragment.
 */
package com.belrefen.account.fragment;

import android.view.View;
import android.widget.ImageButton;

import com.belrefen.account.control.IUserAlterPsdBiz;
import com.belrefen.account.control.UserAlterPsdBiz;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.framework.AbsFragment;

public class AlterPsdFragment extends AbsFragment implements View.OnClickListener,
        IUserAlterPsdBiz {

    private ErasableEditor edit_old_psd;
    private ErasableEditor edit_new_psd;
    private ImageButton btnRight;

    @Override
    protected int setFmViewResource() {
        return R.layout.fragment_alter_psd;
    }

    @Override
    protected void init() {
        setTitleBarColor(KjUtils.getColor(R.color.title_blue));
        setTitle(R.string.alter_psd, R.color.white);
        setLeftBotton(R.drawable.account_cancle);
        setRightBotton(R.drawable.account_sure);
        edit_old_psd = (ErasableEditor) view.findViewById(R.id.edit_old_psd);
        edit_new_psd = (ErasableEditor) view.findViewById(R.id.edit_new_psd);
        edit_old_psd.setResID(R.drawable.edit_delete);
        edit_new_psd.setResID(R.drawable.edit_delete);
    }

    /**
     * Looks up the right title button in the inflated view, so it can only run from init or later.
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
                UserAlterPsdBiz.getInstance().excuteTask(this, this);
                break;
            default:

                break;
        }

    }

    @Override
    public void toActivity(Object... args) {
        iAccountFragmentBiz.onBack();

    }

    @Override
    public String getOldPassword() {

        // Leading and trailing spaces are trimmed, so they never become part of the password.
        return edit_old_psd.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {

        return edit_new_psd.getText().toString().trim();
    }

}
