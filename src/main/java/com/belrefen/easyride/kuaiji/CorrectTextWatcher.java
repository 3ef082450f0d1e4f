package com.belrefen.easyride.kuaiji;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the correction text of CorrectActivity; the text is read when it is submitted.
 */
class CorrectTextWatcher implements TextWatcher {
	CorrectTextWatcher(final CorrectActivity activity) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
