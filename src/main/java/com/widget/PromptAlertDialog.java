/*
 * Shows a centered prompt with a title and message as soon as it is constructed, and reports the
 * pressed button through the abstract retOnClick. Each constructor stores the texts and the flag,
 * then calls startDialog. startDialog inflates the layout, wires the buttons and shows an
 * AlertDialog whose window content it replaces with that layout. setCanceledOnTouchOutside and
 * dismiss act on the dialog already showing.
 */
package com.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinia.siweicampus.R;

public abstract class PromptAlertDialog {
	private AlertDialog alertDialog;
	private String title, content;
	private Activity activity;
	private boolean confirmFlag = false;

	/**
	 * confirmFlag stays false here, so the layout with both confirm and close buttons is used.
	 */
	public PromptAlertDialog(Activity activity, String title, String content) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		startDialog();
	}

	public PromptAlertDialog(Activity activity, String title, String content,
							 boolean confirmFlag) {
		this.activity = activity;
		this.confirmFlag = confirmFlag;
		this.title = title;
		this.content = content;
		startDialog();
	}

	/**
	 * Takes effect only after construction, because the dialog is already showing and starts out
	 * closable by an outside touch.
	 */
	public void setCanceledOnTouchOutside(boolean cancel) {
		alertDialog.setCanceledOnTouchOutside(cancel);
	}

	public void startDialog() {

		// 加载对话框布局
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.prompt_dialog, null);
		TextView titleTV = (TextView) v.findViewById(R.id.promptDialog_title);
		TextView contentTV = (TextView) v.findViewById(R.id.promptDialog_content);
		titleTV.setText(title);
		contentTV.setText(content);
		Button confirmBT;

		// With confirmFlag, the default button row is hidden and the option row shown, and only
		// its confirm button is wired, so retOnClick(false) is never called in this mode.
		if (confirmFlag) {
			LinearLayout layout = (LinearLayout) v.findViewById(R.id.promptDialog_layout);
			LinearLayout optLayout = (LinearLayout) v.findViewById(R.id.promptDialog_opt_layout);
			layout.setVisibility(View.GONE);
			optLayout.setVisibility(View.VISIBLE);
			confirmBT = (Button) v.findViewById(R.id.promptDialog_opt_confirm);
		} else {

			confirmBT = (Button) v.findViewById(R.id.promptDialog_confirm);
		}
		confirmBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// retOnClick runs before the dialog is dismissed; it receives true for confirm and
				// false for close.
				retOnClick(true);
				alertDialog.dismiss();
			}
		});
		if (!confirmFlag) {
			Button closeBT = (Button) v.findViewById(R.id.promptDialog_close);
			closeBT.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					retOnClick(false);
					alertDialog.dismiss();
				}
			});
		}
		// 创建对话框
		alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setView(activity.getLayoutInflater().inflate(
				R.layout.prompt_dialog, null));
		// A touch outside closes the dialog without calling retOnClick, so subclasses get no
		// callback in that case.
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Replaces the window content with v, the view whose texts and button listeners were set
		// up above; the view passed to setView has no listeners.
		window.setContentView(v);

		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				alertDialog.dismiss();
			}
		});
	}

	public void dismiss() {
		alertDialog.dismiss();
	}

	public abstract void retOnClick(boolean flag);
}
