/*
 * Posted by HelpClickListener 10 ms before its 1000 ms slide ends, this removes the help overlay
 * from layout.
 */
package com.belrefen.tiku.exam;

import android.view.View;

class HelpHideTask implements Runnable
{
  final HelpClickListener holder;

  HelpHideTask(HelpClickListener holder)
  {
    this.holder = holder;
  }
  
  @Override
  public void run()
  {
    this.holder.fragment.helpView.setVisibility(View.GONE);
  }
}
