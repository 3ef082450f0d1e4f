/*
 * Launch screen that builds a full-size fragment container in code and shows either a welcome
 * fragment or a guide fragment. When that fragment reports a result, the screen moves on to
 * MainActivity.
 */
package com.belrefen.easyride.kuaiji;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.guide.GuideFragment;
import com.belrefen.guide.WelcomeFragment;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.ui.callback.ResultListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎页
 */
public final class WelcomeActivity extends Activity implements ResultListener {

	private FragmentTransaction transaction;

	/**
	 * 初始化
	 */
	private final void initContainer() {
		FrameLayout realContainer = new FrameLayout(this);
		realContainer.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// The container gets the ct_fragment id so that the transaction below can target it by id.
		realContainer.setId(R.id.ct_fragment);
		setContentView(realContainer);
	}

	@Override
	public final void onResult(short what) {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceInfo.init(this);
		initContainer();
		transaction = getFragmentManager().beginTransaction();
		// The updateMessage preference (default false) picks WelcomeFragment when set and
		// GuideFragment otherwise; both get this activity as their result listener.
		boolean isNewVersion = UserPrefs.getBoolean2("updateMessage", false);
		Fragment fragment;
		if (isNewVersion) {
			fragment = new WelcomeFragment(this);
		} else {
			fragment = new GuideFragment(this);
		}
		transaction.replace(R.id.ct_fragment, fragment);
		transaction.commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
