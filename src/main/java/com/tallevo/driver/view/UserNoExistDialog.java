/*
 * Popup whose confirm button notifies the caller's Handler with what 101, then opens
 * RegitinActivity and finishes the host Activity; the cancel image only closes the popup.
 * startProgressDialog builds the Dialog and views that onClick, isShowing and setCancelable depend
 * on, so it must run first; stopProgressDialog dismisses and nulls the Dialog and Handler.
 */
package com.tallevo.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.activity.RegitinActivity;

public class UserNoExistDialog implements View.OnClickListener {
	
	private Dialog progressDialog;
	private TextView txtHintInfo;
	private Button btnSure;
	private Button btnCancel;
	private Handler mhandler;
	private Context mContext;
	private Button btnResetSure;
	private ImageView imgCancel;
	
	public UserNoExistDialog(Context mContext) {
		this.mContext = mContext;
	}
	
	
	public void startProgressDialog(Handler mhandler,String hint) {
		Context context = mContext;
		progressDialog = new Dialog(context, R.style.add_dialog);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.user_no_exist_dialog, null); 
		this.mhandler = mhandler;
		btnResetSure = (Button)view.findViewById(R.id.bt_reset_sure);
		imgCancel = (ImageView)view.findViewById(R.id.iv_cancel);
		setListen();
		
		DisplayMetrics dm = new DisplayMetrics();  
	    WindowManager wm = (WindowManager)context.getSystemService(Activity.WINDOW_SERVICE);
	    wm.getDefaultDisplay().getMetrics(dm);  
	    // Width is 4/5 of the screen width, so 1080 pixels gives 864, and height wraps content.
	    int weight = dm.widthPixels * 4 / 5;
			
		int height = dm.heightPixels * 1 / 3; 
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight,LinearLayout.LayoutParams.WRAP_CONTENT);  
		progressDialog.setContentView(view,p);
		// Not cancelable: back and outside touches leave it up until one of the two views is
		// tapped.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

    private void setListen() {
        btnResetSure.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
    }

    public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
			mhandler = null;
		}
	}
	
	public boolean isShowing(){
		return progressDialog != null;
	}
	public void setCancelable(boolean able) {
		// Throws NullPointerException before startProgressDialog or after stopProgressDialog, when
		// progressDialog is null.
		progressDialog.setCancelable(able);
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.bt_reset_sure:

			Message message = new Message();
			message.what = 101;
			// Must precede stopProgressDialog, which sets mhandler to null.
			mhandler.sendMessage(message);
			stopProgressDialog();
			// With a non-Activity Context the popup closes but nothing is started or finished.
			if(mContext instanceof Activity) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mContext, RegitinActivity.class);
				((Activity) mContext).startActivity(intent);
				if(mContext instanceof Activity) {
					((Activity) mContext).finish();
				}
			}
			break;

			// Only dismisses; it falls through to default, which just breaks.
			case R.id.iv_cancel:
			stopProgressDialog();

	    default:
			break;
		}
	}

	
}
