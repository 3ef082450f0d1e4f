/*
 * Shows the profile form for an account that arrived from a third-party login. The avatar and
 * nickname are prefilled from the "otherImageUrl" and "otherName" intent extras, and the user can
 * add a referral code. It extends AvatarEditFragment and supplies its hooks: the layout, the
 * avatar view, no upload after a crop, and onAvatarReady. onAvatarReady starts ReferralPresenter
 * with this fragment as the ReferralForm.
 */
package com.belrefen.account.bind;

import android.content.Intent;
import android.view.View;

import com.belrefen.account.presenter.ReferralForm;
import com.belrefen.account.presenter.ReferralPresenter;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OtherAccountFragment extends AvatarEditFragment implements ReferralForm {
	private ErasableEditor nameInput;
	/* 第三方登录传入的头像地址 */
	private String otherImageUrl;

	@Override
	protected int getLayoutResId() {
		return R.layout.fg_account_other_login;
	}

	@Override
	protected RoundImageView findAvatarView() {
		return (RoundImageView) this.rootView.findViewById(R.id.riv_avatar);
	}

	/**
	 * 显示头像
	 */
	private void showAvatar(RoundImageView imageView, String source) {
		// Shows the default avatar while loading, for an empty source and on failure. The loaded
		// image is cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.avatar_default)
				.showImageOnFail(R.drawable.avatar_default)
				.showImageOnLoading(R.drawable.avatar_default)
				.cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(source, imageView, options);
	}

	@Override
	protected void initData() {
		super.initData();

		setTitle(R.string.account_otherlogin, R.color.title_text);

		nameInput = (ErasableEditor) this.rootView
				.findViewById(R.id.et_other_nickname);
		Intent intent = getActivity().getIntent();
		String name = null;
		otherImageUrl = intent.getStringExtra("otherImageUrl");
		name = intent.getStringExtra("otherName");
		// Both extras must be non-empty. If either one is missing, neither the avatar nor the
		// nickname is prefilled.
		if (!AppUtil.isEmptyString(otherImageUrl) && !AppUtil.isEmptyString(name)) {
			showAvatar(avatarView, otherImageUrl);
			nameInput.setText(name);
		}
		// Taps on these views reach onClick, which hands them to AvatarEditFragment.onClick before
		// its own cases run.
		avatarView.setOnClickListener(this);
		rootView.findViewById(R.id.btn_other_camera).setOnClickListener(this);
		rootView.findViewById(R.id.tv_referral).setOnClickListener(this);
	}

	@Override
	public boolean isDirectUploadAllowed() {
		// Direct upload is allowed only while menuView is GONE.
		return menuView.getVisibility() == View.GONE;
	}

	@Override
	public String getAccount() {
		// Returns the trimmed nickname field, not a phone number.
		return nameInput.getText().toString().trim();
	}

	@Override
	public void onResult(Object... params) {
		// Every result reports 11, whatever params holds.
		callback.onResult((short) 11);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the bitmap reference when onDestroy() runs.
		avatarBitmap = null;
	}

	@Override
	public String getReferralCode() {
		return ((ErasableEditor) rootView.findViewById(R.id.et_other_referral))
				.getText().toString().trim();
	}

	@Override
	protected boolean shouldUploadAfterCrop() {
		return false;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.riv_avatar:
			showMenu();
			break;
		case R.id.btn_other_camera:
			// Uploads a photo taken or chosen here; a third-party avatar is a web address, not a file.
			uploadAvatar((String) null);
			break;
		case R.id.tv_referral:
			AppUtil.hideSoftKeyboard(getActivity());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onAvatarReady() {
		// Runs once the avatar is ready. It starts ReferralPresenter with this fragment as both
		// form and result target.
		ReferralPresenter.getInstance().start(this,this);
	}
}
