/*
 * Offers three actions: close, open the photo album screen, or take a picture with the system
 * camera. When external storage is mounted, a camera result is saved as a JPEG under
 * /sdcard/myImage/ with a timestamp name, then the album screen opens and this one closes. A
 * cancelled capture or unmounted storage leaves this screen open with nothing saved.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.album.PhotoAlbumActivity;
import com.tallevo.driver.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class ChooseImageActivity extends Activity implements View.OnClickListener {
	// 拍照界面的按钮
    private TextView mtxt_getxc, mtxt_getimg,mtxt_cancle;
    // 拍照的请求码
    public static final int REQUEST_CODE_TAKE_PICTURE = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chooseimage);
        initView();
        initData();
    }

    private void initView() {
    	mtxt_cancle=(TextView) findViewById(R.id.mtxt_cancle);
    	mtxt_getimg=(TextView) findViewById(R.id.mtxt_getimg);
    	mtxt_getxc=(TextView) findViewById(R.id.mtxt_getxc);
    	
    }

    private void initData() {
        setListen();
    }

    private void setListen() {
    	mtxt_cancle.setOnClickListener(this);
    	mtxt_getimg.setOnClickListener(this);
    	mtxt_getxc.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 取消
            case R.id.mtxt_cancle: {
                finish();
                break;
            }
            // 最近相册
            case R.id.mtxt_getxc: {
                // The album starts without waiting for a result, and this chooser finishes at
                // once, so going back from the album skips it.
                Intent intent = new Intent(ChooseImageActivity.this, PhotoAlbumActivity.class);
                startActivity(intent);
                finish();
                
                break;
            }
            // 拍照
            case R.id.mtxt_getimg: {
                // Without EXTRA_OUTPUT the camera app returns only a small bitmap in the "data"
                // extra, and onActivityResult saves that.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // String.valueOf prints "null" when no intent came back, rather than throwing.
        System.out.println(String.valueOf(data));
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture arrives as RESULT_CANCELED and is ignored, as is any other request
        // code.
        if (requestCode == REQUEST_CODE_TAKE_PICTURE && resultCode == RESULT_OK) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The name is the capture time as yyyyMMdd_HHmmss plus ".jpg", precise to the
                // second. Two pictures saved within the same second share a name, and the second
                // overwrites the first file.
                DateFormat format = new DateFormat();
                // 这里是保存发拍照保存在本地的图片名字事。
                String str = format.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                // The generated file name is shown before the save is even attempted.
                Toast.makeText(ChooseImageActivity.this, str, Toast.LENGTH_LONG).show();

                // 获取到拍照的图片。
                Bitmap bmp = (Bitmap) data.getExtras().get("data");
                // Stays null if opening the file fails, which lets the finally block skip closing.
                FileOutputStream fout = null;
                // 创建文件夹
                File file = new File("/sdcard/myImage/");
                // The mkdirs result is ignored. If the folder is missing, FileOutputStream throws
                // and the catch logs it and keeps this screen open.
                file.mkdirs();
                // File.getPath drops the trailing slash of "/sdcard/myImage/", so one "/" is
                // joined back before the name.
                String filename = file.getPath() + "/" + str;
                try {
                    // 将bm图片保存到SD 卡里面。
                    fout = new FileOutputStream(filename);
                    // Encodes the bitmap straight into the open stream at quality 100, JPEG's
                    // highest setting.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(ChooseImageActivity.this, "图片保存失败", Toast.LENGTH_LONG).show();
                    // The finally block still runs after this return, but it finds fout null
                    // because the stream never opened.
                    return;
                } finally {
                    // 关闭流
                    if (fout != null) {
                        try {
                            // Flush pushes buffered bytes before close; a failure here is only
                            // logged, and control still goes on to open the album.
                            fout.flush();
                            fout.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The album opens only when the image file could be created.
                Intent intent = new Intent(ChooseImageActivity.this, PhotoAlbumActivity.class);
                startActivity(intent);
                finish();

            } else {
                // Without mounted storage the method simply ends, and the user sees no message.
                return;
            }
        }
    }


}
