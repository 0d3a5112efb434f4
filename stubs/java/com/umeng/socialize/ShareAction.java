/*
 * Stand-in for the Umeng share SDK's share panel (share service, not to be had here). open() logs what was to be
 * shared (tag "ShareAction") and, with no share service, reports an error for the first platform to the callback.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Arrays;

public class ShareAction {
	private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
	private String title, text, targetUrl;
	private UMImage media;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void open() {
		Log.i("ShareAction", "share " + title + " / " + text + " / " + media + " / " + targetUrl + " to "
				+ Arrays.toString(platforms));
		if (callback != null && platforms.length > 0) {
			callback.onError(platforms[0], new UnsupportedOperationException("no share service here"));
		}
	}
}
