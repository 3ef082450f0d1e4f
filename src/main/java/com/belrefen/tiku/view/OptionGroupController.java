/*
 * Drives a set of four items, each a view group with an icon and a label, in one of three modes.
 * setMode picks ids, per-item codes and text and icon tables, updateItem switches one item between
 * normal and checked looks, and onClick stores the tapped item's code and notifies the listener.
 */
package com.belrefen.tiku.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.ui.callback.ItemClickListener;

/**
 * 四个选项
 */
public final class OptionGroupController implements android.view.View.OnClickListener{
	
	/**
	 * Written by onClick before the listener is called, so the listener reads the code of the item
	 * just tapped.
	 */
	public short selectedValue; 
	private static final short[] singleCodes= new short[]{
	    	1,  
	    	2,
	    	4,
	    	6
	    	};
	private String[] labels;
	/**
	 * 默认选项文本索引
	 */
	private final int[] defaultTextIndexes = new int[]{ 
	    1, 1, 2, 2, 
	    3, 3, 4, 
	    5,6,6
	    };
	/**
	 * 模式1的选项文本索引
	 */ 
	private final int[] singleTextIndexes = new int[]{ 
	    1, 1, 2, 2, 3, 3, 7, 7, 6, 6
	};
	/**
	 * 模式2的选项文本索引
	 */
	private final int[] multiTextIndexes = new int[]{ 
	    1, 1, 8, 8, 2, 2, 4, 5
		};
	
	private final int[] extraTexts = new int[]{ R.drawable.tk_ic_correct, R.drawable.tk_ic_correct,
	    R.drawable.tk_ic_cal_nm, R.drawable.tk_ic_cal_hl, R.drawable.tk_ic_sheet_nm,
	    R.drawable.tk_ic_sheet_hl, R.drawable.tk_ic_favor_nm, R.drawable.tk_ic_favor_hl };
	private final int[] singleImageIndexes = new int[]{ R.drawable.tk_ic_correct, R.drawable.tk_ic_correct,
	    R.drawable.tk_ic_cal_nm, R.drawable.tk_ic_cal_hl, R.drawable.tk_ic_sheet_nm,
	    R.drawable.tk_ic_sheet_hl, R.drawable.tk_ic_remove_nm, R.drawable.tk_ic_remove_nm,
	    R.drawable.tk_ic_faq, R.drawable.tk_ic_faq };
	private final int[] multiImageIndexes = new int[]{ R.drawable.tk_ic_correct, R.drawable.tk_ic_correct,
	    R.drawable.tk_ic_pause, R.drawable.tk_ic_pause, R.drawable.tk_ic_cal_nm,
	    R.drawable.tk_ic_cal_hl, R.drawable.tk_ic_favor_nm, R.drawable.tk_ic_favor_hl };
	private static final short[] emptyShorts = new short[]{
	    1, 2, 4, 3
	};
	private static final short[] multiEmptyShorts = new short[]{
	    1, 7, 2, 3
	};
	private static final int[] singleIds = new int[]{
	    2131165401, 2131165402,
	    2131165403, 2131165404,
	};
	private static final int[] defaultIds = new int[]{
	    2131165401, 2131165402,
	    2131165403, 2131165404,
	};

	private View[] items;
	private View host;
	private short[] codes; 
	private int[] textIndexes;
	private int[] imageResIds;
	private boolean[] checked; 
	private ItemClickListener listener;
	
	public OptionGroupController(View holder, ItemClickListener action) {
		host = holder;
		listener = action;
		// Labels are looked up through textIndexes, which are 1-based positions in this array.
		labels = holder.getResources().getStringArray(2131361801);
	}
	
	/**
	 * Must run before updateItem, toggleItem or onClick, since it creates items and checked. Mode
	 * 1 uses codes 1, 2, 4, 6 and hides the last item, mode 2 uses 1, 7, 2, 3, and any other mode
	 * 1, 2, 4, 3.
	 */
	public final void setMode(int mode) {
		int[] tempIds;
		switch (mode) {
		case 1:
			tempIds = defaultIds;
			codes = singleCodes;
			textIndexes = singleTextIndexes;
			imageResIds = singleImageIndexes;
			break;
		case 2:
			tempIds = singleIds;
			codes = multiEmptyShorts;
			textIndexes = multiTextIndexes;
			imageResIds = multiImageIndexes;
			break;
		default:
			codes = emptyShorts;
			tempIds = defaultIds;
			textIndexes = defaultTextIndexes;
			imageResIds = extraTexts;
			break;
		}
		checked = new boolean[tempIds.length];
		items = new View[tempIds.length];
		for (int i = 0; i < items.length; ++i) {
			items[i] = host.findViewById(tempIds[i]);
			items[i].setOnClickListener(this);
			//模式1隐藏最后一个按钮
			if (mode == 1 && i == (items.length - 1)) {
				items[i].setVisibility(View.GONE);
			}
			updateItem(i, false);
		}
	}
	/**
	 * 更新选项状态
	 * @param index
	 * @param checked
	 */
	public final void updateItem(int index, boolean checked) {
		this.checked[index] = checked;
		ViewGroup layout = (ViewGroup) items[index];
		// Each item has two table slots, normal then checked: item 2 checked gives slot 5, and in
		// the default mode textIndexes[5] is 3, so labels[2] shows with the tk_ic_sheet_hl icon.
		int idx = index * 2 + (checked ? 1 : 0);
		// The item must be a ViewGroup with the ImageView at child 0 and the TextView at child 1,
		// or the casts fail.
		TextView tv = (TextView) layout.getChildAt(1);
		tv.setText(labels[textIndexes[idx] - 1]);
		if (checked) 
			tv.setTextColor(0xFF0389E5);
		else
			tv.setTextColor(0xFF444444);
		
		ImageView iv = (ImageView) layout.getChildAt(0);
		iv.setImageResource(imageResIds[idx]);
	}
	
	public final void toggleItem(int index) {
		updateItem(index, !checked[index]);
	}

	@Override
	public final void onClick(View v) {
		int i = 0;
		for (; i < items.length; ++i) {
			if (v == items[i]) {
				selectedValue = codes[i];
				break;
			}
		}
		
		// A click on a view not in items leaves i at items.length, so no code is set and no one is
		// notified.
		if (i < items.length && listener != null) {
			listener.onItemClick2(host, 25985);
		}
	}

	
	
}
