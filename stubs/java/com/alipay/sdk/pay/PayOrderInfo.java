/*
 * Stand-in for the Alipay SDK's order (billing service, not to be had here): the order that the app hands to
 * AlipayPay. Written from the app's calls.
 */
package com.alipay.sdk.pay;

public class PayOrderInfo {
	private String orderNo;
	private String orderName;
	private String orderDec;
	private String orderPrice;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getOrderDec() {
		return orderDec;
	}

	public void setOrderDec(String orderDec) {
		this.orderDec = orderDec;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
}
