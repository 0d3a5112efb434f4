/*
 * Dialog whose message TextView is filled from the constructor argument; the constructor does not
 * show it, so callers show and dismiss it.
 */
package com.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obrinia.siweicampus.R;

/**
 * 网络请求时显示的等待框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String message) {
		super(context);
		setContentView(R.layout.view_tips_loading);
		((TextView) findViewById(R.id.tips_loading_msg)).setText(message);
	}
}
