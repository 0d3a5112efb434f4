/*
 * Stand-in for the Alipay SDK's payment (billing service, not to be had here). It logs the order it was handed
 * (tag "AlipayPay") and answers unpaid (status 1) on the main thread; only a test's own call to answerPaid(true)
 * makes it answer paid (status 0).
 */
package com.alipay.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class AlipayPay {
	private static boolean paid = false;

	/** For tests only: how the next payments are answered. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public AlipayPay(Activity activity, final PayOrderInfo info) {
		Log.i("AlipayPay", "order " + info.getOrderNo() + " price " + info.getOrderPrice() + " name " + info.getOrderName()
				+ " dec " + info.getOrderDec());
		final boolean answer = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				paySuccessResult(answer ? "paid" : "unpaid", info, answer ? 0 : 1);
			}
		});
	}

	public abstract void paySuccessResult(String resultInfo, PayOrderInfo data, int payStaus);
}
