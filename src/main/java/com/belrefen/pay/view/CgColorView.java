/*
 * Shows a text entry row with an optional title and a side label that pairs a unit with a confirm
 * word while text is present, or with a blank otherwise. Child views are looked up only once, on
 * the first layout, so unit and title visibility must be set before then, and unit must be
 * non-null because needsNumericInput calls contains on it. Events from the erasable edit box copy
 * its trimmed text into content.
 */
package com.belrefen.pay.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belrefen.easyride.kuaiji.R;
import android.widget.TextView;

import com.belrefen.util.ui.callback.ItemClickListener;
import com.belrefen.util.ui.view.ErasableEditText;

public final class CgColorView extends LinearLayout implements
		ItemClickListener {

	public CgColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Defers child view lookup to the first onLayout call.
		needsInit = true;
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		infoView = (TextView) findViewById(R.id.tv_info);
		if (this.titleVisible) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		editText = (ErasableEditText) findViewById(R.id.et_content);
		// The numeric keyboard is used when the unit contains either of the two unit strings from
		// resources.
		if (needsNumericInput()) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		editText.setEventListener(this);
		editText.setResID(R.drawable.ic_clean);
		if (readOnly) {
			infoView.setVisibility(View.GONE);
			editText.setEnabled(false);
		} else {
			// The label starts out matching whatever text the box already holds.
			this.setInfoText(editText.getText().length() > 0);
			infoView.setVisibility(View.VISIBLE);
			editText.setEnabled(true);
		}
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	private boolean needsNumericInput() {
		return unit.contains(context.getString(R.string.cg_unit_name))
				|| unit.contains(context.getString(R.string.cg_unit_nub));
	}

	private void setInfoText(boolean isInputText) {
		if (isInputText) {
			infoView.setEnabled(true);
			infoView.setText(new StringBuilder(String.valueOf(this.unit))
					.append(context.getString(R.string.cg_word_ok)).toString());
		} else {
			infoView.setEnabled(false);
			infoView.setText(new StringBuilder(String.valueOf(this.unit))
					.append("　")
					.toString());
		}
	}

	@Override
	public void onItemClick2(View which, int what) {
		// content is refreshed on every event code, including the codes the switch ignores.
		this.setContent(editText.getText().toString().trim());
		// event codes reported by the ErasableEditText
		switch (what) {
		case 3:
			infoView.setEnabled(true);
			// Read-only rows change only the enabled state and keep their label text as it is.
			if (!readOnly) {
				infoView.setText(new StringBuilder(String.valueOf(this.unit))
						.append(context.getString(R.string.cg_word_ok))
						.toString());
			}
			break;
		case 4:
			infoView.setEnabled(false);
			if (!readOnly) {
				infoView.setText(new StringBuilder(String.valueOf(this.unit)).append("　")
						.toString());
			}
			break;

		default:
			break;
		}

	}

	public void setTitleVisible(boolean visible) {
		this.titleVisible = visible;
	}

	private TextView titleView;

	private TextView infoView;

	private Context context;
	private String unit;
	private ErasableEditText editText;
	private String content = "";
	private boolean readOnly;
	private boolean titleVisible;

	private boolean needsInit;

	public String getContent() {
		return content;
	}

	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (needsInit) {
			initViews();
		}
		// Cleared after every layout, so initViews runs on the first layout only.
		needsInit = false;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
