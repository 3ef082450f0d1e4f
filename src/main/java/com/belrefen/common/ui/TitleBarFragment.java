/*
 * Fragment base that wraps the subclass layout in a shared title bar frame. Its final onCreateView
 * inflates gen_fm_title and attaches the layout from getLayoutId inside the frame's container
 * view. setTitle and the button helpers then fill titleLayout, so they must run after
 * onCreateView. The button helpers also use the activity stored in onAttach.
 */
package com.belrefen.common.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.common.R$id;
import com.belrefen.common.R$layout;

public abstract class TitleBarFragment extends BaseFragment implements
		View.OnClickListener {

	protected View titleBarRoot;
	protected RelativeLayout titleLayout;
	protected TextView titleText;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		titleBarRoot = inflater.inflate(R$layout.gen_fm_title, container, false);
		titleLayout = (RelativeLayout) titleBarRoot
				.findViewById(R$id.titleLayout);

		// This path does not set BaseFragment.rootView, so subclasses reach their views through
		// titleBarRoot.
		int resId = getLayoutId();
		if (resId != 0) {
			// With attachToRoot true, the subclass layout is added as a child of container, and
			// the inflate result is not needed because titleBarRoot is what gets returned.
			inflater.inflate(resId,
					(ViewGroup) titleBarRoot.findViewById(R$id.container), true);
		}
		return titleBarRoot;
	}

	protected final void setTitle(String title) {
		titleText = (TextView) titleLayout.findViewById(R$id.titleText);
		titleText.setText(title);
	}

	protected final void setTitle(int resId) {
		setTitle(getString(resId));
	}

	protected final View addLeftButton(Drawable img) {
		return TitleBarViews.createLeftButton(activity, titleLayout, img);
	}

	protected final View addLeftButton(int resId) {
		return addLeftButton(getResources().getDrawable(resId));
	}

	protected final View addRightButton(String text) {
		return TitleBarViews.createRightButton(activity, titleLayout, text);
	}

	protected final View addRightButton(int resId) {
		return addRightButton(getString(resId));
	}
}
