/*
 * Lets the user edit an age passed in the "age" extra and returns it to the caller under the same
 * key, with result code 3. Confirm needs a non-empty entry; the back icon returns the original
 * value unchanged.
 */
package com.tallevo.driver.activity;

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
 * 个人信息页面 - 年龄
 * 
 */
public class MemberAgeeActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText etName;// 年龄
	private Button btnConfirm;// 确定
	private TextView mtxt_title;
	private ImageView title_img_left;

	/**
	 * Passed to setResult as the result code, so the caller sees 3 on both the confirm and back
	 * paths.
	 */
	private int requestCode = 3;
	private String age;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_member_age);
		
		age =getIntent().getStringExtra("age");
		init();

		
	}

	private void init() {
		title_img_left = (ImageView) findViewById(R.id.mimg_left_info);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title_info);
		mtxt_title.setText(getResources().getString(R.string.nicheng));

		etName = (EditText) findViewById(R.id.membernick_et_age_info);
		etName.setText(age);
		// Puts the cursor after the prefilled age so typing continues at the end.
		etName.setSelection(etName.getText().length());
		btnConfirm = (Button) findViewById(R.id.membernick_btn_comfirm_info);
		// Replaces the title text set from resources above.
		mtxt_title.setText("年龄");
		title_img_left.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.membernick_btn_comfirm_info: {
			if (TextUtils.isEmpty(etName.getText())) {
				ToastUtil.show(this, "请输入年龄");
				
			}else {
				// Appending "" turns the Editable into a String before it goes into the intent.
				intent.putExtra("age", etName.getText() + "");
				setResult(requestCode, intent);
				finish();
			}
			

			break;
		}
		case R.id.mimg_left_info: {
			// Returns the age received in onCreate, which is null if the caller sent no "age"
			// extra.
			intent.putExtra("age", age);
			setResult(requestCode, intent);
			finish();
			break;
		}

		}

	}
}
