/*
 * Turns each item's text into a TextView for the wheel, either by building a plain TextView in
 * code or by inflating a layout and finding the TextView inside it. Subclasses supply
 * getItemsCount and getItemText. getItemView creates or reuses the row view, fills in the text and
 * applies configureTextView only to views built in code. The resource ids given at construction
 * decide both how views are made and where the text goes.
 */
package com.belrefen.pay.wheelview.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 支持纯文本的各种形式
 */
public abstract class TextWheelAdapter extends BaseWheelAdapter {

	protected Context context;
	protected LayoutInflater inflater;

	//-- 对于text、label的各种从R.layout里面定义的布局 --//
	//选项的布局，-1 表示使用默认的 TextView
	protected int itemResId;
	//没有数据时的布局
	protected int emptyItemResId;
	//布局中 TextView 的id
	protected int textViewResId;

	/**
	 * An opaque ARGB color, and a size passed to TextView.setTextSize, which reads it as scaled
	 * pixels.
	 */
	private int textColor = 0xff101010;
	private int textSize = 24;

	protected TextWheelAdapter(Context context){
		this(context, -1);
	}

	protected TextWheelAdapter(Context context, int itemResId) {
		this(context, itemResId, 0);
	}

	protected TextWheelAdapter(Context context, int itemResId, int textViewResId) {
		this.context = context;
		this.itemResId = itemResId;
		this.textViewResId = textViewResId;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 根据指定的layout来定义
	 */
	private View createItemView(int resId, ViewGroup parent) {
		// -1 builds a bare TextView, 0 yields no view, and any other id is inflated with
		// attachToRoot false, so parent only supplies layout parameters.
		switch (resId) {
		case -1:
			return new TextView(context);

		case 0:
			return null;

		default:
			return inflater.inflate(resId, parent, false);
		}
	}

	/**
	 * 如果给定的 textViewResId 为0，那么itemView就是一个TextView
	 */
	private TextView findTextView(View itemView, int textViewResId) {
		try {
			if (textViewResId == 0 && itemView instanceof TextView) {
				return (TextView) itemView;
			} else if (textViewResId != 0) {
				return (TextView) itemView.findViewById(textViewResId);
			} else {
				return null;
			}
		} catch (ClassCastException e) {
			throw new IllegalStateException(
					"AbstractWheelAdapter requires the resource ID to be a TextView",
					e);
		}
	}

	@Override
	public View getItemView(int index, View convertView, ViewGroup parent) {
		// An index outside 0 to count-1 yields null instead of a view.
		if (index >= 0 && index < getItemsCount()) {
			if (convertView == null) {
				convertView = createItemView(itemResId, parent);
			}

			TextView textView = findTextView(convertView, textViewResId);
			if (textView != null) {
				CharSequence text = getItemText(index);
				if (text == null) {
					text = "";
				}
				textView.setText(text);
				
				// Styling is applied only when the view was built in code; inflated layouts keep
				// their own.
				if(itemResId == -1){
					configureTextView(textView);
				}
			}

			return convertView;
		}
		return null;
	}
	
	/**
	 * 获取一个没有数据的View
	 */
	@Override
	public View getEmptyView(View convertView, ViewGroup parent) {
		View rt;
		
		//-- 根据 emptyResId 生成不同的View --//
		if (convertView == null) {
			// emptyItemResId defaults to 0, so unless a subclass changes it, a null convertView
			// leads to a null empty view.
			convertView = createItemView(emptyItemResId, parent);
			rt = convertView;
		}else{
			rt = convertView;
		}
		
		if(emptyItemResId == -1 && rt instanceof TextView){
			configureTextView((TextView) rt);
		}
		
		return rt;
	}

	/**
	 * 获取选项卡里面的文字
	 * 在 #getItemView 里面挨个查询取text
	 *
	 * @param index
	 */
	protected abstract CharSequence getItemText(int index);
	
	
	/** 
	 * 在默认的ItemView里面，需要配置一些样式
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}
}
