/*
 * Renders a formatted string in which the inserted value is drawn in one text appearance and the
 * surrounding text in another. setStyledText formats the string, finds the value and applies three
 * TextAppearanceSpan ranges using the Context kept by each constructor.
 */
package com.belrefen.account.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class DifferentStyleWordView extends TextView{
	Context context;

	public DifferentStyleWordView(Context context) {
		super(context);
		this.context = context;
	}

	public DifferentStyleWordView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}
	
	public DifferentStyleWordView(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
		this.context = context;
	}
	
	/**
	 * @param formatStr 要改变的总字符串
	 * @param dynamicStr 用来替换formatStr中的%s动态改变的字符串
	 * @param fontStyle1 要改变的字符串前段和后段字体的样式
	 * @param fontStyle2 要改变的字符串中段字体的样式
	 */
	@SuppressWarnings("deprecation")
	public void setStyledText(String formatStr, String dynamicStr, int fontStyle1, int fontStyle2) {
		String substr = String.format(formatStr, dynamicStr);
		// The value must appear in the formatted text. The first occurrence is the one styled. For
		// example, "Day %s total" with "12" gives "Day 12 total": the start is 4, the value covers
		// 4 to 6, and the outer spans cover 0 to 4 and 6 to 12.
		int start = substr.indexOf(dynamicStr);
		int fisrtEnd = start ;
		int seconeStart = start + dynamicStr.length();
		int seconeEnd = substr.length();
		SpannableString foregroundSpan = new SpannableString(substr);
		// When the value sits at the very start or end, one of the outer spans has zero length.
		foregroundSpan.setSpan(new TextAppearanceSpan(context, fontStyle1), 0, fisrtEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		foregroundSpan.setSpan(new TextAppearanceSpan(context,   fontStyle1), seconeStart, seconeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		foregroundSpan.setSpan(new TextAppearanceSpan(context, fontStyle2), start, start + dynamicStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.setText(foregroundSpan,BufferType.SPANNABLE);
	}
}
