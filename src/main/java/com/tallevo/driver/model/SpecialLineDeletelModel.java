/*
 * Deletes a special line using the same envelope as the add model: memberId, memberType as
 * terminalType, fixed client fields and the caller's form. getResult always returns null, so
 * callers read the base code and getInfo after parsModel(String).
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

/**
 * 删除专线
 */
public class SpecialLineDeletelModel extends BaseModel {
    public String path;
    private JsonObject form;
    private String info;

    public SpecialLineDeletelModel(String path, JsonObject form) {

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
            requestData.addProperty("version", "1.0.0");
            requestData.addProperty("platform", "Android");
            requestData.addProperty("ifId", "6");
            requestData.add("form", form);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestData.toString();
    }

    @Override
    public Object getResult() {
        return null;
    }


    @Override
    public void parsModel(String data) {

        if (JsonUtil.isJsonObject_String(data)) {
            if (JsonUtil.getKeyToString(data, "code").equals("99")) {
                setCode(0);
                // Success stores a fixed Chinese success message. A "code" other than "99" stores
                // the server's "info" text instead.
                info = "成功";
            } else {
                setCode(-1);
                info = SystemUtil.getKeyToString(data, "info");
            }
        } else {
            // A non-JSON reply sets code -1 but leaves info as it was, null on a fresh instance.
            // The add model, by contrast, supplies a fixed message here.
            setCode(-1);
        }
    }


    @Override
    public void parsModel(JsonObject json) {

    }

}
