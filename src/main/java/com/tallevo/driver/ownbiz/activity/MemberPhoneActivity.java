/*
 * Lets the user edit a phone number passed in through the "phone" extra, hands it back to the
 * caller with setResult, then closes. onCreate reads the extra before it builds the views, so
 * initViews can prefill the field with it. Confirm finishes only when the text matches an 11-digit
 * mobile pattern. Back finishes with the starting number unchanged. Both exits use result code 4
 * and the same "phone" extra key.
 */
package com.tallevo.driver.ownbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

public class MemberPhoneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIcon, rightIcon;
    private TextView titleView;
    private EditText phoneEdit;
    private Button confirmButton;
    /**
     * Number taken from the launching intent. It is null when the extra is absent, and the back
     * branch turns that into an empty string.
     */
    private String phone;
    /**
     * 页面传递回执通道标记
     */
    private int resultCode = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_membe_phone);

        // Read before initViews, because initViews copies this value into the edit field.
        phone = getIntent().getStringExtra("phone");
        initViews();
        bindListeners();
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.img_back);
        rightIcon = (ImageView) findViewById(R.id.img_right);
        rightIcon.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.title);
        phoneEdit = (EditText) findViewById(R.id.act_membe_phone_et);
        phoneEdit.setText(phone);
        // Moves the cursor to the end of the prefilled text, for example index 11 for a full
        // number.
        phoneEdit.setSelection(phoneEdit.getText().length());
        confirmButton = (Button) findViewById(R.id.act_membe_phone_btn);
        titleView.setText("联系方式");
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // A fresh result intent is built on each click, but only the two handled ids fill it and
        // return it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_back:
                // Back returns the number the screen was opened with, under the same result code as
                // confirm.
                intent.putExtra("phone", phone == null ? "" : phone);
                setResult(resultCode, intent);
                finish();
                break;
            case R.id.act_membe_phone_btn:
                // Accepts exactly 11 digits: a leading 1, then one of 3 to 9, then nine
                // more digits. Anything else keeps the page open and shows a toast.
                String regex = "^[1][3-9][0-9]{9}$";

                if (phoneEdit.getText().toString().matches(regex)) {
                    // Appending "" turns the Editable into a plain String, the same text the regex
                    // just accepted.
                    intent.putExtra("phone", phoneEdit.getText() + "");
                    setResult(resultCode, intent);
                    finish();
                } else {
                    ToastUtil.show(this, "请输入正确格式的手机号码");
                }

                break;

        }
    }

}
