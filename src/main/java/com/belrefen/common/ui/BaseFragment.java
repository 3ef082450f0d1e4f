/*
 * Base fragment that inflates the layout named by getLayoutId and holds the host activity from
 * onAttach until onDestroy. It also builds a DelayedToast for its toast helpers. onActivityCreated
 * is final and calls initData, the hook that subclasses override to load data once the activity
 * exists.
 */
package com.belrefen.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.util.DelayedToast;

public abstract class BaseFragment extends Fragment {
	protected DelayedToast toaster;
	private String tag = getClass().getSimpleName();
	protected View rootView;
	protected Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int resId = getLayoutId();
		if (resId != 0) {
			rootView = inflater.inflate(resId, container, false);
		}
		// On the first creation rootView is still null if getLayoutId returned 0, which gives a
		// fragment with no view.
		return rootView;
	}

	/**
	 * @return 返回布局文件的ID,若没有，返回0
	 */
	protected abstract int getLayoutId();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		toaster = new DelayedToast(activity);
	}

	protected final void showToast(String msg) {
		// Requires onAttach to have run, because toaster is created there.
		toaster.showToast(msg);
	}

	protected final void showToast(int resId) {
		toaster.showToast(resId);
	}

	protected final void finishActivity() {
		if (null != activity) {
			activity.finish();
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	public void initData() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Clearing the reference makes finishActivity do nothing after destruction.
		activity = null;
	}
}
