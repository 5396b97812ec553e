/*
 * Stand-in for Umeng update's UpdateResponse (Umeng update is not served): the update check's answer, with the fields
 * the app reads.
 */
package com.umeng.update;

import org.json.JSONObject;

import java.io.Serializable;

public class UpdateResponse implements Serializable {

    public String version;
    public String updateLog;

    public UpdateResponse(JSONObject json) {
        if (json != null) {
            version = json.optString("version");
            updateLog = json.optString("update_log");
        }
    }
}
