/*
 * Handles the prompt shown when the wifi-only switch is turned off: result 3 saves the preference
 * as false, result 4 turns the switch back on, and every result dismisses the dialog.
 */
package com.belrefen.setting.fragment;

import com.belrefen.db.prefs.UserPrefs;
import com.belrefen.util.ui.callback.ResultListener;

class WifiSwitchCallback implements ResultListener {
    final SettingFragment owner;

    WifiSwitchCallback(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(short i) {
        this.owner.dialog.dismiss();
        switch (i) {
            case (short) 3:
                UserPrefs.putBoolean2("wifi", false);
                return;
            case (short) 4:
                // Setting the switch back on fires onCheckedChanged, which saves true again.
                this.owner.wifiSwitch.setChecked(true);
                return;
            default:
                return;
        }
    }
}
