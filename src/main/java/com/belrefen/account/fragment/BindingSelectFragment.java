/*
 * Lets a user arriving from a third-party sign-in either log in directly with that identity or
 * bind it to an existing account. init reads the image URL, display name, platform code and open
 * id extras, shows the avatar and name, and toggles the VIP badge from UserInfo. The login button
 * hands those values to UserLoginBiz. The binding button relaunches AccountActivity with the
 * platform code and open id. toActivity then routes on its params.
 */
package com.belrefen.account.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrefen.account.control.UserLoginBiz;
import com.belrefen.account.model.UserInfo;
import com.belrefen.constant.ControlRefresh;
import com.belrefen.db.shared.SharedManager;
import com.belrefen.easyride.kuaiji.AccountActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.framework.AbsFragment;
import com.belrefen.util.ui.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BindingSelectFragment extends AbsFragment implements
		View.OnClickListener {

	private String imageUrl;
	private String name;
	private String openId;
	private String platCode;

	@Override
	protected int setFmViewResource() {
		return R.layout.fm_binding_select;
	}

	@Override
	protected void init() {
		
		Intent intent=getActivity().getIntent();
		imageUrl=intent.getStringExtra("otherImageUrl");
		name=intent.getStringExtra("otherName");
		platCode = intent.getStringExtra("otherPlatCode");
		openId = intent.getStringExtra("otherOpenId");
		
		view.findViewById(R.id.btn_login).setOnClickListener(this);
		view.findViewById(R.id.btn_binding).setOnClickListener(this);
		TextView tv_vip = (TextView) view.findViewById(R.id.tv_vip);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		RoundImageView riv_head = (RoundImageView) view
				.findViewById(R.id.riv_head);
		// The badge is hidden only when getIs_vip is 0; every other value shows it.
		if(UserInfo.getInstance().getIs_vip()==0){
			tv_vip.setVisibility(View.GONE);
		}else{
			tv_vip.setVisibility(View.VISIBLE);
		}
		setImageMsg(riv_head);
		tv_name.setText(name);
	}

	/**
	 * The load head image
	 */
	private void setImageMsg(RoundImageView riv_head) {
		// The same default_head drawable stands in for an empty URL, a failed load and the loading
		// period; loaded images are cached in memory and on disc.
		KjUtils.clearSinglePic(imageUrl);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.showImageOnLoading(R.drawable.default_head).cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(imageUrl, riv_head, options);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			UserLoginBiz.getInstance().excuteOtherTask(BindingSelectFragment.this, openId, platCode,imageUrl,name);
			break;
		case R.id.btn_binding:
			Intent intent=new Intent();
			// Same extra names that BindingBelreFen.init reads.
			intent.putExtra("otherPlatCode", platCode);
			intent.putExtra("otherOpenId", openId);
			// The "To" extra is passed as a short, not an int.
			intent.putExtra("To", (short)21);
			intent.setClass(getActivity(), AccountActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void toActivity(Object... params) {
		// Nothing happens once the fragment is detached. params[0] must be an Integer, and 1 goes
		// straight to the main flow. Otherwise getIs_task decides: 0 opens screen 11, 2 opens a
		// new AccountActivity on screen 4 with params[1] and params[2] as the image URL and name,
		// and any other value goes to the main flow.
		if (getActivity() != null) {
			if ((Integer) params[0] == 1) {
				startActToMain();
			} else {
				if (UserInfo.getInstance().getIs_task() == 0) {
					iAccountFragmentBiz.startAct((short) 11);
				} else if (UserInfo.getInstance().getIs_task() == 2) {
					Intent intent=new Intent();
					intent.putExtra("otherImageUrl",(String)params[1]);
					intent.putExtra("otherName",(String)params[2]);
					intent.putExtra("To", (short)4);
					intent.setClass(getActivity(), AccountActivity.class);
					startActivity(intent);
				} else {
					startActToMain();
				}
			}
		}
	}

	/**
	 * Sets the timer flag, requests a head refresh, saves the login data from UserInfo and flags
	 * every view for refresh before opening screen 6. It is the same sequence as in
	 * BindingBelreFen.onTaskBack.
	 */
	private void startActToMain(){
		SharedManager.setSharedBoolean("timer", true);
		UserInfo.getInstance().setRefreshHead(true);
		SharedManager.saveLoginData(UserInfo.getInstance());
		ControlRefresh.getInstance().setAllRefresh();
		iAccountFragmentBiz.startAct((short) 6);
	}
}
