/*
 * Asks the user to turn on location and opens the system location settings on confirm. The
 * constructor keeps the Context; startProgressDialog builds a titleless, non-cancelable Dialog
 * sized from the screen and wires both buttons to onClick; stopProgressDialog dismisses it and
 * nulls the Dialog and Handler, and isShowing reads that Dialog field.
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
import android.widget.LinearLayout;

import com.vallenix.common.utils.AppUtil;
import com.tallevo.driver.R;

public class OpenGPSDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog progressDialog;
    private Handler mhandler;
    private Button btnSure;
    private Button btnCancel;

    public OpenGPSDialog(Context context) {
        this.mContext = context;
    }

    public void startProgressDialog(Handler mhandler, String hint) {
        Context context = mContext;
        progressDialog = new Dialog(context, R.style.add_dialog);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_open_gps, null);
        this.mhandler = mhandler;
       btnSure = (Button)view.findViewById(R.id.dialog_bt_sure);
       btnCancel= (Button)view.findViewById(R.id.dialog_bt_cancel);
        setListen();

        DisplayMetrics dm = new DisplayMetrics();
	    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Width is 90% of the screen width in pixels, integer-divided, so 1080 gives 972; height
        // is fixed at 332dp converted to pixels.
        int weight = dm.widthPixels * 9 / 10;
        int dmHeight = AppUtil.dp2px(context,332.0F);
	    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(weight,dmHeight);
        progressDialog.setContentView(view,p);
        // Not cancelable, so back and outside touches leave it open and only the two buttons close
        // it, unless setCancelable(true) is called later.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void setListen() {
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            mhandler = null;
        }
    }

    public boolean isShowing(){
        // Reflects only whether stopProgressDialog has run since the last start, not whether the
        // window is actually visible.
        return progressDialog != null;
    }
    public void setCancelable(boolean able) {
        // Valid only after startProgressDialog; before it, progressDialog is null and this throws
        // NullPointerException.
        progressDialog.setCancelable(able);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_bt_cancel:
                Message message = new Message();
                message.what = 1314;
                stopProgressDialog();
                break;
            case R.id.dialog_bt_sure:
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only an Activity can start for a result (request code 0); with any other Context
                // the tap does nothing and the Dialog stays open.
                if(mContext instanceof  Activity){
                    ((Activity) mContext).startActivityForResult(intent, 0);
                    stopProgressDialog();
                }
                break;
        }
    }
}
