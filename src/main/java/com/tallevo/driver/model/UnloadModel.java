/*
 * Sends an unload form and extracts the order status and the server message from the reply.
 * getParam wraps the form with UserInfo member data and fixed values. parsModel(String) reads
 * "code", data.orderStatus and "info" before deciding success, so status and message are filled
 * whether or not the code is "99". getResult returns the order status and getMessageInfo the
 * message. The BaseModel code is 0 on "99" and -1 otherwise.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class UnloadModel extends BaseModel {

    private JsonObject form;
    public String path;
    /**
     * Holds data.orderStatus, not a message; getResult returns it.
     */
    private String  info;
    /**
     * Server "info" text, reassigned on each JSON reply regardless of outcome.
     */
    private String messageInfo;

    public String getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }

    public UnloadModel(String path, JsonObject form) {
        this.path = path;
        this.form = form;
    }

    @Override
    public String getPath() {
        return path;
    }


    @Override
    public Object getParam() {
        JsonObject requestData = new JsonObject();
        try {
            requestData.addProperty("memberId", UserInfo.memberId);
            requestData.addProperty("terminalType", UserInfo.memberType);
            requestData.addProperty("version","1");
            // Version and platform are sent as "1" here, unlike the "1.0.0" and "Android" pair
            // used by UnReceiveGoodsModel.
            requestData.addProperty("platform", "1");
            requestData.addProperty("ifId", "6");
            requestData.add("form", form);

        }catch (Exception e){

            e.printStackTrace();
        }
        return requestData.toString();
    }

    @Override
    public void parsModel(String data) {

        if (JsonUtil.isJsonObject_String(data)) {
            String code =SystemUtil.getKeyToString(data, "code");
            // Status and message are both read before the code check, so a failure reply still
            // updates them.
            String data_new = SystemUtil.getKeyToString(data,
                    "data");
            this.info = SystemUtil.getKeyToString(data_new, "orderStatus");
            this.messageInfo = SystemUtil.getKeyToString(data,
                    "info");
            if (code.equals("99")) {
                setCode(0);
            } else {
                setCode(-1);
            }
        } else {
            // A non-JSON reply sets -1 and leaves the earlier status and message in place.
            setCode(-1);
        }

    }

    @Override
    public void parsModel(JsonObject json) {

    }
    @Override
    public String getResult() {
        return info;
    }
}
