/*
 * Edits a vehicle plate number and returns it to the screen that opened this one. The current
 * value arrives in the "plateNumbers" extra and is put into the text field with the cursor at its
 * end. Both the title back button and the confirm button return the field's current text under the
 * same key with result code 5, then close.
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
 * 车牌号码
 *
 */
public class PlateNumbersActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_img_left;
    private ImageView mimg_right;
    private TextView mtxt_title;
    
    private EditText etPlatenumbers;
    
    private Button btnConfirm;
    
    private String plateNumbers;
    
    /**
     * Passed to setResult as the result code.
     */
    private int requestCode = 5;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features have to be requested before
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_platenumbers);
        
        plateNumbers = getIntent().getStringExtra("plateNumbers");
        initView();
        setListener();
    }
    
    private void initView() {
        title_img_left = (ImageView) findViewById(R.id.title_img_left);
        
        mimg_right = (ImageView) findViewById(R.id.mimg_right);
        mimg_right.setVisibility(View.GONE);
        
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        
        etPlatenumbers = (EditText) findViewById(R.id.platenumbers_et_number);
        etPlatenumbers.setText(plateNumbers);
        // Puts the cursor after the existing text so typing continues at the end.
        etPlatenumbers.setSelection(etPlatenumbers.getText().length());
        btnConfirm = (Button) findViewById(R.id.platenumbers_btn_confirm);
        
        mtxt_title.setText("车牌号码");
    }
    
    private void setListener() {
        title_img_left.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Both handled buttons return the edited text, so leaving through the title arrow keeps
        // the edit just like confirming.
        Intent intent = new Intent();
        
        switch (v.getId()) {
        // 直接返回上一级界面；
            case R.id.title_img_left:
                
                // Concatenating with "" turns the field's Editable into a String for the extra.
                intent.putExtra("plateNumbers", etPlatenumbers.getText() + "");
                setResult(requestCode, intent);
                finish();
                break;
            case R.id.platenumbers_btn_confirm:
                intent.putExtra("plateNumbers", etPlatenumbers.getText() + "");
                setResult(requestCode, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
