/*
 * Load-more footer that inflates xlistview_footer and keeps its container, progress bar and hint
 * text. The owning list can collapse or expand the container and read or set its bottom margin.
 * setState switches between a loading spinner and a no-more hint.
 */
package com.belrefen.util.ui.listview;

import com.belrefen.easyride.kuaiji.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XListFooter extends LinearLayout {

	private Context context;

	private View container;

	private TextView hintText;

	private View progressBar;

	public XListFooter(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;

		// Inflated with a null parent, so its layout root params are dropped; the explicit
		// MATCH_PARENT by WRAP_CONTENT params set below replace them.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		container = moreView.findViewById(R.id.container);
		progressBar = moreView.findViewById(R.id.progressbar);
		hintText = (TextView) moreView.findViewById(R.id.hint_txt);

	}

	public void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		// Zero height collapses only the inner container while the footer stays attached; show
		// restores WRAP_CONTENT.
		lp.height = 0;
		container.setLayoutParams(lp);
	}

	public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		container.setLayoutParams(lp);
	}

	public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		return lp.bottomMargin;
	}

	public void setBottomMargin(int height) {
		// Negative values are ignored rather than clamped, so the previous margin is kept.
		if (height < 0)
			return;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.bottomMargin = height;
		container.setLayoutParams(lp);
	}

    /**
     * 设置Footer状态
     * @param state 状态
     */
	public void setState(int state) {

		hintText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);

		// Only state 2 shows the progress bar. State 1 and every other value show the no_more
		// hint; for example, setState(0) shows the hint.
		if (state == 1) {

			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.no_more);

		} else if (state == 2) {

			// 加载中
			progressBar.setVisibility(View.VISIBLE);

		} else {

			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.no_more);

		}

	}

}
