/*
 * Stand-in for the Umeng share SDK's WeChat callback screen (no WeChat app on this machine): it logs the intent
 * WeChat opened it with (tag "WXCallbackActivity") and closes, as a callback screen with nothing to show does.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("WXCallbackActivity", "opened with " + getIntent());
		finish();
	}
}
