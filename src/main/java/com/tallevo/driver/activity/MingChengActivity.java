/*
 * Lets the user edit a contact name received under the "name" extra and returns the typed text
 * under the same key with result code 1. onCreate reads the extra before init so the field can be
 * prefilled, and init wires both the back icon and the confirm button to onClick.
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

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

/**
 * 编辑页面+添加页面    内部联系人的姓名name
 *
 */
public class MingChengActivity extends BaseActivity implements View.OnClickListener {
    private EditText etName;
    private ImageView title_img_left, mimg_right;
    private TextView mtxt_title;
    /**
     * 获取上一个Intent带过来的name
     */
    private String name;
    private Button btnConfirm;


    /**
     * Passed as the result code to setResult, letting the caller tell this screen's reply apart by
     * the value 1.
     */
    private int requestCode = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mingchen);
        // Null if the caller sent no extra; setText then shows an empty field.
        name = getIntent().getStringExtra("name");
        init();
    }

    private void init() {

        title_img_left = (ImageView) findViewById(R.id.title_img_left);
        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mimg_right.setVisibility(View.GONE);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        mtxt_title.setText(getResources().getString(R.string.nicheng));
        title_img_left.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.mingcheng_et_name);
        etName.setText(name);
        etName.setSelection(etName.getText().length());//将光标移至文字末尾
        btnConfirm = (Button) findViewById(R.id.mingcheng_btn_comfirm);
        btnConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_img_left:
                // Back returns the current text just as confirm does, so both buttons produce the
                // same result. "" + converts the Editable to a String, giving "" for an empty
                // field.
                intent.putExtra("name", "" + etName.getText());
                setResult(requestCode, intent);//回传结果
                finish();
                break;
            case R.id.mingcheng_btn_comfirm: {
                intent.putExtra("name", "" + etName.getText());
                setResult(requestCode, intent);//回传结果
                finish();
                break;
            }
            default:
                break;
        }
    }


}
