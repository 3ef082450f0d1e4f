/*
 * Handles a toggle of ThirdBindFragment's QQ switch. It reverts the switch and records the wanted
 * state in switchChecked. Turning the switch on starts QQ authorization, and turning it off sends
 * action 12 with qqOpenId. ThirdBindFragment.onResult moves the switch later.
 */
package com.belrefen.account.bind;

import android.widget.CompoundButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.belrefen.util.Logger;

class QqCheckListener implements CompoundButton.OnCheckedChangeListener{
	final ThirdBindFragment owner;
	
	QqCheckListener(ThirdBindFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		Logger.log("mBroadcast = "+owner.switchBusy);
		if (!owner.switchBusy) {
			// Any call back into this listener caused by the setChecked below returns without
			// acting, because switchBusy is already set.
			owner.switchBusy = true;
			owner.qqSwitch.setChecked(!isChecked);
			owner.switchChecked = isChecked;
			if(owner.switchChecked){
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				owner.authorizePlatform(qq);
			}else{
				owner.currentPlatformName = QQ.NAME;
				owner.bindThirdParty((short) 12, owner.qqOpenId, "qq");
			}
			owner.switchBusy = false;
		}
	}
}
