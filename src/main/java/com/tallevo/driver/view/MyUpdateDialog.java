/*
 * Shows a non-cancellable update prompt. The constructor inflates the layout, drops the title bar,
 * and blocks the back key, in that order. Callers then attach a click handler to the single button
 * with setUpdateListener and fill in the text with setData from an update response.
 */
package com.tallevo.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.update.UpdateResponse;
import com.tallevo.driver.R;

/**
 * 升级弹出框
 * 
 */
@Deprecated
public class MyUpdateDialog extends Dialog {

	private Button btnUpdateOk;
	private TextView  updateContent;
	/**
	 * Kept so setData can load string resources for the button label.
	 */
	private Context mContext;
	
	public MyUpdateDialog(Context context) {
		super(context);
		mContext = context;
		setCustomDialog();
		setListener();
	}

	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_myupdate, null);
		btnUpdateOk = (Button) mView.findViewById(R.id.umeng_update_id_ok);
		updateContent =(TextView) mView.findViewById(R.id.umeng_update_content);
		// Android requires the window feature to be requested before content is set, which is why
		// this comes ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(mView);
	}

	private void setListener(){
		// Back-key events with a repeat count of 0 are consumed so they cannot close the dialog;
		// other keys are passed on.
		OnKeyListener keylistener=new OnKeyListener(){  
            public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {  
                if(keyCode==KeyEvent.KEYCODE_BACK
                		&& event.getRepeatCount() == 0){  
                    return true;  
                }else  
                    return false;  
            }  
        };  
        setOnKeyListener(keylistener);  
        // Also stops the dialog being cancelled by a back press or an outside touch, so only the
        // button's own listener can close it.
        setCancelable(false);
	}
	
	/**
	 * The button field exists only after the constructor has run; each call replaces the previous
	 * listener.
	 */
	public void setUpdateListener(android.view.View.OnClickListener listener){
		btnUpdateOk.setOnClickListener(listener);
	}
	
	public void setData(UpdateResponse updateInfo, boolean downLoad){
		// This initial label is always overwritten by one of the branches below.
		String updateString = mContext.getResources().getString(R.string.UMUpdateNow);
		StringBuffer rMessage = new StringBuffer();
		
		// 版本
		rMessage.append("最新版本：");
		rMessage.append(updateInfo.version);
		rMessage.append("\r\n");
		
		// The flag selects both the prompt line and the button label: "install now" when the
		// package is already downloaded, "update now" otherwise. The message then reads version,
		// prompt, a blank line, and the update log.
		if (downLoad) {
			rMessage.append("最新版本已下载，请安装！");
			updateString = mContext.getResources().getString(R.string.UMInstallNow);
		} else {
			rMessage.append("发现新版本，请更新！");
			updateString = mContext.getResources().getString(R.string.UMUpdateNow);
		}
		rMessage.append("\r\n");
		rMessage.append("\r\n");
		rMessage.append(updateInfo.updateLog);
		
		updateContent.setText(rMessage.toString());
		btnUpdateOk.setText(updateString);
	}
}
