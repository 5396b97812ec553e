/*
 * Builds the JSON request body for a request whose endpoint path is supplied by the caller. Fixed
 * client fields and the current member id are placed beside the caller's form object, which is
 * nested whole under "form". The response is only logged, and no result is ever exposed.
 */
package com.tallevo.driver.model;

import android.util.Log;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.driver.UserInfo;

public class CollectionModel extends BaseModel {

    public String path;

    private JsonObject form;

    public CollectionModel(String path, JsonObject form) {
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
            handshakeData.addProperty("pcode", "");
            handshakeData.addProperty("memberId", UserInfo.memberId);
            handshakeData.addProperty("terminalType", "1");
            handshakeData.addProperty("version", "1.0.0");
            handshakeData.addProperty("platform", "Android");
            handshakeData.addProperty("ifId", "6");

            // The form is nested as an object rather than flattened, so the request reads its own
            // fields from the "form" member.
            handshakeData.add("form", form);

            System.out.println("param===" + handshakeData.toString());
        } catch (Exception e) {
            System.out.println("handshakeData===" + handshakeData.toString());
            e.printStackTrace();
        }
        // The serialized text is returned rather than the JsonObject, so getParam yields a String
        // despite its Object type.
        return handshakeData.toString();
    }

    @Override
    public Object getResult() {
        // Always null, because parsModel stores nothing from the response.
        return null;
    }

    @Override
    public void parsModel(String data) {
        // The raw response is logged at error level under the "request" tag and then discarded.
        Log.e("request", "data=" + data);
    }

    @Override
    public void parsModel(JsonObject json) {

    }
}
