/*
 * Runs a phone verification screen that serves two presenters. A tap on
 * iv_retrieval_verification_code starts PhoneRegisterPresenter with 3, and lock() and reset()
 * start and stop the CountdownButton. A tap on btn_phone_retrieval starts EmailPresenter with 2,
 * and that presenter reads the user name, password and code fields. getPhone returns whatever
 * setEmail last stored. onResult routes by UserInfo's state, as the login screen does.
 */
package com.belrefen.account.bind;

import android.view.View;

import com.belrefen.account.presenter.EmailForm;
import com.belrefen.account.presenter.EmailPresenter;
import com.belrefen.account.presenter.PhoneRegisterForm;
import com.belrefen.account.presenter.PhoneRegisterPresenter;
import com.belrefen.account.manager.UserInfo;
import com.belrefen.account.view.CountdownButton;
import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.base.BaseTitleFragment;

public class PhoneVerifyFragment extends BaseTitleFragment implements
		View.OnClickListener, EmailForm, PhoneRegisterForm {
	private CountdownButton btn;
	/**
	 * Null until setEmail is called; getPhone returns it unchanged.
	 */
	private String phoneNumber;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fg_account_phone_verify;
	}

	@Override
	protected void initData() {
		super.initData();

		rootView.findViewById(R.id.iv_retrieval_verification_code)
				.setOnClickListener(this);
		rootView.findViewById(R.id.iv_retrieval_cancel).setOnClickListener(this);
		btn = (CountdownButton) rootView.findViewById(R.id.btn_phone_retrieval);
		btn.setOnClickListener(this);
		
		setTitle(R.string.email_retrieve_password, R.color.title_text);
		setBackButton(R.drawable.title_back);
	}

	@Override
	public void onResult(Object... params) {
		// When getActivity() is null, nothing is saved and no callback runs.
		if (getActivity() == null) {
			return;
		}
		// State 0 reports 11 and state 2 reports 4. Any other state marks the user logged in and
		// saves the account before reporting 6. This path does not set the timer preference or the
		// feature flags that LoginFragment sets.
		if (UserInfo.getInstance().getState() == 0) {
			callback.onResult((short) 11);
		} else if (UserInfo.getInstance().getState() == 2) {
			callback.onResult((short) 4);
		} else{
			UserInfo.getInstance().setLoggedIn(true);
			UserPrefs.saveAccount(UserInfo.getInstance());
			callback.onResult((short) 6);
		}
	}

	@Override
	public String getVerifyCode() {
		// getVerifyCode reads the et_phone_new_password view, and getPassword reads
		// et_retrieval_verification_code. Renaming either id changes what the presenters receive.
		return ((ErasableEditor)this.rootView.findViewById(R.id.et_phone_new_password)).getText().toString().trim();
	}

	@Override
	public String getPhone() {
		return phoneNumber;
	}

	@Override
	public void reset() {
		// Skipped when the fragment is detached, so a late presenter call does not touch the
		// button.
		if (getActivity() == null) {
			return;
		}
		btn.stopCountdown();
	}

	@Override
	public void setEmail(String email) {
		this.phoneNumber = email;
	}

	@Override
	public String getUserName() {
		return ((ErasableEditor)this.rootView.findViewById(R.id.et_phone)).getText().toString().trim();
	}

	@Override
	public String getPassword() {
		return ((ErasableEditor)this.rootView.findViewById(R.id.et_retrieval_verification_code)).getText().toString().trim();
	}

	@Override
	public void lock() {
		// lock() starts the countdown on btn, and reset() stops it.
		btn.startCountdown();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_phone_retrieval:
			AppUtil.hideSoftKeyboard(getActivity());
			// Hides the keyboard, then runs EmailPresenter with this fragment as form and result
			// target and with action 2.
			EmailPresenter.getInstance().start(this,this,(short) 2);
			break;
		case R.id.iv_back:
			callback.showPage();
			break;
		case R.id.iv_retrieval_cancel:
			AppUtil.hideSoftKeyboard(getActivity());
			break;
		case R.id.iv_retrieval_verification_code:
			// Action 3 is passed, with this fragment in both form roles.
			PhoneRegisterPresenter.getInstance().start((short) 3, this, this);
			break;
		default:
			break;
		}
	}
}
