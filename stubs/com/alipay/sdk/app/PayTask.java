package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (the SDK is not served and pays through the Alipay app).
 * Nothing is paid here: every payment answers unpaid (resultStatus 4000).
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={未支付};result={}";
	}
}
