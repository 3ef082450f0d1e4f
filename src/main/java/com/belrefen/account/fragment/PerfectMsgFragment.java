/*
 * Drives the profile-completion step on top of AbsPicFragment's avatar picker. init reads
 * "otherImageUrl" and "otherName" from the hosting activity's intent, which LoginFragment puts
 * there after a third-party login. It prefills the avatar and nickname only when both values are
 * present. The next button calls updateImage with that URL or null. The nextOperation hook runs
 * UserAlterNicknameBiz, which reads the nickname and invite code back through the getters, and
 * toActivity then moves to screen 11.
 */
package com.belrefen.account.fragment;

import android.content.Intent;
import android.view.View;

import com.belrefen.account.control.IUserAlterNickname;
import com.belrefen.account.control.UserAlterNicknameBiz;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.ErasableEditor;
import com.belrefen.util.ui.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 完善信息
 */
public class PerfectMsgFragment extends AbsPicFragment implements
		IUserAlterNickname {

	/**
	 * Comes from the intent in init and can be null when the screen was not opened from a
	 * third-party login.
	 */
	private String imageUrl;
	private ErasableEditor edt_nickname;


	@Override
	protected int setAbsPicFmViewResource() {
		return R.layout.fragment_prefect_msg;
	}

	@Override
	protected void init() {
		super.init();
		setTitle(R.string.prefect_msg, R.color.content_bg);
		edt_nickname = (ErasableEditor) view.findViewById(R.id.edt_nickname);
		// 判断第三方登录后带过来的信息，加以处理
		Intent intent = getActivity().getIntent();
		imageUrl = intent.getStringExtra("otherImageUrl");
		String name = intent.getStringExtra("otherName");
		// Both values must be non-empty; with only one of them nothing is prefilled, including the
		// avatar.
		if (!KjUtils.isStringEmpty(imageUrl) && !KjUtils.isStringEmpty(name)) {
			setImageMsg(riv_head, imageUrl);
			edt_nickname.setText(name);
		}

		riv_head.setOnClickListener(this);
		view.findViewById(R.id.btn_next).setOnClickListener(this);
		view.findViewById(R.id.ll_prefect).setOnClickListener(this);
	}
	
	@Override
	public boolean canBack() {
		// Back is allowed only while the base class's picker popup fl_pop is hidden.
		return fl_pop.getVisibility() == View.GONE;
	}

	@Override
	protected RoundImageView setRoundImageViewResource() {
		return (RoundImageView) view.findViewById(R.id.riv_head);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first, and then this switch handles the ids
		// specific to this screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.riv_head:
			// 选择个人头像
			show();
			break;
		case R.id.btn_next:
			// 进入下一步
			if (!KjUtils.isStringEmpty(imageUrl)) {
				updateImage(imageUrl);
			} else {
				updateImage(null);
			}
			break;
		case R.id.ll_prefect:
			KjUtils.hideSoftInput(getActivity());
			break;
		default:
			break;
		}

	}

	@Override
	public void toActivity(Object... obj) {
		iAccountFragmentBiz.startAct((short) 11);
	}

	@Override
	public String getNickname() {
		return edt_nickname.getText().toString().trim();
	}

	@Override
	public String getInviteCode() {
		ErasableEditor edit_inviteCode = (ErasableEditor) view
				.findViewById(R.id.edit_inviteCode);
		return edit_inviteCode.getText().toString().trim();
	}

	/**
	 * 设置头像
	 */
	private void setImageMsg(RoundImageView riv_head, String imageUrl) {
		// default_head is shown while loading, for an empty URI and on failure, and the image is
		// cached in memory and on disc.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.showImageOnLoading(R.drawable.default_head)
				.cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(imageUrl, riv_head, options);
	}

	@Override
	protected boolean isAutoUpdateImg() {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the bitmap field inherited from the base class when the fragment is destroyed.
		bitmap = null;
	}

	@Override
	protected void nextOperation() {
		UserAlterNicknameBiz.getInstance().excuteTask(this, this);
	}

}
