/*
 * Receives push messages through the Umeng base service and, after its default handling, passes
 * each one to a fresh PushMessageHandler.
 */
package com.belrefen.util.CustomBrocast;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;

public class MyPushIntentService extends UmengBaseIntentService {
	
	@Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context,intent);
        
        PushMessageHandler pushHandler = new PushMessageHandler();
        pushHandler.handleMessage(this, intent);
		
    }
}
