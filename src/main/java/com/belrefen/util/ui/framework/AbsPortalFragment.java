/*
 * Base fragment that places a subclass body layout under the portal title layout. onCreateView
 * inflates the frame, inflates getBody into gp_body and calls init only for a non-zero body; the
 * default init decorates the title with a menu icon and the tab title. onResume calls toResume
 * only while setShown has left the shown flag true.
 */
package com.belrefen.util.ui.framework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrefen.easyride.kuaiji.MainActivity;
import com.belrefen.easyride.kuaiji.R;

public abstract class AbsPortalFragment extends Fragment implements
		OnClickListener {

	private boolean isShown;

	protected RelativeLayout titleGroup;

	protected ViewGroup bodyGroup;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		isShown = true;
		View root = inflater.inflate(R.layout.fm_portaltitle, container, false);
		titleGroup = (RelativeLayout) root.findViewById(R.id.gp_title);
		final int body = getBody();
		if (body != 0) {
			bodyGroup = (ViewGroup) root.findViewById(R.id.gp_body);
			inflater.inflate(body, bodyGroup, true);
			init();
		}
		return root;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onResume() {
		if (getActivity() != null) {
			if (isShown) {
				toResume();
			}
			super.onResume();
		}

	}

	protected void setHideTitle() {
		titleGroup.setVisibility(View.GONE);
	}

	public void toResume() {
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	protected void init() {
		// Tab 0 gets no menu icon or title. Otherwise the icon's listener is the host activity,
		// which must implement OnClickListener or the cast fails, and the title comes from
		// mMenuTitles at the tab index.
		if (MainActivity.tabIsResume != 0) {
			LayoutBuilder
					.addLeftTopImg(getActivity(), titleGroup, R.drawable.menu_list)
					.setOnClickListener((OnClickListener) getActivity());
			String title = MainActivity.mMenuTitles[MainActivity.tabIsResume];
			LayoutBuilder.addTextInTitle(title, titleGroup);
		}
	}

	protected int getBody() {
		return 0;
	}

	public final void setShown(boolean flag) {
		isShown = flag;
	}

	public void updateView() {

	}

	@Override
	public void onClick(View v) {

	}
}
