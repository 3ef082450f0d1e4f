/*
 * Base for the player's overlay panels: a RelativeLayout that keeps its Context and two callbacks,
 * a ResultListener for short result codes and an ItemClickListener for item clicks. Subclasses
 * call these to report user actions to the view that owns them, and can measure a child at its
 * natural size.
 */
package com.belrefen.media.videoplayer.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.util.ui.callback.ResultListener;

public abstract class BaseViewGroup extends RelativeLayout implements
        View.OnClickListener, ResultListener {

	/**
     * 上下文
     */
    protected Context context;

	/**
	 * 回调函数
	 */
	protected ResultListener listener;
	/**
	 * 条目点击回调
	 */
	protected ItemClickListener viewListener;
	
	public BaseViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
    }

	protected Point measureView(View view)
	{
		// Both specs are UNSPECIFIED with size 0, so the view reports its wrap-content size
		// whatever the parent allows. Callers use the height as the distance for the show and hide
		// slide animations.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = view.getMeasuredHeight();
		int width = view.getMeasuredWidth();
		return new Point(width, height);
	}

    /***
	 * 设置监听
	 * @param listener 参数值
	 */
	public final void setListener(ResultListener listener) {
		this.listener = listener;
	}

	public void setiViewListener(ItemClickListener viewListener) {
		this.viewListener = viewListener;
	}

}
