/*
 * Submits a reset form, sending UserInfo.memberType as terminalType and "1" for version and
 * platform. parsModel(String) maps the reply's code to the base code and keeps the server's "info"
 * text. getResult always returns null, so callers read the outcome from the base code and getInfo.
 */
package com.tallevo.driver.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

public class ResetModel extends BaseModel {
    private String info;
    public String path;
    private JsonObject form;

    public ResetModel(String path, JsonObject form) {
        this.path = path;
        this.form = form;

    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Object getParam() {
        JsonObject handshakeData = new JsonObject();
        try {
            handshakeData.addProperty("memberId", UserInfo.memberId);
            handshakeData.addProperty("terminalType", UserInfo.memberType);
            handshakeData.addProperty("version", "1");
            handshakeData.addProperty("platform", "1");
            handshakeData.addProperty("ifId", "6");
            handshakeData.add("form", form);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handshakeData.toString();
    }

    @Override
    public String getResult() {
        return null;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public void parsModel(String data) {
    	// The raw reply is logged under the tag "TAG" before any check, non-JSON replies included.
    	Log.i("TAG", "data=="+data);
        if (JsonUtil.isJsonObject_String(data)) {
            String code = JsonUtil.getKeyToString(data, "code");
            // info is read for every JSON reply, success or not. It stays unchanged when the reply
            // is not JSON.
            info = JsonUtil.getKeyToString(data, "info");
            // There are three outcomes: "99" gives 0, "23" is passed through as 23, and any other
            // code or a non-JSON reply gives -1.
            if (code.equals("99")) {
                setCode(0);
            } else if (code.equals("23")) {
                setCode(23);
            } else {
                setCode(-1);
            }
        } else {
            setCode(-1);
        }

    }

    @Override
    public void parsModel(JsonObject json) {

    }
}
