/*
 * Base fragment that wraps a subclass body layout inside a shared blue title layout. onCreateView
 * inflates the frame, finds the title group, inflates the body from getBody into gp_body and then
 * calls init. onResume calls toResume only while the shown flag set by setShown is true.
 */
package com.belrefen.util.ui.framework;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrefen.easyride.kuaiji.R;

public abstract class AbsBlueTitleFragment extends Fragment implements
		OnClickListener {

	private boolean isShown;

	protected RelativeLayout titleGroup;

	protected ViewGroup bodyGroup;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		isShown = true;
		View root = inflater
				.inflate(R.layout.fm_blueltitle, container, false);
		titleGroup = (RelativeLayout) root.findViewById(R.id.gp_title);
		// A body id of 0 skips both the body inflation and init, so bodyGroup stays null.
		final int body = getBody();
		if (body != 0) {
			bodyGroup = (ViewGroup) root.findViewById(R.id.gp_body);
			inflater.inflate(body, bodyGroup, true);
			init();
		}
		return root;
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

	public void toResume() {
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	protected void init() {

	}

	protected int getBody() {
		return 0;
	}

	public final void setShown(boolean flag) {
		isShown = flag;
	}

	public void updateView() {

	}

}
