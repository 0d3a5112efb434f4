/*
 * Sends form or multipart POST requests through xUtils and passes the asynchronous outcome to an
 * IHttpResult. Each public method builds RequestParams from HttpPar name/value pairs and hands
 * them to HttpPost. HttpPost registers one callback that forwards each event to the caller and, in
 * the message variant, closes the loading dialog that variant opened.
 */
package com.http.util;

import android.content.Context;

import com.widget.LoadingDialog;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtil {
	private static final String TimeOut = "{\"timeOut\":0}";
	private static Context cn;
	/**
	 * When url is null or empty this does nothing and never calls result; otherwise it posts with
	 * the library's default timeout and no dialog.
	 */
	public static void post(Context context, final String url,List<HttpPar> pars,final IHttpResult result) {
		cn = context;
		if (url != null && url.length() > 0) {
			RequestParams par = new RequestParams(url);
			if(pars != null){
				for (HttpPar p : pars) {
					par.addParameter(p.getName(), p.getData());

				}
			}
			HttpPost(result,par,null);
		}
	}
	/**
	 * Shows a LoadingDialog with message while the request runs, if context is not null; unlike
	 * the other post, this one does not check url.
	 */
	public static void post(Context context,String message, final String url,List<HttpPar> pars,final IHttpResult result){
		cn = context;
		RequestParams par = new RequestParams(url);
		if(pars != null){
			for (HttpPar p : pars) {
				par.addParameter(p.getName(), p.getData());

			}
		}
		// 30000 ms, so the connection attempt may take up to 30 seconds.
		par.setConnectTimeout(30000);
		LoadingDialog dialog = null;
		if(context != null){
			dialog = new LoadingDialog(context, message);
			dialog.show();
		}
		HttpPost(result,par,dialog);
	}
	public static void postImage(final String url,List<HttpPar> pars,List<String> imags,final IHttpResult result){
		RequestParams par = new RequestParams(url);
		par.setMultipart(true);
		if(pars != null){
			for (HttpPar p : pars) {
				// Values become text by concatenation, so a null data is sent as "null".
				par.addBodyParameter(p.getName(), "" + p.getData());
			}
		}

		if(imags != null){
			for (String imagPath : imags) {
				// Each file is sent under its file name, so "/sdcard/pics/a.png" becomes the part
				// "a.png". A path with no separator keeps the whole path, because lastIndexOf
				// returns -1.
				String name = imagPath.substring(imagPath.lastIndexOf(File.separator) + 1, imagPath.length());
				par.addBodyParameter(name, new File(imagPath),"image/png");
			}
		}
		HttpPost(result,par,null);
	}
	/**
	 * A null result still sends the request; only the dialog handling then remains.
	 */
	private static void HttpPost(final IHttpResult result,RequestParams par,final LoadingDialog dialog){
		x.http().post(par, new Callback.CommonCallback<String>() {
			/**
			 * 主动调用取消请求的回调方法
			 *
			 * @param cex
			 */
			@Override
			public void onCancelled(CancelledException cex) {
				if(result != null){
					result.onCancelled(cex);
				}
			}
			/**
			 * 请求异常后的回调方法
			 *
			 * @param ex
			 * @param isOnCallback
			 */
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if(result != null){
					result.onError(ex,isOnCallback);
				}
			}
			/**
			 * 请求结束后的回调方法
			 */
			@Override
			public void onFinished() {
				if(result != null){
					result.onFinished();
				}
				// The dialog is closed only in this finish callback, after the caller's
				// onFinished.
				if(dialog != null){
					dialog.cancel();
				}
			}
			/**
			 * 请求成功的回调
			 *
			 * @param res
			 */
			@Override
			public void onSuccess(String res) {
				if(result != null){
					result.onSuccess(res);
				}
			}
		});
	}

}
