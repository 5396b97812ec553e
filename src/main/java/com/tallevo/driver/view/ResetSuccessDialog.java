/*
 * Confirmation popup whose confirm button tells the caller's Handler (what 101) and then closes
 * both the popup and its host Activity, while the cancel image only closes the popup.
 * startProgressDialog must come first, since it creates the Dialog and the two views that onClick
 * and setCancelable use.
 */
package com.tallevo.driver.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

public class ResetSuccessDialog implements View.OnClickListener {

	private Dialog progressDialog;
	private TextView txtHintInfo;
	private Button btnSure;
	private Button btnCancel;
	private Handler mhandler;
	private Context mContext;
	private Button btnResetSure;
	private ImageView imgCancel;
	
	public ResetSuccessDialog(Context mContext) {
		this.mContext = mContext;
	}
	
	
	public void startProgressDialog(Handler mhandler,String hint) {
		Context context = mContext;
		progressDialog = new Dialog(context, R.style.add_dialog);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.reset_success_dialog, null); 
		this.mhandler = mhandler;
		btnResetSure = (Button)view.findViewById(R.id.bt_reset_sure);
		imgCancel = (ImageView)view.findViewById(R.id.iv_cancel);
		setListen();
		
		DisplayMetrics dm = new DisplayMetrics();  
	    WindowManager wm = (WindowManager)context.getSystemService(Activity.WINDOW_SERVICE);
	    wm.getDefaultDisplay().getMetrics(dm);  
	    // Width is 4/5 of the screen in pixels, so 1080 gives 864; height wraps the layout
	    // content.
	    int weight = dm.widthPixels * 4 / 5;
			
		int height = dm.heightPixels * 1 / 3; 
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight,LinearLayout.LayoutParams.WRAP_CONTENT);  
		progressDialog.setContentView(view,p);
		// Non-cancelable, so only the two views wired in setListen close it.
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
		// Tracks the field, set by startProgressDialog and cleared by stopProgressDialog.
		return progressDialog != null;
	}
	public void setCancelable(boolean able) {
		progressDialog.setCancelable(able);
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.bt_reset_sure:

			Message message = new Message();
			message.what = 101;
			// Sent before stopProgressDialog, which nulls mhandler.
			mhandler.sendMessage(message);
			stopProgressDialog();
			// finish runs only when the stored Context is an Activity.
			if(mContext instanceof Activity) {
				((Activity) mContext).finish();
			}
			break;

			// Falls through to default, which only breaks.
			case R.id.iv_cancel:
			stopProgressDialog();

	    default:
			break;
		}
	}

	
}
