/*
 * Uploads one position received through the start intent. onHandleIntent reads latitude, longitude
 * and city code as string extras, packs them into a JSON body and passes it with mHandler to
 * HttpDataRequest for the save-position URL. The reply comes back to the handler as a message
 * whose object is checked against BaseModel and then read as UploadLatLonModel.
 */
package com.tallevo.driver.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.model.UploadLatLonModel;

public class LocationObtainService extends IntentService {

    private String latitue;

    private String longitude;

    private String cityCode;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.obj instanceof BaseModel) {
                UploadLatLonModel model = (UploadLatLonModel) msg.obj;
                int isSuccess = (Integer) model.getResult();
            }
        }

    };

    public LocationObtainService() {
        super("LocationObtainService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        latitue = intent.getStringExtra("latitue");
        longitude = intent.getStringExtra("longitude");
        cityCode = intent.getStringExtra("cityCode");

        JsonObject mJson = new JsonObject();
        // Longitude goes under "xCoordinate" and latitude under "yCoordinate", following map axes
        // rather than latitude-first order.
        mJson.addProperty("xCoordinate", longitude);
        mJson.addProperty("yCoordinate", latitue);
        mJson.addProperty("cityCode", cityCode);

        UploadLatLonModel upModel = new UploadLatLonModel(URLConstant.SAVE_POSITION, mJson);
        HttpDataRequest.request(upModel, mHandler);

    }

}
