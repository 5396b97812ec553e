/*
 * Edits a name passed in through the "name" extra and returns the field's current text to the
 * caller under result code 1. Unlike the phone screen, the back icon and the confirm button both
 * return the edited text without any check. Leaving by back therefore still hands the changes
 * back.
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

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

public class MingChengActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIcon, rightIcon;
    private TextView titleView;
    private EditText nameEdit;
    private Button confirmButton;
    private String name;
    /**
     * 页面间通讯标志
     */
    private int resultCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mingcheng);
        // Fetched before initViews so the field can be prefilled. A missing extra gives null, and
        // the field starts empty.
        name = getIntent().getStringExtra("name");
        initViews();
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.img_back);
        rightIcon = (ImageView) findViewById(R.id.img_right);
        rightIcon.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.personal_center_mine_name));
        backIcon.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.act_membe_name_et);
        nameEdit.setText(name);
        // Puts the cursor after the prefilled name so typing continues at its end.
        nameEdit.setSelection(nameEdit.getText().length());
        confirmButton = (Button) findViewById(R.id.act_membe_name_btn);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_back:
                // The + "" converts the Editable to a String. An empty field returns "", not null.
                intent.putExtra("name", nameEdit.getText() + "");
                setResult(resultCode, intent);
                finish();
                break;
            case R.id.act_membe_name_btn:
                intent.putExtra("name", nameEdit.getText() + "");
                setResult(resultCode, intent);
                finish();
                break;

        }
    }

}
