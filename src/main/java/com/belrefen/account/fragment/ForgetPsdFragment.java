/*
 * Drives the password-reset screen. The countdown button asks UserAuthCodeBiz for a verification
 * code, and the reset button runs UserResigterBiz. This fragment is passed in as every callback
 * argument, so both biz objects read the phone, code and new password back through the getters and
 * report back through startCutDownButton, againCountdown, the session-id accessors and toActivity.
 * toActivity then chooses the next account screen from UserInfo's is_task value.
 */
package com.belrefen.account.fragment;

import android.view.View;

import com.belrefen.account.control.IUserAuthCodeBiz;
import com.belrefen.account.control.IUserRegisterBiz;
import com.belrefen.account.control.UserAuthCodeBiz;
import com.belrefen.account.control.UserResigterBiz;
import com.belrefen.account.model.UserInfo;
import com.belrefen.account.view.CountdownButton;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.framework.AbsFragment;

/**
 * 忘记密码
 */
public class ForgetPsdFragment extends AbsFragment implements
		View.OnClickListener, IUserRegisterBiz, IUserAuthCodeBiz {

	/**
	 * Assigned in init; startCutDownButton and againCountdown both dereference it, so they must
	 * not run before init.
	 */
	private CountdownButton countBtn;
	/**
	 * Stays null until a biz calls setStrSessionId, and getStrSessionId returns it unchanged.
	 */
	private String sessionId;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbt_left:
			iAccountFragmentBiz.onBack();
			break;
		case R.id.countBtn:
			KjUtils.hideSoftInput(getActivity());
			// The fragment fills both interface parameters, and the short value 2 is passed
			// through unchanged.
			UserAuthCodeBiz.getInstance().excuteTask(this, this, (short) 2);
			break;

		case R.id.ll_forgetpsd:
			KjUtils.hideSoftInput(getActivity());
			break;

		// The reset task reads the user name, code and new password through the getters below at
		// the time it runs.
		case R.id.btn_reset:
			// 重置密码
			UserResigterBiz.getInstance().excuteTask((short) 3, this, this);
			break;
		default:
			break;
		}

	}

	@Override
	protected int setFmViewResource() {
		return R.layout.fragment_forgetpsd;
	}

	@Override
	protected void init() {
		super.init();
		view.findViewById(R.id.btn_reset).setOnClickListener(this);
		view.findViewById(R.id.ll_forgetpsd).setOnClickListener(this);
		countBtn = (CountdownButton) view.findViewById(R.id.countBtn);
		countBtn.setOnClickListener(this);
		setTitle(R.string.forget_psd, R.color.menu_bg);
		setLeftBotton(R.drawable.prefect_cancel);
	}

	@Override
	public String getUserName() {
		// The editor is looked up on every call rather than cached, so this only works once the
		// layout view exists.
		ErasableEditor edit_phone = (ErasableEditor) view
				.findViewById(R.id.edit_phone);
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
		// Results can arrive after the fragment has detached, and then getActivity is null and no
		// screen is started.
		if (getActivity() != null) {
			// is_task 0 goes to screen 11 and 2 goes to screen 4. Any other value saves the login
			// data with the head-refresh flag set and then goes to screen 6.
			if (UserInfo.getInstance().getIs_task() == 0) {
				iAccountFragmentBiz.startAct((short) 11);
			} else if (UserInfo.getInstance().getIs_task() == 2) {
				iAccountFragmentBiz.startAct((short) 4);
			} else {
				UserInfo.getInstance().setRefreshHead(true);
				SharedManager.saveLoginData(UserInfo.getInstance());
				iAccountFragmentBiz.startAct((short) 6);
			}
		}
	}

	@Override
	public void startCutDownButton() {
		countBtn.startCountdown();
	}

	@Override
	public void setStrSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public String getStrSessionId() {

		return sessionId;
	}

	@Override
	public void againCountdown() {
		// The activity check stops the countdown from being restarted on a detached fragment.
		if (getActivity() != null) {
			countBtn.againCountdown();
		}

	}
}
