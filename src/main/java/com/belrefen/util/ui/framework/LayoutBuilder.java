/*
 * Static helpers that add buttons and text to a RelativeLayout title bar and set title text. The
 * add methods create the view in code and give it a fixed id, a width from a dimension resource
 * and the full parent height. They pin it to the left or right edge and return it so callers can
 * attach listeners. addTitleBackBtn and addRightBtn build on them with ready-made click handlers.
 */
package com.belrefen.util.ui.framework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ui.adapter.IUIEventListener;
import com.belrefen.util.ui.view.ErasableEditText;

/**
 * 辅助布局的建造者
 */
public final class LayoutBuilder {

	public static final View addLeftTopImg(Context context, RelativeLayout relativeLayout, int resid) {
		ImageView iv = new ImageView(context);
		iv.setImageResource(resid);
		iv.setScaleType(ScaleType.CENTER);
		// The id is fixed, so adding a second left image to the same group yields two views
		// sharing this id.
		iv.setId(R.id.btn_topl_img);
		int size = context.getResources().getDimensionPixelOffset(R.dimen.lefttop_btn_size);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayout.addView(iv, lp);
		return iv;
	}
	
	public static final View addRightTopImg(Context context, RelativeLayout relativeLayout, int resid) {
		ImageView iv = new ImageView(context);
		iv.setImageResource(resid);
		iv.setScaleType(ScaleType.CENTER);
		iv.setId(R.id.btn_topr_img);
		int size = context.getResources().getDimensionPixelOffset(R.dimen.lefttop_btn_size);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayout.addView(iv, lp);
		return iv;
	}
	
	public static final View addRightTopTxt(Context context, RelativeLayout relativeLayout, int resid, int resColorid) {
		Resources res = context.getResources();
		TextView tv = new TextView(context);
		tv.setId(R.id.btn_topr_txt);
		tv.setText(resid);
		// getDimensionPixelOffset already returns pixels, so the size is applied in
		// COMPLEX_UNIT_PX to avoid scaling it a second time.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelOffset(R.dimen.TextViewGeneralSize));
		tv.setGravity(Gravity.CENTER);
		// A color id of 0 falls back to white; addLeftTopTxt has no color parameter and is always
		// white.
		if (resColorid == 0) {
			tv.setTextColor(res.getColor(R.color.white));
		} else {
			tv.setTextColor(res.getColor(resColorid));
		}
		int size = res.getDimensionPixelOffset(R.dimen.lefttop_txt_size);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayout.addView(tv, lp);
		return tv;
	}
	
	public static final View addLeftTopTxt(Context context, RelativeLayout relativeLayout, int resid) {
		Resources res = context.getResources();
		TextView tv = new TextView(context);
		tv.setId(R.id.btn_topl_txt);
		tv.setText(resid);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelOffset(R.dimen.TextViewGeneralSize));
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(res.getColor(R.color.white));
		int size = res.getDimensionPixelOffset(R.dimen.lefttop_txt_size);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayout.addView(tv, lp);
		return tv;
	}
	
	public static final ErasableEditText buildErasableEditor(View v) {
		// The given view must already be an ErasableEditText, otherwise the cast throws; only its
		// delete icon is set here.
		ErasableEditText et = (ErasableEditText) v;
		et.setResID(R.drawable.ic_del_editor);
		return et;
	}

	/**
	 * 设置标题文本(字符串资源ID)
	 * 
	 * @param nResId
	 * @param c
	 * @param group
	 */
	public static final void addTextInTitle(int nResId, Context c, ViewGroup group) {
		String s = c.getString(nResId);
		addTextInTitle(s,group);
	}

	/**
	 * 设置标题文本
	 * 
	 * @param s
	 * @param group
	 */
	public static final void addTextInTitle(String s, ViewGroup group) {
		// The group must contain a tv_title view; the text is set on that view, and no new view is
		// added.
		TextView tv = (TextView) group.findViewById(R.id.tv_title);
		tv.setText(s);
	}

	/**
	 * 设置标题文本,并在左侧加入图标
	 * 
	 * @param c
	 * @param s
	 * @param res
	 * @param group
	 */
	public static final void addTextInTitle(Context c, String s, int res, ViewGroup group) {
		TextView tv = (TextView) group.findViewById(R.id.tv_title);
		tv.setText(s);
		float density = KjUtils.getDensity();
		// The icon is sized to 20 dp in pixels, so density 2.0 gives a 40 by 40 px square;
		// setCompoundDrawables uses only the bounds set here.
		int size = (int) (20 * density);
		Drawable img = c.getResources().getDrawable(res);
		img.setBounds(0, 0, size, size);
		tv.setCompoundDrawables(img, null, null, null);
	}
	
	/**
	 * Code passed to IUIEventListener.update when a button from addRightBtn is clicked.
	 */
	public static final short DEFAULT_LAYOUTBUILDER = 99;

	/**
	 * 
	 * 添加标题返回按钮
	 * 
	 * @param c
	 * @param mRelativeLayoutTitle
	 * @param resId
	 */
	public static final void addTitleBackBtn(final Context c, RelativeLayout mRelativeLayoutTitle, int resId) {

		View view = addLeftTopImg(c, mRelativeLayoutTitle, resId);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The click goes through KjUtils.finishAtv with the context given when the button
				// was created.
				KjUtils.finishAtv(c);
			}

		});
	}

	/**
	 * 
	 * 添加标题右侧按钮
	 * 
	 * @param c
	 * @param mRelativeLayoutTitle
	 * @param resId
	 */
	public static final void addRightBtn(final Context c, RelativeLayout mRelativeLayoutTitle, int resId, int resColorId,
			final IUIEventListener iuiEventListener) {

		View view = addRightTopTxt(c, mRelativeLayoutTitle, resId, resColorId);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Every such button sends the same code, so a listener shared by several cannot
				// tell them apart from the argument alone.
				iuiEventListener.update(DEFAULT_LAYOUTBUILDER);
			}

		});
	}

}
