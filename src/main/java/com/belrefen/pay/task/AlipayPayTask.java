package com.belrefen.pay.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.belrefen.pay.model.Order;
import com.belrefen.util.callback.ResultCallback;

/**
 * Pays the server's order through the Alipay SDK and keeps the SDK's raw result in the order's
 * orderNo. Reports code 12.
 */
public class AlipayPayTask extends AsyncTask<Void, Void, Void> {
	private final Context context;
	private final Order order;
	private ResultCallback callback;

	public AlipayPayTask(Context context, Order order, ResultCallback callback) {
		this.context = context;
		this.order = order;
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String info = "out_trade_no=\"" + order.getOrderId2() + "\"&subject=\""
				+ order.getCourseName() + "\"&total_fee=\"" + order.getPrice() + "\"";
		order.setOrderNo(new PayTask((Activity) context).pay(info));
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		callback.onResult2((short) 12);
	}
}
