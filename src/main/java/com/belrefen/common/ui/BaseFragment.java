package com.belrefen.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.a.l;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.utils.ToastHelper;

public abstract class BaseFragment extends l {
	protected ToastHelper toaster;
	private String tag = getClass().getSimpleName();
	protected View rootView;
	protected Activity activity;

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int resId = getLayoutId();
		// With a layout id of 0, rootView is left unassigned and returned as it is, possibly null.
		if (resId != 0) {
			rootView = inflater.inflate(resId, container, false);
		}
		return rootView;
	}

	/**
	 * @return 返回布局文件的ID,若没有，返回0
	 */
	protected abstract int getLayoutId();

	@Override
	public void a(Activity activity) {
		super.a(activity);
		this.activity = activity;
		// showToast depends on toaster, which exists only from this point on.
		toaster = new ToastHelper(activity);
	}

	protected final void showToast(String msg) {
		toaster.showText(msg);
	}

	protected final void showToast(int resId) {
		toaster.showResource(resId);
	}

	protected final void finishActivity() {
		if (null != activity) {
			activity.finish();
		}
	}

	@Override
	public final void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// This override is final, so subclasses hook in through initData, which runs after the
		// super call.
		initData();
	}

	public void initData() {
	}

	@Override
	public void i() {
		super.i();
	}

	@Override
	public void j() {
		super.j();
	}

	@Override
	public final void m() {
		super.m();
		// Cleared here, so finishActivity called later does nothing.
		activity = null;
	}
}
