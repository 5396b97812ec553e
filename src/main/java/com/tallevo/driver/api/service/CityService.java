/*
 * Retrofit endpoint that sends no parameters, is marked for signing, and returns the enabled
 * cities as a list of CityNameBean inside BaseCallModel.
 */
package com.tallevo.driver.api.service;

import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.bean.CityNameBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CityService {

    /**
     * 城配-启用城市列表
     */
    @Headers("signature:yes")
    @POST("/zallsoon/logistcis/substation/getActivitedCity")
    Call<BaseCallModel<ArrayList<CityNameBean>>> getOpenedCity();
}
