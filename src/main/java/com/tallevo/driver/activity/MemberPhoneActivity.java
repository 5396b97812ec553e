/*
 * Lets the user edit a contact phone number received under the "phone" extra and hands it back to
 * the caller under the same key. onCreate reads the extra before initView so the field can be
 * prefilled. setListener then routes the back icon and the confirm button to onClick, which sets
 * result code 4 and finishes.
 */
package com.tallevo.driver.activity;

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

/**
 * 编辑页面+添加页面   内部联系人的手机号码
 *
 */
public class MemberPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private ImageView title_img_left, mimg_right;
    private TextView mtxt_title;
    private Button btnConfirm;
    /**
     * 获取上一个Intent带过来的phone
     */
    private String phone;

    /**
     * Passed as the result code to setResult, so the caller can recognise this screen's reply by
     * the value 4.
     */
    private int requestCode = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_memberphone);
        // Null when the caller passed no extra; the back branch in onClick turns that null into an
        // empty string.
        phone = getIntent().getStringExtra("phone");
        initView();
        setListener();

    }

    private void initView() {
        title_img_left = (ImageView) findViewById(R.id.title_img_left);
        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mimg_right.setVisibility(View.GONE);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        etPhone = (EditText) findViewById(R.id.memberphone_et_phone);
        etPhone.setText(phone);
        // Puts the cursor after the prefilled number so typing appends to it.
        etPhone.setSelection(etPhone.getText().length());
        btnConfirm = (Button) findViewById(R.id.memberphone_btn_comfirm);
        mtxt_title.setText("联系方式");
    }

    private void setListener() {
        title_img_left.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_img_left:
                // Back ignores any edits and returns the number received at start, or "" if there
                // was none.
                intent.putExtra("phone", phone == null ? "" : phone);
                setResult(requestCode, intent);
                finish();
                break;
            case R.id.memberphone_btn_comfirm: {
                String etPhoneNumber = etPhone.getText().toString();
                // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
                // For example 13812345678 passes, while 12812345678 or a 10-digit number fails.
                if (!etPhoneNumber.matches("^[1][3-9][0-9]{9}$")) {
                    ToastUtil.show(this, "请输入正确格式的手机号码");
                    // Leaving the switch here skips setResult and finish, so the screen stays open
                    // for the user to correct the number.
                    break;
                }
                intent.putExtra("phone", "" + etPhone.getText());
                setResult(requestCode, intent);
                finish();
                break;
            }
        }
    }


}
