/*
 * Stand-in for the WeChat SDK's factory (no WeChat app on this machine). The API it makes logs what it is asked
 * through android.util.Log (tag "WXAPI") and says that WeChat is not installed.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		Log.i("WXAPI", "createWXAPI " + appId);
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				Log.i("WXAPI", "registerApp " + id);
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				Log.i("WXAPI", "isWXAppInstalled: no WeChat app here");
				return false;
			}
		};
	}
}
