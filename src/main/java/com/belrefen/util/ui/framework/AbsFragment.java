/*
 * Base support-library fragment that inflates one layout from setFmViewResource, keeps it across
 * view re-creation, and runs init once the activity exists. The title helpers look up fixed ids in
 * that cached view, so they only work after onCreateView and with a layout that contains those
 * ids. It also implements the IUserBiz callbacks: a loading dialog, error display by type, and
 * going back through the IFragmentBiz given to setOnAccountFragment.
 */
package com.belrefen.util.ui.framework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.account.control.IUserBiz;
import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.SystemUtils;
import com.belrefen.util.ui.RemindDialog;

public abstract class AbsFragment extends Fragment implements IUserBiz {

	protected ImageButton btnLeft;

	protected View view = null;

	protected IFragmentBiz iAccountFragmentBiz;

	private RemindDialog remindDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused. On re-creation it is detached from its old parent.
		if (view == null) {
			view = inflater.inflate(setFmViewResource(), null);
		} else {
			// A view can only have one parent, so the cached view is removed from its old
			// container before it is returned again.
			ViewParent vp = (ViewParent) view.getParent();
			if (vp != null) {
				ViewGroup vg = (ViewGroup) vp;
				vg.removeView(view);
			}
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle saveInstance) {
		super.onActivityCreated(saveInstance);
		init();
	}

	protected abstract int setFmViewResource();

	protected void init() {
	}

	public void setOnAccountFragment(IFragmentBiz iAccountFragmentBiz) {
		this.iAccountFragmentBiz = iAccountFragmentBiz;
	}

	protected void setTitle(int nResId, int nResColor) {

		TextView title = (TextView) view.findViewById(R.id.header);
		title.setText(KjUtils.getString(nResId));
		title.setTextColor(KjUtils.getColor(nResColor));
	}

	protected void setTitleBarColor(int nResColor) {

		RelativeLayout title = (RelativeLayout) view.findViewById(R.id.mainTitleView);
		// The argument goes straight to setBackgroundColor, so it is used as a color value, while
		// setTitle resolves its color through KjUtils.getColor.
		title.setBackgroundColor(nResColor);
	}

	protected void setLeftBotton(int nResId) {
		btnLeft = (ImageButton) view.findViewById(R.id.imgbt_left);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setImageResource(nResId);
		// The click relies on setOnAccountFragment having been called first, since
		// iAccountFragmentBiz is otherwise null.
		btnLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				iAccountFragmentBiz.onBack();
			}
		});
	}

	@Override
	public void showLoading() {
		CustDialogActivity.showWaitDialog(getActivity(),
				R.string.loding);
	}

	@Override
	public void hideLoading() {
		CustDialogActivity.dimissDialog();
	}

	@Override
	public void toActivity(Object... obj) {

	}

	@Override
	public void showFailedError(short type, String pMessage) {
		// Type 2 shows a toast, and type 3 shows a RemindDialog that is created once and reused
		// with the new message; any other type is ignored.
		switch (type) {
		case 2:
			KjUtils.getToastManger(KjUtils.getContext()).show(pMessage);
			break;
		case 3:
			if (getActivity() != null) {
				if (remindDialog == null) {
					remindDialog = new RemindDialog(getActivity(), (short) 0);
				}
				remindDialog.setRemindMsg(pMessage);
				remindDialog.show();
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (remindDialog != null) {
			if (remindDialog.isShowing()) {
				remindDialog.dismiss();
			}
		}
		KjUtils.hideSoftInput(getActivity());
	}

	/**
	 * 验证网络是否可用，如果不可用，提示
	 */
	public void showToast() {
		if (getActivity() != null) {
			SystemUtils.toastNoNet(getActivity());
		}

	}

	public void sessionExpired() {
		if (getActivity() != null) {
			KjUtils.sessionExpired(getActivity());
		}
	}
}
