/*
 * Titleless Dialog around the delivery_confirm layout; callers read the typed code through
 * getEditText and attach their confirm handler with setOnPositiveListener.
 */
package com.tallevo.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.tallevo.driver.R;

@Deprecated
public class DeliveryDialog extends Dialog {

    private EditText enterCode;

    private Button confirm;

    public DeliveryDialog(Context context) {
        super(context);
        setCustomDialog();
    }

    private void setCustomDialog() {

        View mView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_delivery_confirm, null);
        enterCode = (EditText) mView.findViewById(R.id.dig_et_entercode);
        confirm = (Button) mView.findViewById(R.id.dig_btn_confirm);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(mView);
    }
    public EditText getEditText(){
        return enterCode;
    }
    public void setOnSendMsgListener(
            View.OnClickListener onClickListener) {
       
    }

    public void setOnPositiveListener(
            View.OnClickListener onClickListener) {
        // Replaces any earlier listener on the confirm button; nothing in this class dismisses the
        // Dialog on that click.
        confirm.setOnClickListener(onClickListener);
    }


}
