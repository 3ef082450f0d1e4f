/*
 * Shows the app version on a splash layout and, 1500 ms after the view is created, tells the
 * listener to move on by calling its update with 0. The delay is posted to the inflated view, so
 * run executes on the main thread. The listener comes from the constructor or from the attached
 * activity.
 */
package com.belrefen.welcome;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.Global;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.adapter.IUIEventListener;

/**
 * 数据加载过渡页面
 */
public final class SplashScreenFragment extends Fragment implements Runnable {

	/**
	 * Delay in milliseconds between view creation and run.
	 */
	public final static int TIME_SPLASHWAIT = 1500;
	private IUIEventListener listener;

	public SplashScreenFragment() {
	}

	public SplashScreenFragment(IUIEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (listener == null && activity instanceof IUIEventListener) {
			listener = (IUIEventListener) activity;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_splashscreen, container, false);
		TextView welcomeTextView = (TextView) view.findViewById(R.id.welcomeTextView);
		// The version string resource is used as a format pattern, with Global.VerName filled into
		// it.
		welcomeTextView.setText(String.format(KjUtils.getString(R.string.wel_version_name), Global.VerName));
		view.postDelayed(this, TIME_SPLASHWAIT);
		return view;
	}

	@Override
	public final void run() {
		// The listener is null when none was found or when run has already fired, which makes the
		// callback one-shot.
		if (listener == null) {
			return;
		}
		listener.update((short) 0);
		listener = null;
	}
}
