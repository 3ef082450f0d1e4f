/*
 * Links the exam timer to QuestionFragment: when the countdown finishes, the non-cancelable
 * time-up dialog is shown.
 */
package com.belrefen.tiku.exam;

import com.belrefen.util.ui.TimeListener;

class TimerCallback implements TimeListener
{
  final QuestionFragment fragment;

  TimerCallback(QuestionFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onFinish()
  {
	  this.fragment.showExitDialog();
  }
}
