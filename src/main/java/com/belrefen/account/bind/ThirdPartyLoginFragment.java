/*
 * Landing page after a third-party sign-in. It shows the platform nickname and avatar from the
 * intent plus a VIP label, and offers either to log in with that identity or to go on to binding.
 * Login goes through ThirdPartyLoginPresenter, and onResult takes its outcome as params. Signup
 * opens AccountActivity with the platform code and open id. A completed login runs finishLogin,
 * which saves the account and reports code 6 to the host.
 */
package com.belrefen.account.bind;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.presenter.ThirdPartyLoginPresenter;
import com.belrefen.app.FeatureFlags;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.Logger;
import com.belrefen.util.ui.base.BaseTitleFragment;
import com.belrefen.util.ui.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ThirdPartyLoginFragment extends BaseTitleFragment implements
        OnClickListener {

    private String otherName, otherImageUrl, otherOpenId, otherPlatCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third_login;
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        otherImageUrl = intent.getStringExtra("otherImageUrl");
        otherName = intent.getStringExtra("otherName");
        otherPlatCode = intent.getStringExtra("otherPlatCode");
        otherOpenId = intent.getStringExtra("otherOpenId");
        rootView.findViewById(R.id.login_btn).setOnClickListener(this);
        rootView.findViewById(R.id.signup_btn).setOnClickListener(this);
        TextView vipStatusV = (TextView) rootView.findViewById(R.id.vip_status);
        TextView nickNameTV = (TextView) rootView.findViewById(R.id.nick_name);
        RoundImageView faceImg = (RoundImageView) rootView.findViewById(R.id.face);
        int vipStatus = UserInfo.getInstance().getVipStatus();
        // The VIP label is hidden only for status 0; any other value shows it.
        if (vipStatus == 0) {
            vipStatusV.setVisibility(View.GONE);
        } else {
            vipStatusV.setVisibility(View.VISIBLE);
        }
        loadAvatar(faceImg);
        nickNameTV.setText(otherName);
    }

    private void loadAvatar(RoundImageView faceImg) {
        Logger.log(otherImageUrl);
        // The placeholder image shows while loading, for an empty URL and on failure; loaded
        // images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_photo).showImageOnFail(R.drawable.no_photo)
                .showImageOnLoading(R.drawable.no_photo).cacheInMemory(true).cacheOnDisc(true)
                .build();


        ImageLoader.getInstance().displayImage(otherImageUrl, faceImg, options);
    }

    @Override
    public void onResult(Object... params) {
        dismissLoading();
        // The loading view is dismissed first, but nothing else runs once the fragment is
        // detached.
        if (getActivity() != null) {

            // params[0] equal to 1 finishes the login directly. Otherwise UserInfo's state
            // decides: 0 reports 11, 2 opens AccountActivity with To 4 carrying the avatar URL and
            // name from params[1] and params[2], and any other state finishes the login.
            if ((Integer) params[0] == 1) {
                finishLogin();
            } else {
                if (UserInfo.getInstance().getState() == 0) {
                    callback.onResult((short) 11);
                } else if (UserInfo.getInstance().getState() == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("otherImageUrl", (String) params[1]);
                    intent.putExtra("otherName", (String)params[2]);
                    intent.putExtra("To", (short) 4);
                    intent.setClass(getActivity(), AccountActivity.class);
                    startActivity(intent);
                } else {
                    finishLogin();
                }
            }
        }
    }

    private void finishLogin() {
        // The same sequence BindAccountFragment runs after a successful bind: set "timer", mark
        // logged in, save the account, set all feature flags, then report 6.
        UserPrefs.putBoolean2("timer", true);
        UserInfo.getInstance().setLoggedIn(true);
        UserPrefs.saveAccount(UserInfo.getInstance());
        FeatureFlags.getInstance().setAllFlags();
        callback.onResult((short) 6);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                ThirdPartyLoginPresenter.getInstance().loginWithToken(this,otherOpenId, otherPlatCode, otherImageUrl, otherName);
                break;
            case R.id.signup_btn:
                Intent intent = new Intent();
                // Uses the extra keys that BindAccountFragment reads from its activity's intent.
                intent.putExtra("otherPlatCode", otherPlatCode);
                intent.putExtra("otherOpenId", otherOpenId);
                intent.putExtra("To", (short) 21);
                intent.setClass(getActivity(), AccountActivity.class);
                startActivity(intent);
                break;

        }
    }


}
