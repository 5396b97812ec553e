/*
 * Adds a special line, sending memberId, memberType as terminalType, fixed version, platform and
 * ifId, and the caller's form. parsModel(String) sets the base code and info, and callers read the
 * outcome through the base code and getInfo.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class SpecialLineAddModel extends BaseModel {

    private JsonObject parameter;
    private int code;
    private String info;
    private String path;
    public SpecialLineAddModel(String path, JsonObject parameter) {
        this.path = path;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Object getParam() {
        JsonObject requestData = new JsonObject();
        requestData.addProperty("memberId", UserInfo.memberId);
        requestData.addProperty("terminalType", UserInfo.memberType);
        requestData.addProperty("version", "1.0.0");
        requestData.addProperty("platform", "Android");
        requestData.addProperty("ifId", "6");
        requestData.add("form", parameter);
        return requestData.toString();
    }

    @Override
    public Object getResult() {
        return code;
    }

    public String getInfo() {
        return info;
    }
    @Override
    public void parsModel(String data) {

        if (JsonUtil.isJsonObject_String(data)) {
            if (JsonUtil.getKeyToString(data, "code").equals("99")) {
                // On success info is not touched. It stays null unless an earlier failed reply on
                // this instance set it.
                setCode(0);
            } else {
                setCode(-1);
                info = SystemUtil.getKeyToString(data, "info");
            }
        } else {
            setCode(-1);
            // A non-JSON reply gets a fixed Chinese "add failed" message in place of server text.
            info = "添加失败";
        }

    }

    @Override
    public void parsModel(JsonObject json) {

    }

}
