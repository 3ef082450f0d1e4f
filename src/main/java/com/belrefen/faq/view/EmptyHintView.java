/*
 * Builds a centred hint for a list with no rows, from an inflated layout with a title, an optional
 * subtitle and an optional action label. The static attachEmptyHint creates one only when the list
 * has no empty view yet, adds it to the list's parent and registers it, so the list shows it
 * whenever its adapter holds no items.
 */
package com.belrefen.faq.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;

/**
 * <br/>
 * ClassName: EmptyHintView <br/>
 * 
 */
public final class EmptyHintView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private TextView titleView, subtitleView, actionView;

	/**
	 * Instantiates a new empty hint view.
	 * 
	 * @param context
	 *            the context
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 * @param action
	 *            the action
	 */
	public EmptyHintView(Context context, String title, String subtitle,
			String action) {
		super(context);
		this.context = context;
		// Inflates into this view itself (attach set to true), so the lookups below find the
		// layout's text views as children of this object.
		LayoutInflater.from(context)
				.inflate(R.layout.layout_empty_hint, this, true);
		titleView = (TextView) findViewById(R.id.tv_empty_title);
		titleView.setText(title);
		subtitleView = (TextView) findViewById(R.id.tv_empty_subtitle);
		// A null subtitle or action hides that line entirely; an empty string would still show it.
		if (subtitle == null) {
			subtitleView.setVisibility(View.GONE);
		} else {
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(subtitle);
		}
		actionView = (TextView) findViewById(R.id.tv_empty_action);
		if (action == null) {
			actionView.setVisibility(View.GONE);
		} else {
			actionView.setVisibility(View.VISIBLE);
			actionView.setText(action);
			actionView.setOnClickListener(this);
		}
	}

	public final static View attachEmptyHint(ListView lstView, Context context,
			String title, String subtitle, String action) {
		if (lstView.getEmptyView() == null) {
			EmptyHintView ehv = new EmptyHintView(context, title, subtitle,
					action);
			ehv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			ehv.setGravity(Gravity.CENTER_HORIZONTAL);
			((ViewGroup) lstView.getParent()).addView(ehv);
			// Registered after being added to the list's parent, which must be a ViewGroup, so the
			// list can switch between itself and the hint.
			lstView.setEmptyView(ehv);
		}
		// When an empty view already existed, the title, subtitle and action passed here are
		// ignored and the existing view is returned.
		return lstView.getEmptyView();
	}

	@Override
	public final void onClick(View v) {

	}
}
