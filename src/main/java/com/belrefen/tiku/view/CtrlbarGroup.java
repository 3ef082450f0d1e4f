/*
 * Drives a row of four toolbar buttons whose commands, labels and icons depend on the screen mode.
 * The constructor keeps the root view and loads the label strings; init must run before any click,
 * toggle or updateView because it picks the mode's tables and finds the button views. A click only
 * records the matching command in lastCMD and notifies the callback with EVENT_CLICK; the checked
 * look changes only when a caller invokes toggle or updateView.
 */
package com.belrefen.tiku.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.ui.adapter.IViewEventListener;

public final class CtrlbarGroup implements View.OnClickListener {
	public static final short TYPE_FAVOR = 0;
	public static final short TYPE_WRONG = 1;
	public static final short TYPE_EXAM = 2;

	public static final short CMD_CORRECT = 1;
	public static final short CMD_CALCULATOR = 2;
	public static final short CMD_SHEET = 4;
	public static final short CMD_FAVOR = 3;
	public static final short CMD_WRONG = 6;
	public static final short CMD_PAUSE = 7;
	public static final short CMD_FAQ = 5;

	/**
	 * Event code passed to the callback; the listener reads lastCMD to learn which button fired.
	 */
	public static final short EVENT_CLICK = 0x6581;

	/**
	 * Each button uses a pair of entries, normal then checked, so button i reads slot 2*i or
	 * 2*i+1; the values are 1-based positions into labels.
	 */
	private final int[] LABEL1 = { 1, 1, 2, 2, 3, 3, 4, 5, 6, 6 };
	private final int[] ICONS1 = { R.drawable.tk_ic_correct,
			R.drawable.tk_ic_correct, R.drawable.tk_ic_cal_nm,
			R.drawable.tk_ic_cal_hl, R.drawable.tk_ic_sheet_nm,
			R.drawable.tk_ic_sheet_hl, R.drawable.tk_ic_favor_nm,
			R.drawable.tk_ic_favor_hl };
	private final int[] LABEL2 = { 1, 1, 2, 2, 3, 3, 7, 7, 6, 6 };
	private final int[] ICONS2 = { R.drawable.tk_ic_correct,
			R.drawable.tk_ic_correct, R.drawable.tk_ic_cal_nm,
			R.drawable.tk_ic_cal_hl, R.drawable.tk_ic_sheet_nm,
			R.drawable.tk_ic_sheet_hl, R.drawable.tk_ic_remove_nm,
			R.drawable.tk_ic_remove_nm, R.drawable.tk_ic_faq,
			R.drawable.tk_ic_faq };
	private final int[] LABEL3 = { 1, 1, 8, 8, 2, 2, 4, 5 };
	private final int[] ICONS3 = { R.drawable.tk_ic_correct,
			R.drawable.tk_ic_correct, R.drawable.tk_ic_pause,
			R.drawable.tk_ic_pause, R.drawable.tk_ic_cal_nm,
			R.drawable.tk_ic_cal_hl, R.drawable.tk_ic_favor_nm,
			R.drawable.tk_ic_favor_hl };

	/**
	 * ARGB text colours: grey for unchecked, blue for checked.
	 */
	private static final int CLR_NORMAL = 0xFF444444;
	private static final int CLR_HILINE = 0xFF0389E5;

	/**
	 * Command per button position; these values are codes for listeners, not array indices.
	 */
	private static final short[] CMD_ANALYZE1 = { CMD_CORRECT, CMD_CALCULATOR,
			CMD_SHEET, CMD_FAVOR };
	private static final short[] CMD_ANALYZE2 = { CMD_CORRECT, CMD_CALCULATOR,
			CMD_SHEET, CMD_WRONG };
	private static final short[] CMD_EXAM = { CMD_CORRECT, CMD_PAUSE,
			CMD_CALCULATOR, CMD_FAVOR };

	private static final int[] RID_EXAM = { R.id.gp_item1, R.id.gp_item2,
			R.id.gp_item3, R.id.gp_item4 };
	private static final int[] RID_ANALYZE = { R.id.gp_item1, R.id.gp_item2,
			R.id.gp_item3, R.id.gp_item4 };

	private short[] cmds;
	private int[] labelID;
	private int[] icons;

	private View[] items;
	private boolean[] checked;

	private IViewEventListener callback;
	public short lastCMD;

	private String[] labels;
	private View root;

	public CtrlbarGroup(View root, IViewEventListener callback) {
		this.root = root;
		this.callback = callback;
		this.labels = root.getResources().getStringArray(
				R.array.tk_analyze_labels);
	}

	public final void init(int mode) {
		int[] rid;
		switch (mode) {
		case TYPE_WRONG:
			rid = RID_ANALYZE;
			cmds = CMD_ANALYZE2;
			labelID = LABEL2;
			icons = ICONS2;
			break;
		case TYPE_EXAM:
			rid = RID_EXAM;
			cmds = CMD_EXAM;
			labelID = LABEL3;
			icons = ICONS3;
			break;
		// TYPE_FAVOR and any unrecognised mode use the first analysis set.
		default:
			cmds = CMD_ANALYZE1;
			rid = RID_ANALYZE;
			labelID = LABEL1;
			icons = ICONS1;
			break;
		}

		int lens = rid.length;
		checked = new boolean[lens];
		items = new View[checked.length];
		View v;
		// Every button gets this listener and starts unchecked; in TYPE_WRONG mode the fourth
		// button is hidden but still set up.
		for (int i = 0; i < items.length; i++) {
			v = items[i] = root.findViewById(rid[i]);
			v.setOnClickListener(this);
			if (mode == TYPE_WRONG && i == items.length - 1) {
				v.setVisibility(View.GONE);
			}
			updateView(i, false);
		}
	}

	@Override
	public final void onClick(View v) {
		boolean hit = false;
		for (int i = 0; i < items.length; i++) {
			if (v == items[i]) {
				// Matching is by view identity; a view not in items leaves lastCMD unchanged and
				// sends no event.
				lastCMD = cmds[i];
				hit = true;
				break;
			}
		}
		if (hit && callback != null)
			callback.onUpdate(root, EVENT_CLICK);
	}

	public final void toggle(int index) {
		updateView(index, !checked[index]);
	}

	public final void updateView(int index, boolean checked) {
		this.checked[index] = checked;
		ViewGroup gp = (ViewGroup) items[index];
		// Example: button 2 checked in the default mode gives os = 5, so the label is
		// labels[LABEL1[5] - 1] = labels[2] and the icon is ICONS1[5], tk_ic_sheet_hl.
		int os = index * 2;
		if (checked)
			os++;

		// Each button group must hold its ImageView at child 0 and its TextView at child 1, or
		// these casts fail.
		TextView tv = (TextView) gp.getChildAt(1);
		tv.setText(labels[labelID[os] - 1]);
		if (checked) {
			tv.setTextColor(CLR_HILINE);
		} else {
			tv.setTextColor(CLR_NORMAL);
		}

		ImageView iv = (ImageView) gp.getChildAt(0);
		iv.setImageResource(icons[os]);
	}
}
