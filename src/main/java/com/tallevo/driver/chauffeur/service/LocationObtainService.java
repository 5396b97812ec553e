/*
 * Sends one position report to the server for each Intent it handles. It reads the latitude,
 * longitude and city-code extras, wraps them in a JSON form inside a BaseEntity, and posts the
 * Gson-serialized result through CommonService. Success and failure are only logged; nothing is
 * retried or returned to the component that started the service.
 */
package com.tallevo.driver.chauffeur.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.util.LogUtil;

import retrofit2.Response;

/**
 * 定位上传的后台服务
 */
public class LocationObtainService extends IntentService {

    /**
     * These fields are overwritten by every handled Intent; IntentService handles intents one at a
     * time on its worker thread, so they only ever hold the latest request.
     */
    private String latitude;
    private String longitude;

    private String cityCode;

    public LocationObtainService() {
        super("LocationObtainService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        latitude = intent.getStringExtra("latitue");
        longitude = intent.getStringExtra("longitude");
        cityCode = intent.getStringExtra("cityCode");
        JsonObject jsonObject = new JsonObject();
        // Longitude goes in as the x coordinate and latitude as the y coordinate, so swapping
        // these two lines would swap the axes the server receives.
        jsonObject.addProperty("xCoordinate", longitude);
        jsonObject.addProperty("yCoordinate", latitude);
        jsonObject.addProperty("cityCode", cityCode);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
        // The JsonObject becomes the form of the BaseEntity, and the whole entity is then turned
        // into one JSON string for the request body.
        baseEntity.setForm(jsonObject);

        // enqueue runs the call asynchronously, so onHandleIntent returns before either callback
        // runs.
        RetrofitClient.getInstance().create(CommonService.class)
                .getUpLoadingCor(new Gson().toJson(baseEntity))
                .enqueue(new MyCallback<BaseCallModel>(this) {
                    @Override
                    public void onSuc(Response<BaseCallModel> response) {
                        LogUtil.debug(LocationObtainService.class.getSimpleName(),"上传定位成功");
                    }

                    @Override
                    public void onFail(String result, int requestCode) {
                        LogUtil.debug(LocationObtainService.class.getSimpleName(),"上传定位失败");

                    }
                });

    }
}
