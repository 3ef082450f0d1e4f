/*
 * Base activity that reads a target code and a page number from the launching intent, asks the
 * subclass for the matching fragment and places it in the fragment container. A fragment that
 * implements StateCallback is kept, so that back presses and destruction can consult it. A back
 * press goes either to onBackInterrupted or, if canExit allows it, to the normal back behaviour.
 */
package com.belrefen.easyride.kuaiji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;

import com.belrefen.util.ui.base.StateCallback;

/**
 * 承载内容碎片的页面基类.
 */
public abstract class PageActivity extends FragmentActivity {

	/** 此页面的内容碎片容器 */
	protected FrameLayout container;

	/** 主页面显示内容标识 */
	protected short target;

	/** 页码 */
	protected short pageNumber;

	/**
	 * 指定即将显示的内容碎片
	 */
	protected abstract Fragment createPage(short target);

	protected StateCallback currentFragment;

	/**
	 * 显示内容碎片
	 */
	private final void attachPage() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment nextFragment = createPage(target);
		// A null fragment from createPage leaves the container empty and currentFragment
		// unchanged.
		if (nextFragment != null) {
			ft.replace(R.id.ct_fragment, nextFragment);
			ft.commit();

			if (nextFragment instanceof StateCallback) {
				currentFragment = (StateCallback) nextFragment;
			}
		}
	}
	
	protected boolean canExit() {
		return true;
	}
	
	protected void onBackInterrupted() {
	}

	@Override
	public final void onBackPressed() {
		// A tracked fragment without a title bar diverts back to onBackInterrupted, and nothing
		// else happens; otherwise canExit can veto leaving.
		if (currentFragment != null && !currentFragment.hasTitleBar()) {
			onBackInterrupted();
		} else if (canExit()) {
			super.onBackPressed();
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().registerActivity(this);
		setContentView(R.layout.department_subclass_layout);
		container = (FrameLayout) findViewById(R.id.ct_fragment);
		// Missing extras default to target 0 and page 1.
		target = getIntent().getShortExtra("To", (short) 0);
		pageNumber = getIntent().getShortExtra("PageNumber", (short) 1);
		attachPage();
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		// The tracked fragment gets onRetryClick before its reference is dropped, and only then
		// does the subclass hook run.
		if (currentFragment != null) {
			currentFragment.onRetryClick();
			currentFragment = null;
		}
		onDestroyPage();

	}
	
	protected void onDestroyPage() {
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
