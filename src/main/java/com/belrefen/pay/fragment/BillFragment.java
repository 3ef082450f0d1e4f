/*
 * Shows the bill text read from the app's assets under a title bar. The close button's click is
 * passed by BillButtonListener to whoever set the public callback.
 */
package com.belrefen.pay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.file.FileUtil;
import com.belrefen.util.ui.base.ViewFactory;
import com.belrefen.util.ui.callback.ResultListener;

public class BillFragment extends Fragment implements OnClickListener {

	private Context context;
	private View rootView;
	/**
	 * Set from outside the fragment; while it is null, the close button does nothing.
	 */
	public ResultListener callback;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		rootView = inflater.inflate(R.layout.fg_bill, container, false);
		// Makes the root clickable, so its taps go to the empty onClick.
		rootView.setOnClickListener(this);
		return rootView;
	}

	@Override
	public final void onClick(View v) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	private void setupViews() {
		RelativeLayout title = (RelativeLayout) rootView
				.findViewById(R.id.main_view);
		ViewFactory.setTitleRes(R.string.context_bill, context, title);
		TextView content = (TextView) rootView
				.findViewById(R.id.content);
		// A null read leaves the layout's own text in place.
		String tmp = FileUtil.readAssetText(context, "bill");
		if (tmp != null) {
			content.setText(tmp);
		}
		Button bt = (Button) rootView.findViewById(R.id.bt_close);
		bt.setOnClickListener(new BillButtonListener(this));
	}
}
