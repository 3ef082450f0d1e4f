package com.belrefen.pay.task;

import android.content.Context;

import com.belrefen.pay.model.Order;
import com.belrefen.util.callback.ResultCallback;

/**
 * Sends the order under another act ("zero_course", "again_zero") and reports code 1.
 */
public class SubmitOrderTask extends CreateOrderTask {

	public SubmitOrderTask(Context context, String act, Order order, ResultCallback callback) {
		super(callback, order, context);
		this.act = act;
		successCode = 1;
	}
}
