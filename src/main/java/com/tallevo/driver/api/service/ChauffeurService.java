/*
 * Declares the Retrofit endpoints the driver side uses for orders, income, bank cards, account
 * actions and lookup lists. Two request styles appear: form-encoded calls that send one prepared
 * string in the field named param, and JSON-style calls whose BaseEntity body is serialized by the
 * configured converter. Every method returns a Call wrapping BaseCallModel; nothing is sent until
 * the caller executes or enqueues it, and each Call runs once unless cloned. All methods add the
 * header signature: yes except the two gather address lookups.
 */
package com.tallevo.driver.api.service;

import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.entity.BaseBeanRows;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.bean.BankCardListBean;
import com.tallevo.driver.bean.CityNameBean;
import com.tallevo.driver.bean.GatherOrderDataBean;
import com.tallevo.driver.bean.IncomeCollectDataBean;
import com.tallevo.driver.bean.IncomeDataBean;
import com.tallevo.driver.bean.IncomeDataListBean;
import com.tallevo.driver.bean.IncomeDetailBean;
import com.tallevo.driver.bean.PlatformAwardData;
import com.tallevo.driver.bean.QueryBindBankCardBean;
import com.tallevo.driver.chauffeur.entity.CarTypeBean;
import com.tallevo.driver.chauffeur.entity.DriverMainOrderBean;
import com.tallevo.driver.chauffeur.entity.Freight;
import com.tallevo.driver.chauffeur.entity.GatherLineOrderAddressVo;
import com.tallevo.driver.chauffeur.entity.GetTotalIncomeBean;
import com.tallevo.driver.chauffeur.entity.MemberInfo;
import com.tallevo.driver.chauffeur.entity.OrderManagerBean;
import com.tallevo.driver.chauffeur.entity.OverlandOrderAddressVo;
import com.tallevo.driver.chauffeur.entity.headInfoNumBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Each path begins with a slash, so Retrofit resolves it from the host root and replaces any path
 * in the base URL.
 */
public interface ChauffeurService {
	// 获取司机端订单状态
	@POST("/api/order/order_newGetOrderInfos.do")
	@FormUrlEncoded
	@Headers("signature:yes")
	Call<BaseCallModel<BaseBeanRows<DriverMainOrderBean>>> getDriverAllData(
			@Field("param") String param);

	// 获取订单信息列表
	@POST("/api/order/query_queryOrderUnion.do")
	@FormUrlEncoded
	@Headers("signature:yes")
	Call<BaseCallModel<BaseBeanRows<OrderManagerBean>>> getOrderMessageList(
			@Field("param") String param);

	/**
	 * The JSON-body endpoints sit under a different path root than the form-encoded ones above.
	 */
	@Headers("signature:yes")
	@POST("/zallsoon/lobby/queryLobbyCount")
	Call<BaseCallModel<headInfoNumBean>> getTitleInfo(
			@Body BaseEntity base);

	/**
	 * Deprecated, so calling it raises a compiler warning; it is still usable.
	 */
	@Deprecated
	@Headers("signature:yes")
	@POST("/zallsoon/member/queryCurrentDuration")
	Call<BaseCallModel<String>> getOnLineTime(
			@Body BaseEntity base);

	/**
	 * Uses the raw BaseCallModel type with no payload type argument.
	 */
	@Headers("signature:yes")
	@POST("/zallsoon/member/queryAllDuration")
	Call<BaseCallModel> getOnLineAllTime(
			@Body BaseEntity base);

	/**
	 * Body-based call: the BaseEntity is serialized as the request body, and the payload is parsed
	 * as GetTotalIncomeBean.
	 */
	@Headers("signature:yes")
	@POST("/zallsoon/memberIncome/queryIncomeSummary")
	Call<BaseCallModel<GetTotalIncomeBean>> getTotalIncome(
			@Body BaseEntity base);

	@Headers("signature:yes")
	@POST("/zallsoon/memberIncome/queryOrderIncomeList")
	Call<BaseCallModel<IncomeDataListBean>> getIncomeList(
			@Body BaseEntity base);

	/**
	 * Same endpoint as getIncomeDataBean; the response is parsed into IncomeCollectDataBean
	 * instead.
	 */
	@Headers("signature:yes")
	@POST("/zallsoon/memberIncome/getIncomeOrderDetail.do")
	Call<BaseCallModel<IncomeCollectDataBean>> getIncomeCollectDataBean(
			@Body BaseEntity base);

	/**
	 * Same endpoint as getIncomeCollectDataBean, with the payload parsed as IncomeDataBean.
	 */
	@Headers("signature:yes")
	@POST("/zallsoon/memberIncome/getIncomeOrderDetail.do")
	Call<BaseCallModel<IncomeDataBean>> getIncomeDataBean(
			@Body BaseEntity base);

	@Headers("signature:yes")
	@POST("/zallsoon/memberIncome/queryBonusIncomeList")
	Call<BaseCallModel<PlatformAwardData>> getIncomeAwardList(
			@Body BaseEntity base);

	/**
	 * Sends no signature header, unlike the calls around it.
	 */
	@POST("/zallsoon/gather/getOrderAddressListByOrderId")
	Call<BaseCallModel<OverlandOrderAddressVo>> getOrderAddressListByOrderId(
			@Body BaseEntity base);

	/**
	 * Also sends no signature header.
	 */
	@POST("/zallsoon/gather/getLineOrderAddressListByGatherOrderId")
	Call<BaseCallModel<GatherLineOrderAddressVo>> getLineOrderAddressListByGatherOrderId(
			@Body BaseEntity base);

	@Headers("signature:yes")
	@POST("/zallsoon/gather/getGatherOrderInfo.do")
	Call<BaseCallModel<GatherOrderDataBean>> getGatherOrderInfo(
			@Body BaseEntity base);

	/**
	 * The payload is a list, parsed into an ArrayList of CarTypeBean.
	 */
	@Headers("signature:yes")
	@POST("/zallsoon/api/carType/carType_getCarTypeList.do")
	Call<BaseCallModel<ArrayList<CarTypeBean>>> getCarTypeList(
			@Body BaseEntity base);


	/**
	 * Takes no parameters, so the POST goes out with an empty body.
	 */
	@Headers("signature:yes")
	@POST("/zallsoon/logistcis/substation/getFreightActivitedCity")
	Call<BaseCallModel<ArrayList<CityNameBean>>> getOpenedCity();

	/**
	 * Returns the raw BaseCallModel; callers get no typed payload.
	 */
	@Headers("signature:yes")
	@POST("/zallsoon/passport/logout/logoutByFreight.do")
	Call<BaseCallModel> getExitLogin(
			@Body BaseEntity base);

	/**
	 * Body-based call whose payload is parsed as Freight.
	 */
	@Headers("signature:yes")
	@POST("/zallsoon/orderSearch/getLoadOrUnloadAddress")
	Call<BaseCallModel<Freight>> getFreight(
			@Body BaseEntity base);

    /**
     * Deprecated form-encoded count call, parsed into the same headInfoNumBean type as
     * getTitleInfo.
     */
    @Deprecated
    @POST("/api/order/order_newGetOrderCount.do")
    @FormUrlEncoded
    @Headers("signature:yes")
    Call<BaseCallModel<headInfoNumBean>> getOrderTodayNum(
            @Field("param") String param);

    /**
     * Deprecated as well; it returns headInfoNumBean, like getOrderTodayNum.
     */
    @Deprecated
    @POST("/api/order/order_getDriverCount.do")
    @FormUrlEncoded
    @Headers("signature:yes")
    Call<BaseCallModel<headInfoNumBean>> getOnLineNum(
            @Field("param") String param);

    /*
     * 抢单
     */
    @POST("/api/order/order_newGetOrder.do")
    @FormUrlEncoded
    @Headers("signature:yes")
    Call<BaseCallModel> getGrabOrder(@Field("param") String param);

	// 司机绑定银行卡
	@POST("/api/order/order_bindBankcard.do")
	@FormUrlEncoded
	@Headers("signature:yes")
	Call<BaseCallModel> getBindBankCard(@Field("param") String param);


	// 显示绑定的银行卡
	@POST("/api/order/order_queryMemberBankcardList.do")
	@FormUrlEncoded
	@Headers("signature:yes")
	Call<BaseCallModel<BaseBeanRows<BankCardListBean>>> getShowBankCard(
			@Field("param") String param);

	// 提交认证
	@POST("/api/member/mem_driverAuth.do")
	@FormUrlEncoded
	@Headers("signature:yes")
	Call<BaseCallModel> getDriverSubmit(@Field("param") String param);

	// 获取个人信息
	@POST("/api/member/mem_getMember.do")
	@FormUrlEncoded
	@Headers("signature:yes")
	Call<BaseCallModel<MemberInfo>> getUserInfo(
			@Field("param") String param);



	// 解绑银行卡
	@POST("/api/order/order_unBindBankCard.do")
	@FormUrlEncoded
	@Headers("signature:yes")
	Call<BaseCallModel> getUnBindBankCard(@Field("param") String param);

	/*
	 * 账单详情
	 */
	@POST("/api/order/income_queryIncomeDetail.do")
	@FormUrlEncoded
	@Headers("signature:yes")
	Call<BaseCallModel<BaseBeanRows<IncomeDetailBean>>> getIncomeDetail(
			@Field("param") String param);


	/**
	 * Form-encoded call with the single param field; the response is the raw BaseCallModel.
	 */
	@POST("/api/order/process_updateOrderVisiable.do")
	@FormUrlEncoded
	@Headers("signature:yes")
	Call<BaseCallModel> getDeleteOrder(@Field("param") String param);

	// 获得绑定的银行卡信息
	@POST("/zallsoon/memberIncome/queryBindBankCard")
	@Headers("signature:yes")
	Call<BaseCallModel<QueryBindBankCardBean>> queryBindBankCard(@Body BaseEntity base);

}
