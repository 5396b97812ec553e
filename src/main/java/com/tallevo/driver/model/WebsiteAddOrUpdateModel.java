/*
 * Sends an add-or-update form whose envelope holds only memberId, and hands back the server's
 * integer "code" through getResult. parsModel(String) reads the code only when the reply is a JSON
 * object; otherwise the field keeps its previous value.
 */
package com.tallevo.driver.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.util.JsonUtil;

public class WebsiteAddOrUpdateModel extends BaseModel {
    private JsonObject parameter;
    private String path;
    /**
     * Starts at 0, so a caller sees 0 if no JSON reply has been parsed.
     */
    private int code;
    public WebsiteAddOrUpdateModel(String path,JsonObject jsonObject){
        this.path = path;
        parameter=jsonObject;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Object getParam() {
        JsonObject requestData = new JsonObject();
        requestData.addProperty("memberId", UserInfo.memberId);
        // The form is stored, not copied, so later edits made before getParam runs are sent.
        requestData.add("form", parameter);
        return requestData.toString();
    }



    @Override
    public void parsModel(String json) {
        if (JsonUtil.isJsonObject_String(json)) {
            code=JsonUtil.getInt(json,"code");
            Log.i("TAG","code ===== "+code);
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
