/*
 * Base fragment that mounts the getBody layout into gp_body of a generic titled frame and keeps
 * the root for later lookups. After the activity is created it records whether the device is a pad
 * and calls onInit, so subclasses set up their views there. initTitle adds a back image whose
 * clicks go to this fragment's onClick, and finishSelf closes the host activity with its exit
 * animation.
 */
package com.belrefen.util.ui.framework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.SystemUtils;

/**
 * <p>
 * 请继承该类
 * </p>
 * <p>
 * 带有统一标题和返回按钮的Fragment挂载类
 * </p>
 * <p>
 * 实现该类请重写 getBody, 返回挂载的业务工作空间ID
 * </p>
 * 
 */
public abstract class AbsTitledFragment extends Fragment implements OnClickListener, iFrameworkCallback {

	protected RelativeLayout gpTitle;
	protected boolean isPad;
	protected View root;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fm_gen_tilte, container, false);
		final int body = getBody();
		if (body != 0) {
			inflater.inflate(body, (ViewGroup) root.findViewById(R.id.gp_body),
					true);
		}
		return root;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isPad = SystemUtils.isPad(getActivity());
		onInit();
	}

	protected abstract int getBody();

	@Override
	public void onResume() {
		super.onResume();
		// Logs resume and pause to standard error under the subclass's simple name.
		System.err.println(getClass().getSimpleName() + " onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		System.err.println(getClass().getSimpleName() + " onPause");
	}

	protected final void initTitle(int titleres, String strtitle) {
		gpTitle = (RelativeLayout) root.findViewById(R.id.gp_titleview);
		LayoutBuilder.addLeftTopImg(getActivity(), gpTitle,
				R.drawable.btn_back_intitle).setOnClickListener(this);
		// A non-zero resource id wins over strtitle; with id 0 and a null string the title text is
		// left untouched.
		if (titleres != 0) {
			LayoutBuilder.addTextInTitle(titleres, getActivity(),
					gpTitle);
		} else if (strtitle != null) {
			LayoutBuilder.addTextInTitle(strtitle, gpTitle);
		}
	}

	@Override
	public boolean canBack() {
		return true;
	}

	protected final void finishSelf() {
		getActivity().finish();
		KjUtils.finishAtyAnimation(getActivity());
	}

}
