/*
 * Shows the service agreement: init sets the title bar, loads the text asset named "agreement"
 * into the text view, and a click on the left title button returns through
 * iAccountFragmentBiz.onBack.
 */
package com.belrefen.account.fragment;

import android.view.View;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.pub.FileIO;
import com.belrefen.util.ui.framework.AbsFragment;

/**
 * 用户协议
 *
 */
public class UserAgreementFragment extends AbsFragment implements View.OnClickListener {

	@Override
	protected int setFmViewResource() {
		return R.layout.activity_user_agreement;
	}

	@Override
	protected void init() {
		setTitle(R.string.service_agreement2, R.color.white);
		setTitleBarColor(KjUtils.getColor(R.color.login_bg));
		setLeftBotton(R.drawable.account_cancle);
		String userAgreementText = FileIO.loadTextFromAssets(getActivity(), "agreement");
		// When the asset loader returns null, the text view keeps whatever the layout gave it.
		if (userAgreementText != null) {
			TextView tvUserAgreeinfo = (TextView) view.findViewById(R.id.tv_user_agreeinfo);
			tvUserAgreeinfo.setText(userAgreementText);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbt_left:
			iAccountFragmentBiz.onBack();
			break;

		default:
			break;
		}
	}

}
