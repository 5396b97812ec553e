/*
 * Sends a form to the given path and records whether the server accepted it. getParam wraps the
 * form with member data from UserInfo and fixed version, platform and interface values.
 * parsModel(String) sets the BaseModel code to 0 on a "99" reply and -1 otherwise. It keeps the
 * server's "info" only when a JSON reply reports failure. getResult always returns null, so the
 * code and getInfo are the only outputs.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class UnReceiveGoodsModel extends BaseModel {

    private JsonObject form;
    public String path;
    private String info;


    public UnReceiveGoodsModel(String path, JsonObject form) {
        this.path = path;
        this.form = form;
    }

    @Override
    public String getPath() {
        return path;
    }


    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public Object getParam() {
        JsonObject requestData = new JsonObject();
        try {
            requestData.addProperty("memberId", UserInfo.memberId);
            requestData.addProperty("terminalType", UserInfo.memberType);
            requestData.addProperty("version","1.0.0");
            requestData.addProperty("platform", "Android");
            requestData.addProperty("ifId", "6");
            requestData.add("form", form);
        }catch (Exception e){

            e.printStackTrace();
        }
        return requestData.toString();
    }

    @Override
    public void parsModel(JsonObject json) {

    }

    @Override
    public void parsModel(String data) {

        // A non-JSON reply sets -1 without touching info, so a message from an earlier parse would
        // remain.
        if (JsonUtil.isJsonObject_String(data)) {
            String code =JsonUtil.getKeyToString(data, "code");
            if (code.equals("99")) {
                setCode(0);
            } else {
                setCode(-1);
                this.info = SystemUtil.getKeyToString(data, "info");
            }
        } else {
            setCode(-1);
        }
    }

    @Override
    public Object getResult() {
        return null;
    }
}
