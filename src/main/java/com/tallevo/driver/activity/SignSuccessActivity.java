/*
 * Sign-for-receipt confirmation screen. The back icon finishes the activity. The up view launches
 * the system camera. When the camera returns successfully, the thumbnail bitmap is saved as a JPEG
 * under /sdcard/Image/, named by the current local time.
 */
package com.tallevo.driver.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.driver.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 签收成功
 * 
 * 拍照并保存图片
 * 
 * 存储路径：/sdcard/Image/日期
 */
public class SignSuccessActivity extends Activity implements View.OnClickListener {

	private ImageView mimg_left;// 返回键
	private TextView mtxt_title;// title标题
	private TextView name;// 姓名
	private TextView up;// 拍照

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signsuccess);
		init();
	}

	private void init() {
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.qscg));
		name = (TextView) findViewById(R.id.name);
		name.setText(getResources().getString(R.string.zhangsan));
		up = (TextView) findViewById(R.id.up);

		mimg_left.setOnClickListener(this);
		up.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mimg_left:
			finish();
			break;
		case R.id.up:
			// 调用系统相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Request code 1 is sent, but onActivityResult below branches only on resultCode.
			startActivityForResult(intent, 1);
			break;
		}
	}

	@SuppressLint("SdCardPath")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 拍照成功返回时
		if (resultCode == RESULT_OK) {

			// If external storage is not mounted, the method logs and returns without saving
			// anything.
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				Log.i("TestFile",
						"SD card is not avaiable/writeable right now.");
				return;
			}
			String name = "";
			DateFormat df = new DateFormat();
			// 给图片命名
			name = df.format("yyyyMMdd_HHmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg";
			Toast.makeText(this, name, Toast.LENGTH_LONG).show();
			// 获取到缩略图
			Bitmap bm = ((Bitmap) data.getExtras().get("data"));
			FileOutputStream b = null;
			File myCaptureFile = new File("/sdcard/Image/");
			// 创建目录
			myCaptureFile.mkdirs();
			String filename = "/sdcard/Image/" + name;
			try {
				b = new FileOutputStream(filename);
				// Quality 100 is the highest JPEG quality.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
			} finally {
				// The stream is flushed and closed only if it was opened; b stays null when the
				// constructor throws.
				if (b != null) {
					try {
						b.flush();
						b.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
