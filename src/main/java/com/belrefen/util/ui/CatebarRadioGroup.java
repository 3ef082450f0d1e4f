/*
 * Wraps a radio group of three known radio buttons. setItems looks them up, labels them from the
 * given strings and routes every button click to one ItemClickListener. getFocusIndex and
 * setFocusIndex convert between the checked button and a 1-based index where 0 means none.
 */
package com.belrefen.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belrefen.easyride.kuaiji.R;
import com.belrefen.util.ui.callback.ItemClickListener;

public final class CatebarRadioGroup extends RadioGroup implements View.OnClickListener {

    private int[] radioIds = {R.id.intro_video_radio, R.id.lecture_video_radio, R.id.guizhang_video_radio};
    private RadioButton[] radioButtons = new RadioButton[radioIds.length];
    private ItemClickListener listener;

    public CatebarRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When strs is non-null it needs at least three entries, since each found button takes
     * strs[i]; buttons absent from the layout are skipped and stay null.
     */
    public final void setItems(String[] strs, ItemClickListener ic) {
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i] = (RadioButton) findViewById(radioIds[i]);
            if (null != radioButtons[i]) {
                radioButtons[i].setOnClickListener(this);
                if (null != strs)
                    radioButtons[i].setText(strs[i]);
            }
        }
        listener = ic;
    }

    /** returns the 1-based index of the checked button, or 0 if none is checked */
    public final int getFocusIndex() {
        int index = 0;
        for (int i = 0; i < radioButtons.length; i++) {
            if (null != radioButtons[i] && radioButtons[i].isChecked()) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    @Override
    public final void onClick(View v) {
        if (null != listener)
            listener.onItemClick2(this, 1153);
    }

    public final void setFocusIndex(int si) {
        // Out-of-range indexes, including 0, are ignored; e.g. 2 checks the second button.
        if (si <= 0 || si > radioButtons.length)
            return;
        radioButtons[si - 1].setChecked(true);
    }
}
