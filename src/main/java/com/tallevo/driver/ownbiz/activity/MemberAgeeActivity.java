/*
 * Edits an age and returns it to the calling activity with result code 3, whether the user
 * confirms or goes back. Confirm requires non-empty text and returns it. Back returns the age that
 * came in with the "age" extra.
 */
package com.tallevo.driver.ownbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 设置年龄
 */
public class MemberAgeeActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private Button confirmButton;
    private EditText ageEditText;
    private ImageView backButton;
    /**
     * The same result code is used for both confirm and back, so callers tell the two apart only
     * by the returned value.
     */
    private int resultCode = 3;
    private String initialAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_age);
        // May be null when the caller passes no "age" extra; the field then starts empty and Back
        // returns null.
        initialAge = getIntent().getStringExtra("age");
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) this.findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.centre_title);
        titleText.setText(getResources().getString(R.string.age_member));
        ageEditText = (EditText) this.findViewById(R.id.et_age);
        ageEditText.setText(initialAge);
        // Places the cursor after the existing text so typing continues from the end.
        ageEditText.setSelection(ageEditText.getText().length());
        confirmButton = (Button) this.findViewById(R.id.bt_age);
        titleText.setText("年龄");

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.bt_age:
            // An empty field shows a toast and returns without setting any result, so the screen
            // stays open.
            if (TextUtils.isEmpty(ageEditText.getText())) {
                ToastUtil.show(this, "请输入年龄");
                return;
            }
            intent.putExtra("age", ageEditText.getText() + "");
            this.setResult(resultCode, intent);
            this.finish();

            break;

        case R.id.back_btn:
            // Back returns the original age unchanged, which discards any edits.
            intent.putExtra("age", initialAge);
            this.setResult(resultCode, intent);
            this.finish();
            break;
        default:
            break;
        }
    }

}
