package com.belrefen.zhibo.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input of the live room; emoji are inserted into it as image spans.
 */
public class MyEditText extends EditText {
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
