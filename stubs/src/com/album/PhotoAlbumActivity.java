/*
 * Stand-in for the in-house photo album: a plain list of the pictures of the image picker's folder
 * (ImagePicker.pictures). Tapping a picture adds its path to StringManager.INSTANCE.CHOOSEIMAGE, the list the upload
 * screens read when they come back to the front; "确定" closes the album.
 */
package com.album;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.picture.selector.ImagePicker;
import com.tallevo.driver.StringManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<File> pictures = ImagePicker.getInstance().pictures(this);
        List<String> names = new ArrayList<>();
        for (File f : pictures) {
            names.add(f.getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringManager.INSTANCE.CHOOSEIMAGE.add(pictures.get(position).getAbsolutePath());
            }
        });
        root.addView(done);
        root.addView(list);
        setContentView(root);
    }
}
