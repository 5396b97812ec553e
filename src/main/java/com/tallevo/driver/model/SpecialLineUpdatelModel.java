/*
 * Sends an update form and records only whether it succeeded and a message; no data object is
 * returned. getParam builds the envelope, including a fixed version "1.0.0". parsModel(String)
 * sets the model code to 0 and info to a fixed success text on "99". Otherwise it sets -1 and
 * copies the server's "info". Callers read the outcome through the BaseModel code and getInfo,
 * since getResult always returns null.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class SpecialLineUpdatelModel extends BaseModel {
    private JsonObject form;
    public String path;
    private String info;


    public SpecialLineUpdatelModel(String path, JsonObject form) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestData.toString();
    }

    @Override
    public void parsModel(JsonObject json) {

    }

    @Override
    public void parsModel(String data) {
        if (JsonUtil.isJsonObject_String(data)) {
            String code =JsonUtil.getKeyToString(data, "code");
            if (code.equals("99")) {
                setCode(0);
                // On success the fixed local text is used and the server's info is not read.
                this.info = "成功";
            } else {
                setCode(-1);
                this.info = SystemUtil.getKeyToString(data, "info");
            }
        } else {
            // A non-JSON reply leaves info as it was, since only the two JSON branches assign it.
            setCode(-1);
        }
    }

    @Override
    public Object getResult() {
        return null;
    }
}
