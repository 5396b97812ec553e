/*
 * Manages at most one visible loading dialog. startProgressDialog builds and shows a new untitled
 * dialog unless one is already showing; stopProgressDialog dismisses it. show, dismiss, release
 * and destroy all end in one of those two methods.
 */
package com.tallevo.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.tallevo.driver.R;

/**
 * A spinner with a "loading" text, shown while a request runs.
 */
public class LoadingDataDialog {
	private Dialog progressDialog;

	public void startProgressDialog(Context context) {
		if (isShowing()) {
			return;
		}
		// A fresh Dialog is built on every start; the earlier, already dismissed one is dropped.
		progressDialog = new Dialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_data, null);
		progressDialog.setContentView(view);
		// Only taps outside are blocked; the back key can still cancel the dialog.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public boolean isShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}

	public void show(Context context) {
		startProgressDialog(context);
	}

	public void dismiss() {
		stopProgressDialog();
	}

	public void release() {
		stopProgressDialog();
	}

	public void destroy() {
		release();
	}
}
