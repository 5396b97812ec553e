/*
 * Titleless Dialog showing the delivery_hint layout, whose single close button runs whatever
 * listener setOnPositiveListener attaches; nothing here dismisses it.
 */
package com.tallevo.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tallevo.driver.R;

public class DeliveryHintDialog extends Dialog {

    private Button close;

    public DeliveryHintDialog(Context context) {
        super(context);
        setCustomDialog();
    }

    private void setCustomDialog() {

        View mView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_delivery_hint, null);
        close = (Button) mView.findViewById(R.id.dig_btn_close);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(mView);
    }


    public void setOnSendMsgListener(
            View.OnClickListener onClickListener) {
       
    }

    public void setOnPositiveListener(
            View.OnClickListener onClickListener) {
        // A later call replaces the earlier listener.
        close.setOnClickListener(onClickListener);
    }


}
