/*
 * Sends a delete request whose envelope holds memberId and the caller's form, and returns the
 * server's integer "code" from getResult. parsModel(String) sets that field only for JSON-object
 * replies and logs it; BaseModel's code is not set here.
 */
package com.tallevo.driver.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.WebsiteDetailsBean;
import com.tallevo.util.JsonUtil;

public class WebsiteDeleteModel extends BaseModel {

    private WebsiteDetailsBean websiteDetailsBean;
    private JsonObject form;
    private String url;
    /**
     * Starts at 0 and keeps its previous value when the reply is not a JSON object.
     */
    private int code;

    public WebsiteDeleteModel(String url,JsonObject jsonObject){
        this.url = url;
        this.form = jsonObject;
    }
    @Override
    public String getPath() {
        return url;
    }

    @Override
    public Object getParam() {

        // Exceptions while building the envelope are only printed; the string is returned either
        // way.
        JsonObject requestData = new JsonObject();
        try {
            requestData.addProperty("memberId", UserInfo.memberId);
            requestData.add("form", form);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestData.toString();
    }



    @Override
    public void parsModel(String data) {
        if (JsonUtil.isJsonObject_String(data)) {
            code = JsonUtil.getInt(data, "code");
            Log.i("TAG", "code == " + code);
        }
    }


    @Override
    public void parsModel(JsonObject json) {
    }
    @Override
    public Object getResult() {
        return code;
    }

}
