/*
 * Small popup for one order whose image opens OrderFreightActivity for that order. The orderId
 * comes in through the constructor and the Context through startProgressDialog, which must run
 * before any click since onClick starts the activity from that Context; stopProgressDialog
 * dismisses and clears the Dialog.
 */
package com.tallevo.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallevo.driver.R;
import com.tallevo.driver.activity.OrderFreightActivity;

public class QdDialog implements  View.OnClickListener{
	private Context mContext;
	private Dialog progressDialog;
	private Handler mhandler;
	private ImageView mimg_qd_ck;
	private String orderId;
	public QdDialog(String orderId) {
		this.orderId = orderId;
    }

	public void startProgressDialog(Context context, Handler mhandler) {
        this.mContext = context;
		progressDialog = new Dialog(context, R.style.add_dialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_qd, null);
        this.mhandler = mhandler;
		mimg_qd_ck = (ImageView) view.findViewById(R.id.mimg_qd_ck);

        setListen();
		
		DisplayMetrics dm = new DisplayMetrics();
	    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	    wm.getDefaultDisplay().getMetrics(dm);
	    // Sized to three quarters of the screen width and a quarter of its height,
	    // integer-divided: 1080x1920 gives 810x480.
	    int weight = dm.widthPixels * 3 / 4;
			
		int height = dm.heightPixels * 1 / 4; 
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight,height);
		progressDialog.setContentView(view,p);
		// The back key can dismiss it without opening anything; isShowing still reports true
		// afterwards, since only stopProgressDialog clears the field.
		progressDialog.setCancelable(true);
		progressDialog.show();
    }

    private void setListen() {
        mimg_qd_ck.setOnClickListener(this);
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
		progressDialog.setCancelable(able);
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.mimg_qd_ck:
			Bundle bundle = new Bundle();
			// Passes orderId under the key "order_key".
			bundle.putString("order_key", orderId);
			Intent intent1 = new Intent();
			intent1.putExtras(bundle);
			// FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity Context; CLEAR_TOP
			// brings back an existing instance by closing the activities above it.
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent1.setClass(mContext, OrderFreightActivity.class);

			mContext.startActivity(intent1);
			stopProgressDialog();
			break;

		default:
			break;
		}
	}
}
