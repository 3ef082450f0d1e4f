/*
 * Handles a toggle of ThirdBindFragment's Sina Weibo switch. It reverts the switch and records the
 * wanted state in switchChecked. Turning the switch on starts Weibo authorization, and turning it
 * off sends action 12 with weiboOpenId and "weibo". onResult moves the switch later on code 1.
 */
package com.belrefen.account.bind;

import android.widget.CompoundButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

class WeiboCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ThirdBindFragment owner;

	WeiboCheckListener(ThirdBindFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (!owner.switchBusy) {
			// Any call back into this listener caused by the setChecked below returns without
			// acting, because switchBusy is set first.
			owner.switchBusy = true;
			owner.weiboSwitch.setChecked(!isChecked);
			owner.switchChecked = isChecked;
			if (owner.switchChecked) {
				Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
				owner.authorizePlatform(platform);
			} else {
				owner.currentPlatformName = SinaWeibo.NAME;
				owner.bindThirdParty((short) 12,
						owner.weiboOpenId, "weibo");
			}
			owner.switchBusy = false;
		}
	}

}
