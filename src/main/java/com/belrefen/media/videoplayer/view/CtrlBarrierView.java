/*
 * Divider view whose two colors are fixed in the constructor, so every instance draws the same
 * pair.
 */
package com.belrefen.media.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belrefen.util.ui.DividerView;

public final class CtrlBarrierView extends DividerView {
   public CtrlBarrierView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setColors(-16777216, -11052703);
   }
}
