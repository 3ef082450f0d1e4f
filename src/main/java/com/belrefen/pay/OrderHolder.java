package com.belrefen.pay;

import com.belrefen.pay.model.Order;

/**
 * The order being bought: the VIP page sets it before it opens the Alipay page, which reads it.
 */
public class OrderHolder {
	public static Order order;
}
