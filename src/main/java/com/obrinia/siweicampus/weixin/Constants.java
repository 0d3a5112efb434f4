/*
 * Holds the WeChat merchant number, API key, payment notification address and app id as
 * compile-time string constants.
 */
package com.obrinia.siweicampus.weixin;

/**
 * 微信开放平台和商户约定的密钥
 * 
 * 注意：不能hardcode在客户端，建议genSign这个过程由服务器端完成
 */
public class Constants {
	
	// 商户号
	public static final String MCH_ID = "YOUR_MCH_ID";
	
	public static final String API_KEY = "YOUR_API_KEY";

	public static final String NOTIFY_URL = "http://www.server.example/app/pay/notify_url.jsp";

	public static final String APP_ID = "YOUR_WEIXIN_APP_ID";
}
