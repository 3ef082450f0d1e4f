/*
 * Data holder for one purchase, filled in stages. The price task writes name and price.
 * CreateOrderTask reads the buyer and invoice fields and writes status, message and the server
 * order number. AlipayPayTask writes Alipay's raw result. Each string starts empty rather than
 * null, and each int starts at 0.
 */
package com.belrefen.pay.model;

/**
 * One purchase: what is bought and its price, the buyer and invoice form, and the server's and
 * Alipay's answers. orderId2 is the server's order number; orderNo holds Alipay's raw result.
 */
public class Order {
	private String courseName = "";
	private String price = "";
	/**
	 * Sent as order_id when an order is created and replaced by the server's data.order_id;
	 * AlipayPayTask sends it as out_trade_no.
	 */
	private String orderId2 = "";
	/**
	 * Holds the whole string the Alipay SDK returns, which AlipayResult can split into its parts.
	 */
	private String orderNo = "";
	/**
	 * Set from the server's status, and 0 until a reply is read; BecomeVIPFragment treats 100 as
	 * success.
	 */
	private int returnCode;
	/**
	 * The server's ret text, which BecomeVIPFragment shows when the status is not 100.
	 */
	private String returnDesc = "";
	/** 1 or 2 when a course is bought again */
	private int invoiceMode;
	/** 1 when an invoice is wanted */
	private int invoiceType;
	/**
	 * Sent as user_name and user_phone with every createOrder request.
	 */
	private String userName = "";
	private String userPhone = "";
	/**
	 * The bill fields are sent only when invoiceType is 1.
	 */
	private String billTitle = "";
	private String billName = "";
	private String billPhone = "";
	private String billEmail = "";
	private String billCode = "";
	private String billAddress = "";
	private String billRemark = "";

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrderId2() {
		return orderId2;
	}

	public void setOrderId2(String orderId2) {
		this.orderId2 = orderId2;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnDesc() {
		return returnDesc;
	}

	public void setReturnDesc(String returnDesc) {
		this.returnDesc = returnDesc;
	}

	public int getInvoiceMode() {
		return invoiceMode;
	}

	public int getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getBillTitle() {
		return billTitle;
	}

	public void setBillTitle(String billTitle) {
		this.billTitle = billTitle;
	}

	public String getBillName() {
		return billName;
	}

	public void setBillName(String billName) {
		this.billName = billName;
	}

	public String getBillPhone() {
		return billPhone;
	}

	public void setBillPhone(String billPhone) {
		this.billPhone = billPhone;
	}

	public String getBillEmail() {
		return billEmail;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getBillAddress() {
		return billAddress;
	}

	public void setBillAddress(String billAddress) {
		this.billAddress = billAddress;
	}

	public String getBillRemark() {
		return billRemark;
	}

	public void setBillRemark(String billRemark) {
		this.billRemark = billRemark;
	}
}
