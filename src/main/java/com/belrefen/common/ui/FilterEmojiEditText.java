package com.belrefen.common.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that drops emoji (characters outside the Basic Multilingual Plane and the symbol
 * blocks from U+2600) as they are typed or pasted.
 */
public class FilterEmojiEditText extends EditText {

	public FilterEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[] { new EmojiFilter() });
	}

	static final class EmojiFilter implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder kept = null;
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				boolean emoji = Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27bf) || c == 0xfe0f;
				if (emoji && kept == null) {
					kept = new StringBuilder(source.subSequence(start, i));
				} else if (!emoji && kept != null) {
					kept.append(c);
				}
			}
			return kept;
		}
	}
}
