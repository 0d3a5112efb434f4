/*
 * Registers the app ID with the WeChat API at construction. If the WeChat app is not installed, it
 * calls the subclass's weixinPayErrorResult with the order, and this happens before the subclass
 * constructor body runs.
 */
package com.obrinia.siweicampus.weixin;

import android.app.Activity;

import com.alipay.sdk.pay.PayOrderInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付: 微信不能接受订单时回调 weixinPayErrorResult
 */
public abstract class WeiXinPay {

	public WeiXinPay(Activity activity, PayOrderInfo orderInfo) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
		api.registerApp(Constants.APP_ID);
		if (!api.isWXAppInstalled()) {
			weixinPayErrorResult(orderInfo);
		}
	}

	public abstract void weixinPayErrorResult(PayOrderInfo orderInfo);
}
