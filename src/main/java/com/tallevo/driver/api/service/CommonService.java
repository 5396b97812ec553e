/*
 * Retrofit endpoints for the message center and member status: unread counts per category and in
 * total, the system message and activity lists, member type info, and saving that the order rules
 * were read. Every call carries signature:yes for SignatureInterceptor. Five calls post a single
 * form field named param. saveIsReadStandard posts a BaseEntity body and returns a BaseCallModel
 * with no type argument, so its payload has no declared type.
 */
package com.tallevo.driver.api.service;

import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.MessageBeanRows;
import com.tallevo.driver.api.entity.MessageCountBean;
import com.tallevo.driver.api.entity.SystemMessageBeanRows;
import com.tallevo.driver.bean.MemberTypeInfoBean;
import com.tallevo.driver.bean.MessageActBeanRows;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * getUnreadNum returns one total in MessageCountBean, while getCataUnreadNum returns per-category
 * rows in MessageBeanRows.
 */
public interface CommonService {

    /**
     * 消息中心-获取非系统消息未读数量以及最新一条消息
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/member/msg_getCataUnreadNum.do")
    Call<BaseCallModel<MessageBeanRows>> getCataUnreadNum(
            @Field("param") String param);

    /**
     * 消息中心-获取系统消息列表
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/member/msg_getSysMsgList.do")
    Call<BaseCallModel<SystemMessageBeanRows>> getSysMsgList(
            @Field("param") String param);

    /**
     * 消息中心-获取未读消息总数
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/member/msg_getUnreadNum.do")
    Call<BaseCallModel<MessageCountBean>> getUnreadNum(
            @Field("param") String param);


    /**
     * 消息中心-优惠活动列表
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/member/msg_getVoucherMsgList.do")
    Call<BaseCallModel<MessageActBeanRows>> getSysActList(
            @Field("param") String param);

    /**
     * 获取用户身份、认证及工作状态
     */
    @FormUrlEncoded
    @Headers("signature:yes")
    @POST("/api/member/mem_getMemberTypeInfo.do")
    Call<BaseCallModel<MemberTypeInfoBean>> getUserInfoType(
            @Field("param") String param);

    /**
     * 保存接单规范已阅读 (path chosen here: the code names none)
     */
    @Headers("signature:yes")
    @POST("/zallsoon/member/saveIsReadStandard")
    Call<BaseCallModel> saveIsReadStandard(
            @Body BaseEntity base);

}
