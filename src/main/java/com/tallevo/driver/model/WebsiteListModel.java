/*
 * Fetches a list of websites. getParam wraps the caller's form with memberId, logging that id.
 * parsModel(String) takes data.rows out of a "99" reply and converts it with Gson into
 * WebsiteListBean objects. Success sets code 0; a different code or a non-JSON reply sets -1 and
 * stores an empty list. getResult returns whatever the last parse stored, null before any parse.
 */
package com.tallevo.driver.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.organize.entity.WebsiteListBean;
import com.tallevo.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WebsiteListModel extends BaseModel {
    private JsonObject form;
    public String path;
    private List<WebsiteListBean> mWebsiteListBeans;

    public WebsiteListModel(String path, JsonObject jsonObject){
        this.path = path;
        this.form = jsonObject;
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
            // Logs the member id on every request build.
            Log.i("TAG","memberId:"+UserInfo.memberId);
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
                String data4 =JsonUtil.getKeyToString(data, "data");
                // Two lookups, "data" then "rows" inside it: {"code":"99","data":{"rows":[{...}]}}
                // gives the array text.
                String info_new =JsonUtil.getKeyToString(data4, "rows");
                mWebsiteListBeans = getClasslist(info_new);
                setCode(0);
            } else {
                mWebsiteListBeans = new ArrayList<>();
                setCode(-1);
            }
        } else {
            mWebsiteListBeans = new ArrayList<>();
            setCode(-1);
        }
    }

    @Override
    public List<WebsiteListBean> getResult() {
        return mWebsiteListBeans;
    }
    /**
     * Any Gson exception, such as text that is not a JSON array, is caught and replaced with an
     * empty list.
     */
    public List<WebsiteListBean> getClasslist(String data) {

        List<WebsiteListBean> random = null;

        try {
            // The TypeToken subclass keeps the element type so each entry becomes a
            // WebsiteListBean rather than a generic map.
            Type listType = new TypeToken<ArrayList<WebsiteListBean>>() {
            }.getType();
            Gson gson = new Gson();
            random = gson.fromJson(data, listType);

        } catch (Exception e) {
            random = new ArrayList<>();
        }

        return random;
    }

}
