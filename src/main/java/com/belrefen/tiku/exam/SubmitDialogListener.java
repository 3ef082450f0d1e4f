/*
 * Handles confirmation of QuestionFragment's time-up dialog by showing CustDialogActivity over its
 * activity and then submitting the paper.
 */
package com.belrefen.tiku.exam;

import com.belrefen.easyride.kuaiji.CustDialogActivity;
import com.belrefen.util.ui.ConfirmListener;

class SubmitDialogListener
  implements ConfirmListener
{
  final QuestionFragment fragment;

  SubmitDialogListener(QuestionFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onConfirm()
  {
	  CustDialogActivity.show(this.fragment.getActivity(),2131231141);
	  this.fragment.submitPaper();
  }
}
