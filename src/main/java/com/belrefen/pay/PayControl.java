/*
 * Holds an order in a static field that OrderSubmitFragment reads when its view is created.
 */
package com.belrefen.pay;

import android.content.Context;

import com.belrefen.pay.model.OrderBean;

public class PayControl {
	private Context c;
	public static OrderBean order;
	
	public PayControl(Context context) {
	}
}
