/*
 * Lets HttpUtil callers receive success text, errors, cancellation and the finish notice.
 */
package com.http.util;

import org.xutils.common.Callback;

public interface IHttpResult {
	public void onSuccess(String result);
	public void onError(Throwable ex, boolean isOnCallback);
	public void onCancelled(Callback.CancelledException cex);
	public void onFinished();
}
