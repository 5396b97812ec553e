/*
 * Uploads a shrunken copy of a picture together with an integer type and returns the picture
 * address from the reply. The constructor runs zoomPicFile immediately, so the image is decoded
 * and saved while the model is being built; getFile then returns the saved copy. getType exposes
 * the type, since getParam returns only an empty string. On a "99" code parsModel(String) pulls
 * data.picUrl through org.json and sets code 0; other JSON codes set -1.
 */
package com.tallevo.driver.model;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseUploadModel;
import com.tallevo.driver.utils.BitmapUtil;
import com.tallevo.util.JsonUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdataRegionPicModel extends BaseUploadModel{

    private String url;
    private String picUrl;
    private File mfile;
    private int type;


    public UpdataRegionPicModel(String url, String fileStr, int type) {
        this.url = url;
        this.mfile = zoomPicFile(fileStr);
        this.type = type;
    }

    /**
     * A failed save prints the IOException and returns null, leaving mfile null.
     */
    public File zoomPicFile(String picPath) {
        Bitmap bitmap = BitmapUtil.getSmallBitmap(picPath);
        File file = null;
        try {
            file = BitmapUtil.saveFile(bitmap, BitmapUtil.getFileName(picPath));

        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getPath() {
        return url;
    }

    public Object getParam() {
        return "";
    }

    @Override
    public Object getResult() {
        return picUrl;
    }

    @Override
    public void parsModel(JsonObject json) {

    }

    @Override
    public void parsModel(String data) {

        // A non-JSON reply leaves both the code and picUrl unchanged.
        if (JsonUtil.isJsonObject_String(data)) {
            String code = JsonUtil.getKeyToString(data, "code");
            Log.i("TAG","data=="+data);
            if (code.equals("99")) {
                String data_new = getpicUrl(data,"data");
                picUrl = getpicUrl(data_new,"picUrl");
                setCode(0);
            }else{
                setCode(-1);
            }
        }
    }

    /**
     * The second parameter is a key name, not the type field. Parse or lookup failure yields "":
     * getpicUrl("{}", "picUrl") throws JSONException inside and returns "".
     */
    private String getpicUrl(String data_new, String type) {
        String picUrl ="";
        try {
            JSONObject js = new JSONObject(data_new);
            picUrl = js.getString(type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return picUrl;
    }

    @Override
    public File getFile() {
        return mfile;
    }
}
