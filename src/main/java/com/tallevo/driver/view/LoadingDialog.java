package com.tallevo.driver.view;

import android.content.Context;

/**
 * The newer screens' name for LoadingDataDialog: show/dismiss, and release/destroy when the screen goes.
 */
public class LoadingDialog extends LoadingDataDialog {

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
