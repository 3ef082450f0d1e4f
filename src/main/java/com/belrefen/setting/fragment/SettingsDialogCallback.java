/*
 * Handles the wifi settings prompt from SettingFragment: every result dismisses the shared dialog,
 * and only result 3 opens the system wifi settings.
 */
package com.belrefen.setting.fragment;

import com.belrefen.util.AppUtil;
import com.belrefen.util.ui.callback.ResultListener;

class SettingsDialogCallback implements ResultListener {
    final SettingFragment owner;

    SettingsDialogCallback(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(short i) {
        // Uses the owner's dialog field, which showWifiDialog creates before attaching this
        // listener.
        this.owner.dialog.dismiss();
        switch (i) {
            case (short) 3:
                AppUtil.openWifiSettings(this.owner.getActivity());
                return;
            default:
                return;
        }
    }
}
