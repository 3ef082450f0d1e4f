/*
 * Shows a welcome screen whose text is filled with the device channel id. About 1.5 seconds later,
 * through postDelayed on the root view, it reports result 0 to the listener and drops it.
 */
package com.belrefen.guide;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.util.AppUtil;
import com.belrefen.util.DeviceInfo;
import com.belrefen.util.ui.callback.ResultListener;

public final class WelcomeFragment extends Fragment implements Runnable {
  private ResultListener callback;
  
  public WelcomeFragment() {
  }
  
  public WelcomeFragment(ResultListener listener) {
    this.callback = listener;
  }
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
  {
    View container = inflater.inflate(2130903124, parent, false);
    ((TextView)container.findViewById(2131165600)).setText(String.format(AppUtil.getStringById(2131230933), new Object[] { DeviceInfo.channelId }));
    // run executes on the UI thread after 1500 ms and needs a listener from the one-argument
    // constructor; it fires once and then clears it.
    container.postDelayed(this, 1500L);
    return container;
  }
  
  public final void run() {
    this.callback.onResult((short)0);
    this.callback = null;
  }
}
