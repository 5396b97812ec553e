/*
 * Stand-in for the image picker's crop screen: shows the picker's first selected image and a "完成" button that returns
 * ImagePicker.RESULT_CODE_ITEMS with the selection under ImagePicker.EXTRA_RESULT_ITEMS. The stand-in does not cut the
 * picture: the chosen file is returned as it is.
 */
package com.picture.selector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.picture.selector.ImagePicker;

import java.util.ArrayList;

public class ImageCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePicker picker = ImagePicker.getInstance();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView cropView = new ImageView(this);
        if (!picker.getSelectedImages().isEmpty() && picker.getImageLoader() != null) {
            picker.getImageLoader().displayImage(this, picker.getSelectedImages().get(0).path, cropView,
                    picker.getOutPutX(), picker.getOutPutY());
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(picker.getSelectedImages()));
                setResult(ImagePicker.RESULT_CODE_ITEMS, data);
                finish();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }
}
