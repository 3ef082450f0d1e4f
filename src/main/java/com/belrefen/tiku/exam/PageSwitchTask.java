/*
 * Runs 300 ms after an answer is chosen and moves QuestionFragment's pager to the stored page,
 * which is pos + 1.
 */
package com.belrefen.tiku.exam;

class PageSwitchTask
  implements Runnable
{
	final QuestionFragment fragment;
	private final int position;
  PageSwitchTask(QuestionFragment fragment, int position)
  {
    this.fragment = fragment;
    this.position = position;
  }
  
  @Override
  public void run()
  {
    this.fragment.pager.setCurrentItem(this.position);
  }
}
