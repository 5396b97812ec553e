/*
 * Retrofit endpoints for driver order and work actions. Each call carries the signature:yes
 * header, so SignatureInterceptor signs its body. Four of the calls send a single form field named
 * param, while getCityList posts a BaseEntity as the request body. Replies come back wrapped in
 * BaseCallModel, whose code MyCallback checks against 99.
 */
package com.tallevo.driver.api.service;

import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.ProvinceCity;
import com.tallevo.driver.api.entity.Unload;
import com.tallevo.driver.api.entity.Work;
import com.tallevo.driver.bean.CityOrderDetailsBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 城配，城配订单详情
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/query_queryOrderDetailForDriver.do")
    Call<BaseCallModel<CityOrderDetailsBean>> getCityDetail(
            @Field("param") String param);

    /**
     * 城配 修改工作状态
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/member/mem_workStatus.do")
    Call<BaseCallModel<Work>> updateToWork(
            @Field("param") String param);

    /**
     * Unloading returns the resulting order status inside Unload.
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/driver_driverUnloading.do")
    Call<BaseCallModel<Unload>> processUnloading(
            @Field("param") String param);

    /**
     * The payload of this call is a bare String rather than an entity.
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/order/driver_driverAssembly.do")
    Call<BaseCallModel<String>> affirmFetch(
            @Field("param") String param);

    /**
     * 省市列表; form.areaVersion is the cached version (path chosen here: the code names none)
     */
    @Headers("signature:yes")
    @POST("/zallsoon/logistcis/substation/getCityList")
    Call<BaseCallModel<ProvinceCity>> getCityList(
            @Body BaseEntity base);
}
