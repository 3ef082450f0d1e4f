/*
 * Drives a bottom bar that holds two layouts, one for course mode and one for day mode. refresh
 * shows only the layout that matches AppState and wires that layout's two buttons. Each button
 * carries a short page code as its view tag, and a click passes that code to the registered
 * OnBottomClickListener. refresh must run before buttons respond, and a listener must be set
 * before the first click, because onClick calls it directly.
 */
package com.belrefen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.main.listener.OnBottomClickListener;
import com.belrefen.util.AppState;

public class BottomMenuView extends RelativeLayout implements OnClickListener {
	private OnBottomClickListener clickListener;

	public BottomMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Tags rl1 and rl2 with 13 and 14 for rl_main, or 11 and 12 for rl_day, then sets the matching
	 * icons and labels; any other parent id still gets click listeners but no new tags.
	 */
	private void setViewResource(View parentVeiw) {
		LinearLayout ll01 = (LinearLayout) parentVeiw.findViewById(R.id.rl1);
		LinearLayout ll02 = (LinearLayout) parentVeiw.findViewById(R.id.rl2);
		switch (parentVeiw.getId()) {
		case R.id.rl_main:
			ll01.setTag((short) 13);
			ll02.setTag((short) 14);
			break;
		case R.id.rl_day:
			ll01.setTag((short) 11);
			ll02.setTag((short) 12);
			break;
		}
		ll01.setOnClickListener(this);
		ll02.setOnClickListener(this);
		ImageView iv_01 = (ImageView) parentVeiw.findViewById(R.id.iv1);
		TextView tv_01 = (TextView) parentVeiw.findViewById(R.id.tv1);
		ImageView iv_02 = (ImageView) parentVeiw.findViewById(R.id.iv2);
		TextView tv_02 = (TextView) parentVeiw.findViewById(R.id.tv2);
		switch (parentVeiw.getId()) {
		case R.id.rl_main:
			iv_01.setImageResource(R.drawable.bottom_kecheng);
			tv_01.setText(R.string.bottom_course);
			iv_02.setImageResource(R.drawable.bottom_note);
			tv_02.setText(R.string.bottom_note);
			break;
		case R.id.rl_day:
			iv_01.setImageResource(R.drawable.bottom_mingri);
			tv_01.setText(R.string.bottom_task);
			iv_02.setImageResource(R.drawable.bottom_jilu);
			tv_02.setText(R.string.bottom_learn);
			break;
		}
	}

	public void refresh() {
		View viewMain = findViewById(R.id.rl_main);
		View viewDay = findViewById(R.id.rl_day);
		// Course mode shows rl_main with course and note; otherwise rl_day with task and learn is
		// shown and wired.
		viewMain.setVisibility(AppState.isCourseMode() ? View.VISIBLE : View.GONE);
		viewDay.setVisibility(!AppState.isCourseMode() ? View.VISIBLE : View.GONE);
		setViewResource(AppState.isCourseMode() ? viewMain : viewDay);
	}

	@Override
	public void onClick(View v) {
		// Casts the tag back to Short; the tag was boxed from a short cast in setViewResource.
		clickListener.onBottomClick((Short) v.getTag());
	}

	public void setOnBottomClickListener(OnBottomClickListener listener) {
		clickListener = listener;
	}
}
