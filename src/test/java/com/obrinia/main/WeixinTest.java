/*
 * Checks two WeChat entry points through log lines. A refresh broadcast makes the app register its
 * APP_ID, and WXEntryActivity logs that it opened and finishes at once.
 */
package com.obrinia.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obrinia.siweicampus.weixin.Constants;
import com.obrinia.siweicampus.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The WeChat pieces, on the WeChat and Umeng stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WeixinTest {

	private static boolean logged(String tag, String msg) {
		// Matches by prefix, so any trailing detail in the message does not matter.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(msg));
	}

	@Test
	public void refreshBroadcastRegistersAppWithWeChat() {
		Application app = RuntimeEnvironment.getApplication();
		// The receiver is found through the manifest, and idling the main looper delivers the
		// broadcast.
		app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("WXAPI", "registerApp " + Constants.APP_ID));
	}

	@Test
	public void entryActivityOpensAsWeChatCallback() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		assertTrue(logged("WXCallbackActivity", "opened with"));
		assertTrue(entry.isFinishing());
	}
}
