/*
 * Stand-in for the WeChat SDK's API (no WeChat app on this machine): the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();
}
