/*
 * Declares the Retrofit endpoints for the logistics-company side: carrier and intention order
 * lists, order details, quotes and pickup, special lines and sites with their add, update and
 * delete calls, and company authentication. Most calls are form-encoded and send one prepared
 * string in the field named param; getLogisticsQuote and getLogisticsFlag send a serialized
 * BaseEntity body instead. Every method adds the header signature: yes and returns a Call that
 * sends nothing until executed or enqueued.
 */
package com.tallevo.driver.api.service;

import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.entity.BaseBeanRows;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.organize.entity.DetailQuote;
import com.tallevo.driver.organize.entity.LogisticsIntentionOrderBean;
import com.tallevo.driver.bean.LogisticsIntentionOrderCountBean;
import com.tallevo.driver.organize.entity.LogisticsOrderManageBean;
import com.tallevo.driver.organize.entity.OrderDetailsInfoBean;
import com.tallevo.driver.organize.entity.PickFlag;
import com.tallevo.driver.bean.SpecialLineDetailsBean;
import com.tallevo.driver.bean.SpecialLineListBean;
import com.tallevo.driver.organize.entity.WebsiteInfoDetails;
import com.tallevo.driver.organize.entity.WebsiteListBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * List endpoints wrap their rows in BaseBeanRows, while detail endpoints return a single bean.
 */
public interface OrganizeService {
	// 获得订单列表
	@FormUrlEncoded
	@POST("/api/order/query_queryNewCarrierOrderList.do")
	@Headers("signature:yes")
	Call<BaseCallModel<BaseBeanRows<LogisticsOrderManageBean>>> getOrderOwn(
			@Field("param") String param);

	// 获得意向单列表
	@FormUrlEncoded
	@POST("/api/order/query_queryNewIntentionOrderList.do")
	@Headers("signature:yes")
	Call<BaseCallModel<BaseBeanRows<LogisticsIntentionOrderBean>>> getLogisticsData(
			@Field("param") String param);

	// 获得意向单数量
	@FormUrlEncoded
	@POST("/api/order/query_queryNewIntentionOrderCount.do")
	@Headers("signature:yes")
	Call<BaseCallModel<LogisticsIntentionOrderCountBean>> getLogisticsCount(
			@Field("param") String param);

	// 获得订单信息
	@FormUrlEncoded
	@POST("/api/order/query_queryNewProvinceCityOrderinfo.do")
	@Headers("signature:yes")
	Call<BaseCallModel<OrderDetailsInfoBean>> getOrderInfo(
			@Field("param") String param);

	/**
	 * Body-based call; the BaseEntity is serialized by the converter, and the quote comes back as
	 * DetailQuote.
	 */
	@POST("/zallsoon/order/carrier/process/quote")
	@Headers("signature:yes")
	Call<BaseCallModel<DetailQuote>> getLogisticsQuote(
			@Body BaseEntity base);

	// 未接货
	@FormUrlEncoded
	@POST("/api/order/carrier_unReceiveGoods.do")
	@Headers("signature:yes")
	Call<BaseCallModel> getOrderInfoNotTake(@Field("param") String param);

	/**
	 * Body-based as well, with the result parsed as PickFlag.
	 */
	@POST("/zallsoon/order/carrier/process/pickUpGoods")
	@Headers("signature:yes")
	Call<BaseCallModel<PickFlag>> getLogisticsFlag(@Body BaseEntity base);

	// 获得专线列表
	@FormUrlEncoded
	@POST("/api/logistics/logistics_getLineList.do")
	@Headers("signature:yes")
	Call<BaseCallModel<BaseBeanRows<SpecialLineListBean>>> getSpeciaLineList(
			@Field("param") String param);

	// 获取专线详情
	@FormUrlEncoded
	@POST("/api/logistics/logistics_getLineInfo.do")
	@Headers("signature:yes")
	Call<BaseCallModel<SpecialLineDetailsBean>> getSpeciaLineInfo(
			@Field("param") String param);

	// 获取网点列表
	@FormUrlEncoded
	@POST("/api/logistics/logistics_getSiteList.do")
	@Headers("signature:yes")
	Call<BaseCallModel<BaseBeanRows<WebsiteListBean>>> getOwnWebList(
			@Field("param") String param);

	// 获取网点详情
	@FormUrlEncoded
	@POST("/api/logistics/logistics_getSiteInfo.do")
	@Headers("signature:yes")
	Call<BaseCallModel<WebsiteInfoDetails>> getSiteInfo(
			@Field("param") String param);

	// 司机认证（物流公司）
	@FormUrlEncoded
	@POST("/api/member/mem_logisticsAuth.do")
	@Headers("signature:yes")
	Call<BaseCallModel> getLogisticeSubmit(@Field("param") String param);

	/**
	 * Write calls such as this one return the raw BaseCallModel with no payload type argument, so
	 * callers can read only its common fields.
	 */
	@FormUrlEncoded
	@POST("/api/logistics/logistics_addLine.do")
	@Headers("signature:yes")
	Call<BaseCallModel> getAddLineInfo(@Field("param") String param);


	/**
	 * The param string alone has to identify the line to delete; the method adds nothing else to
	 * the request.
	 */
	@FormUrlEncoded
	@POST("/api/logistics/logistics_deleteLine.do")
	@Headers("signature:yes")
	Call<BaseCallModel> getDeleteLineInfo(@Field("param") String param);

	/**
	 * Sends the updated line through the same single param field as the add call.
	 */
	@FormUrlEncoded
	@POST("/api/logistics/logistics_updateLine.do")
	@Headers("signature:yes")
	Call<BaseCallModel> getUpdateLineInfo(@Field("param") String param);

	/**
	 * Site deletion mirrors getDeleteLineInfo, sending one param field and returning the raw
	 * BaseCallModel.
	 */
	@FormUrlEncoded
	@POST("/api/logistics/logistics_deleteSite.do")
	@Headers("signature:yes")
	Call<BaseCallModel> getDeleteWebInfo(@Field("param") String param);

	/**
	 * Adds a site through the single param field and returns the raw BaseCallModel.
	 */
	@FormUrlEncoded
	@POST("/api/logistics/logistics_addSite.do")
	@Headers("signature:yes")
	Call<BaseCallModel> getAddWebInfo(@Field("param") String param);


	/**
	 * Site update follows the same form-encoded pattern as getUpdateLineInfo.
	 */
	@FormUrlEncoded
	@POST("/api/logistics/logistics_updateSite.do")
	@Headers("signature:yes")
	Call<BaseCallModel> getUpdateWebInfo(@Field("param") String param);

}
