/*
 * Posted one second after QuestionFragment.showTip, this hides the favorite tip panel again.
 */
package com.belrefen.tiku.exam;

import android.view.View;

class HideTipTask
  implements Runnable
{
  final QuestionFragment fragment;

  HideTipTask(QuestionFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.tipLayout.setVisibility(View.GONE);
  }
}
