/*
 * Callback that receives the clicked view and its position in a list.
 */
package com.belrefen.util.ui.callback;

import android.view.View;

public interface ItemClickListener {

    /* 点击事件 */
    public void onItemClick2(View view, int position);
}
