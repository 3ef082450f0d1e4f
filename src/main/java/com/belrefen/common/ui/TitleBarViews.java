/*
 * Static builders for the title bar's buttons. Each one creates a view, styles it from shared
 * resources and gives it a fixed id. It then adds the view to the given RelativeLayout and returns
 * it so the caller can attach a click listener.
 */
package com.belrefen.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.belrefen.common.R$color;
import com.belrefen.common.R$dimen;
import com.belrefen.common.R$drawable;
import com.belrefen.common.R$id;

/**
 * @category 标题栏的一些小组件
 */
public final class TitleBarViews {

	/**
	 * 新建一个标题栏的按钮
	 * 
	 * @param parent
	 *            父容器
	 * @param img
	 *            图片
	 */
	public static final View createLeftButton(Context ctx,
			RelativeLayout parent, Drawable img) {
		ImageView iv = new ImageView(ctx);
		iv.setBackgroundResource(R$drawable.gen_bg);
		iv.setImageDrawable(img);
		iv.setScaleType(ScaleType.CENTER);
		// This fixed id is set on each left button created, so several left buttons in one parent
		// share gen_btn_topleft.
		iv.setId(R$id.gen_btn_topleft);
		// 布局设置
		int widht = ctx.getResources().getDimensionPixelOffset(
				R$dimen.gen_size_btn_intilte);
		// getDimensionPixelOffset converts the dimension to whole pixels by truncating. The button
		// takes that width and fills the title bar's height, pinned to the left edge.
		LayoutParams lp = new LayoutParams(widht, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		parent.addView(iv, lp);
		return iv;
	}

	/**
	 * 新建一个标题栏的按钮
	 * 
	 * @param parent
	 *            父容器
	 * @param txt
	 *            文本
	 */
	public static final View createRightButton(Context ctx,
			RelativeLayout parent, String txt) {

		Resources res = ctx.getResources();
		TextView tv = new TextView(ctx);
		tv.setId(R$id.gen_btn_topright);
		tv.setText(txt);
		tv.setBackgroundResource(R$drawable.gen_bg);
		// getDimensionPixelSize already yields pixels, so the unit is COMPLEX_UNIT_PX; this keeps
		// the value from being scaled a second time as sp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				res.getDimensionPixelSize(R$dimen.gen_txt_intiltebtn));
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(res.getColor(R$color.txt_in_title));
		int padding = res.getDimensionPixelSize(R$dimen.gen_title_txtpadding);
		tv.setPadding(padding, 0, padding, 0);
		// The width wraps the text plus the padding on both sides, and the height fills the bar.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		parent.addView(tv, lp);
		return tv;
	}

}
