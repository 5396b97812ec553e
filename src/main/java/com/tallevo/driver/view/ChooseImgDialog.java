/*
 * Shows a full-width bottom sheet with three choices and reports the first two to the caller's
 * Handler. createDialog inflates the layout, wires the three TextViews to this listener, positions
 * and shows the Dialog, and returns it. onClick sends what 100 or 101 for the first two choices,
 * and every choice then calls stopProgressDialog, which dismisses the Dialog and drops it and the
 * Handler, so createDialog has to run again before anything more is reported.
 */
package com.tallevo.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.driver.R;

public class ChooseImgDialog implements View.OnClickListener {

	private Dialog customDialog;
	private Context context;
	private int outsideMenuWidth = 0; 
	private TextView txtCarmar;
	private TextView txtPhone;
 	private TextView txtCannel;
	private Handler mHandler; 

	/**
	 * context must be an Activity: the width lookup casts it before the isFinishing check, so any
	 * other Context throws ClassCastException there.
	 */
	public Dialog createDialog(Context context, Handler mHandler) {
		this.context = context;
		this.mHandler = mHandler;
		LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout dialogView = (LinearLayout) inflater.inflate(
		        R.layout.dialog_chooseimg, null);
		initView(dialogView);
		customDialog = new Dialog(context, R.style.add_dialog);
		Window w = customDialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Anchors the window at the bottom-left; with outsideMenuWidth at 0 the x offset is 0 and
		// the minimum width below is the whole screen width.
		lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
		lp.x = outsideMenuWidth; 
		lp.y = 0;

		int ScreenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		dialogView.setMinimumWidth(ScreenWidth - outsideMenuWidth);
		dialogView.setMinimumHeight(10);

		customDialog.onWindowAttributesChanged(lp);
		customDialog.getWindow().setSoftInputMode(
		        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
		                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setCancelable(true);
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.setContentView(dialogView);

		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			// Skips show while the Activity is finishing; the Dialog is still built and returned
			// unshown.
			if (!activity.isFinishing()) {
				customDialog.show();
			}
		}
		return customDialog;
	}

	public void stopProgressDialog() {
		// Clearing both fields makes a repeat call do nothing.
		if (customDialog != null) {
			customDialog.dismiss();
			customDialog = null;
			mHandler = null; 
		}
	}
	
	private void initView(View view) {
		txtCarmar = (TextView)view.findViewById(R.id.choise_carmar);
		txtPhone = (TextView)view.findViewById(R.id.choise_phone);
		txtCannel = (TextView)view.findViewById(R.id.tv_cannel);
		txtCarmar.setOnClickListener(this);
		txtPhone.setOnClickListener(this);
		txtCannel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		switch (v.getId()) {
		case R.id.choise_carmar:
			message.what = 100;
			// The message goes out before stopProgressDialog, which sets mHandler to null.
			mHandler.sendMessage(message);
			stopProgressDialog();
			break;
		case R.id.choise_phone:
			message.what = 101;
			mHandler.sendMessage(message);
			stopProgressDialog();
            break;
		case R.id.tv_cannel:
			stopProgressDialog();
			break;
		default:
			break;
		}
	}

 
	
	
}
