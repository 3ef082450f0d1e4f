/*
 * Abstract RelativeLayout base that stores its Context and two observer references for subclasses
 * to notify, and makes each subclass implement onClick and update(short).
 */
package com.belrefen.media.videoplayer.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.belrefen.util.ui.adapter.IUIEventListener;
import com.belrefen.util.ui.adapter.IViewEventListener;

/**
 * 控件基类（相对布局方式）
 */
public abstract class BaseRelativeLayout extends RelativeLayout implements
		IUIEventListener, OnClickListener {

	// 上下文
	protected Context c;
	// 监听者对象
	protected IUIEventListener lisn;
	// view点击事件lisn
	protected IViewEventListener iVLisn;

	/**
	 * Keeps the context in c so subclasses can use it after construction; only this XML-inflation
	 * constructor is offered.
	 */
	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.c = context;

	}

	// 设置控件事件的观察者
	public final void setListener(IUIEventListener l) {
		this.lisn = l;
	}

	// 设置控件点击事件的观察者
	public void setiViewListener(IViewEventListener c) {
		this.iVLisn = c;
	}
	/**
	 * 获取视图的宽高
	 */
	protected Point getViewSize(View v) {
		// UNSPECIFIED specs let v report its natural size with no parent limit; measure() also
		// overwrites v's stored measured size. The returned Point holds width in x and height in
		// y.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		int height = v.getMeasuredHeight();
		int width = v.getMeasuredWidth();
		Point p = new Point(width, height);
		return p;
	}

	@Override
	public abstract void onClick(View v);

	@Override
	public abstract void update(short type);
}
