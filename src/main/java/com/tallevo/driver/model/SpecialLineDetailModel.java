/*
 * Builds a JSON request envelope around a caller-supplied form for a detail lookup, then turns the
 * reply's "data" member into a SpecialLineDetailsBean. The BaseModel flow reads getPath and
 * getParam, then passes the raw reply to parsModel(String). getResult and getInfo only return what
 * that parse stored. A "code" of "99" marks success; any other code, or a reply that is not a JSON
 * object, sets the model code to -1.
 */
package com.tallevo.driver.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.SpecialLineDetailsBean;
import com.tallevo.driver.utils.SystemUtil;
import com.tallevo.util.JsonUtil;

public class SpecialLineDetailModel extends BaseModel {

    /**
     * Stays null until a "99" response has been parsed.
     */
    private SpecialLineDetailsBean specialLineDetailsBean;
    private JsonObject form;
    private String url;
    private String info;

    /**
     * The form is stored, not copied, so changes made to it before getParam runs are sent.
     */
    public SpecialLineDetailModel (String url,JsonObject jsonObject){
        this.url = url;
        this.form = jsonObject;
    }
    @Override
    public String getPath() {
        return url;
    }

    @Override
    public Object getParam() {

        // Member id and terminal type are read from the static UserInfo each time getParam is
        // called, not when the model is constructed.
        JsonObject requestData = new JsonObject();
        try {
            requestData.addProperty("memberId", UserInfo.memberId);
            requestData.addProperty("terminalType", UserInfo.memberType);
            requestData.addProperty("platform", "1");
            requestData.addProperty("ifId", "6");
            requestData.add("form", form);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestData.toString();
    }



    @Override
    public void parsModel(String data) {
        if (JsonUtil.isJsonObject_String(data)) {
            String code = JsonUtil.getKeyToString(data, "code");
            Log.i("TAG", "code == " + code);
            // The server's "info" message is captured only on the failure branch.
            if (code.equals("99")){
                // This local shadows the info field and holds the "data" sub-object text, not a
                // message.
                String info = JsonUtil.getKeyToString(data,"data");
                specialLineDetailsBean = JsonUtil.fromJson(info,SpecialLineDetailsBean.class);
            }else {
                setCode(-1);
                this.info = SystemUtil.getKeyToString(data, "info");
            }
        }else {
            setCode(-1);
        }
    }


    @Override
    public void parsModel(JsonObject json) {
    }
    @Override
    public SpecialLineDetailsBean getResult() {

        return specialLineDetailsBean;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
