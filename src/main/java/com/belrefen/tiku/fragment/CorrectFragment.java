/*
 * Form for reporting an error in a question whose id comes from the hosting activity's "eid"
 * intent extra. The user picks one of six checkboxes, kept mutually exclusive, and types a
 * description; submit sends both with the question id through QuestCorrectReq while a wait dialog
 * from CustDialogActivity is shown. The toClose flag links the request result to dialog events: a
 * code-40 result or dialog event 1378 sets it, and event 1377 then finishes the fragment. A hint
 * view covers the empty text box and toggles with its contents.
 */
package com.belrefen.tiku.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.easyride.kuaiji.R;
import com.belrefen.tiku.task.QuestCorrectReq;
import com.belrefen.util.KjUtils;
import com.belrefen.util.ToastManager;
import com.belrefen.util.network.INetEventListener;
import com.belrefen.util.network.WebUtil;
import com.belrefen.util.ui.dialog.iCustDialogListener;
import com.belrefen.util.ui.framework.AbsTitledFragment;
import com.belrefen.util.ui.view.RoundRectButton;

import java.util.HashMap;
import java.util.Map;

public final class CorrectFragment extends AbsTitledFragment implements
		CompoundButton.OnCheckedChangeListener, INetEventListener, iCustDialogListener,
		TextWatcher {

	/**
	 * Order matters, because a box's index plus one is the errorType sent; for example, the third
	 * box sends "3".
	 */
	private static final int[] RID = { R.id.mBoxWrongText,
			R.id.mBoxWrongAnswer, R.id.mBoxWrongformat, R.id.mBoxImgDim,
			R.id.mBoxAnswerDissent, R.id.mBoxOtherError };
	private Context context;

	@Override
	protected final int getBody() {
		return R.layout.fm_tk_correct;
	}

	private CheckBox[] checkBoxes;
	private String errorString;
	private EditText etDesp;
	private View tvHint;
	private ToastManager mToastManager;
	private InputMethodManager imm;
	private RoundRectButton btnSubmit;

	private String questionId;
	private QuestCorrectReq correctReq;

	@Override
	public final void onInit() {
		context = getActivity();

		mToastManager = new ToastManager(context);
		initTitle(R.string.tk_title_correct, null);

		// The id of the question being reported, read once at init.
		questionId = getActivity().getIntent().getStringExtra("eid");

		checkBoxes = new CheckBox[RID.length];

		for (int i = 0; i < RID.length; i++) {
			checkBoxes[i] = (CheckBox) root.findViewById(RID[i]);
			checkBoxes[i].setOnCheckedChangeListener(this);
		}

		etDesp = (EditText) root.findViewById(R.id.mEdtTxUser);
		etDesp.addTextChangedListener(this);
		tvHint = root.findViewById(R.id.tv_hint);
		tvHint.setOnClickListener(this);
		btnSubmit = (RoundRectButton) root.findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
		btnSubmit.setCorner(12);
		btnSubmit.setColors(0xFF0C75D7, 0xFF08457E, 0xFFB9B9B9);

		root.findViewById(R.id.gp_content).setOnClickListener(this);
		imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	@Override
	public final void onClose() {
		// Drops the keyboard service and detaches any pending request so its reply does not reach
		// a closed fragment.
		imm = null;
		if (correctReq != null) {
			correctReq.removeCallback();
			correctReq = null;
		}
	}

	private boolean toClose;

	@Override
	public final boolean canBack() {
		boolean b = false;
		String tmp = etDesp.getEditableText().toString().trim();
		if (tmp == null || tmp.length() <= 0) {
			b = true;
		} else {
			toClose = false;
			CustDialogActivity.showConfirm(getActivity(),
					R.string.check_back, null);
			CustDialogActivity.setListener(this);
		}

		return b;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_topl_img:

			if (canBack()) {
				finishSelf();
			}
			break;

		case R.id.gp_content:

			if (imm != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}

			break;

		case R.id.tv_hint:

			etDesp.setVisibility(View.VISIBLE);
			etDesp.requestFocus();
			if (imm != null) {
				imm.showSoftInput(etDesp, InputMethodManager.SHOW_IMPLICIT);
			}

			break;

		case R.id.btn_submit:

			// Submitting needs a checked type (0 means none) and non-blank text; each failure
			// shows a toast and returns without sending a request.
			int type = getChecked();
			if (type <= 0) {
				mToastManager.show(getString(R.string.choose_type));
				return;
			}
			errorString = etDesp.getEditableText().toString().trim();
			if (errorString.length() < 1) {
				mToastManager.show(getString(R.string.fill_wrong_info));
				return;
			}

			if (imm != null && imm.isActive()) {
				imm.hideSoftInputFromWindow(etDesp.getWindowToken(), 0);
			}

			if (WebUtil.isNetworkAvailable(context)) {
				CustDialogActivity.showWaitDialog(getActivity(),
						R.string.loding);
				CustDialogActivity.setListener(this);

				// Calls getChecked again; with only one box checked it yields the same number as
				// type.
				String errorType = String.valueOf(getChecked());

				Map<String, String> map = new HashMap<String, String>();
				map.put("errorType", errorType);
				map.put("errorString", errorString);
				map.put("questionId", questionId);
				KjUtils.setDefArg(map, null);
				correctReq = new QuestCorrectReq(this, map);
				correctReq.start();

			} else {
				mToastManager.show(R.string.no_net_exception);
			}

			break;

		default:
			break;
		}
	}

	private final int getChecked() {
		for (int i = 0; i < checkBoxes.length; i++) {
			if (checkBoxes[i].isChecked()) {
				return i + 1;
			}
		}
		return 0;
	}

	@Override
	public final void onTaskBack(short code) {
		CustDialogActivity.dimissDialog();
		if (correctReq != null) {
			switch (code) {
			case 40:
				toClose = true;
				mToastManager.show(R.string.tk_submit_ok);
				break;
			default:
				break;
			}
		}
		correctReq = null;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Checking one box unchecks the others, so they act like radio buttons; each uncheck fires
		// this listener again with isChecked false, which does nothing.
		if (isChecked) {
			for (int i = 0; i < checkBoxes.length; i++) {
				if (checkBoxes[i] != buttonView) {
					checkBoxes[i].setChecked(false);
				}
			}
		}
	}

	@Override
	public final void onEvent(int event, int type, long session) {
		switch (event) {
		case 1377:
			if (toClose) {
				finishSelf();
			}
			break;
		case 1378:
			toClose = true;
			break;
		default:
			break;
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.toString().isEmpty()) {
			tvHint.setVisibility(View.VISIBLE);
		} else {
			tvHint.setVisibility(View.GONE);
		}
	}

}
