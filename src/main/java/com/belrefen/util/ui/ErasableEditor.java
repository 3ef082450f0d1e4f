/*
 * An ErasableEditText that sets the input_del drawable through setResID, so layouts can use it
 * without extra setup.
 */
package com.belrefen.util.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.ui.view.ErasableEditText;

public final class ErasableEditor extends ErasableEditText {

	public ErasableEditor(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);
		setResID(R.drawable.input_del);
	}
}
