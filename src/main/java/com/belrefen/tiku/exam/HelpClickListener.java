/*
 * Slides QuestionFragment's first-run help overlay upward on its first tap, hides it once the
 * slide ends, and stores the "help" pref so the overlay is not shown again.
 */
package com.belrefen.tiku.exam;

import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.belrefen.db.prefs.UserPrefs;

class HelpClickListener implements View.OnClickListener
{
  final QuestionFragment fragment;

  HelpClickListener(QuestionFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    // helpShown makes later taps do nothing while the slide runs.
    if (!this.fragment.helpShown)
    {
      this.fragment.helpShown = true;
      // Type 1 means relative to self, so the view moves up by its own full height.
      TranslateAnimation tpAni = new TranslateAnimation(1, 0.0F, 1, -1.0F, 1, 0.0F, 1, 0.0F );
      tpAni.setDuration( 1000L );
      this.fragment.helpView.startAnimation(tpAni);
      new Handler().postDelayed( new HelpHideTask( this ), 990L );
      UserPrefs.putString2( "help", "false" );
    }
  }
}
