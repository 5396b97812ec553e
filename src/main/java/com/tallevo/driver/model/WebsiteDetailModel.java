/*
 * Fetches one website record. getParam wraps the caller's form with memberId, and
 * parsModel(String) deserializes the reply's "data" member into a WebsiteDetailsBean via
 * JsonUtil.fromJson. Code "99" gives code 0 and the parsed bean. Any other code, or a non-JSON
 * reply, gives code -1 and an empty bean from the no-argument constructor.
 */
package com.tallevo.driver.model;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.bean.WebsiteDetailsBean;
import com.tallevo.util.JsonUtil;

public class WebsiteDetailModel extends BaseModel {

    /**
     * Null before parsModel runs.
     */
    private WebsiteDetailsBean websiteDetailsBean;
    private JsonObject form;
    private String url;

    public WebsiteDetailModel(String url,JsonObject jsonObject){
        this.url = url;
        this.form = jsonObject;
    }
    @Override
    public String getPath() {
        return url;
    }

    @Override
    public Object getParam() {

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
            String code = JsonUtil.getKeyToString(data, "code");
            if (code.equals("99")){
                // For {"code":"99","data":{...}} this is the inner object text passed to fromJson.
                String data4 = JsonUtil.getKeyToString(data,"data");
                websiteDetailsBean = JsonUtil.fromJson(data4,WebsiteDetailsBean.class);
                setCode(0);
            }else {
                // An empty bean instead of null lets callers read fields without a null check.
                websiteDetailsBean=new WebsiteDetailsBean();
                setCode(-1);
            }
        }else {
            websiteDetailsBean=new WebsiteDetailsBean();
            setCode(-1);
        }
    }


    @Override
    public void parsModel(JsonObject json) {
    }
    @Override
    public WebsiteDetailsBean getResult() {

        return websiteDetailsBean;
    }
}
