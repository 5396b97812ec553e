/*
 * Builds the full address of each server endpoint by joining one base address with a fixed path.
 * The base is chosen once, during class initialization, from the system property freight.baseUrl,
 * falling back to PRO_URL. Each endpoint field is then concatenated from that base in declaration
 * order. So the property must be set before this class is first used, and reassigning BASE_URL
 * later changes no address already built. Login, registration, verification-code and logout paths
 * sit under a passport prefix instead of /api, and ORDER_RULE_URL names an HTML page rather than
 * an API call.
 */
package com.tallevo.driver;

/** 
 * @ClassName: URLConstant 
 * @Description: url常量类 
 */
public class URLConstant {
	/**
	 * The environment bases are ordinary mutable fields; inside this class only PRO_URL is read,
	 * as the fallback for the property.
	 */
	public static String DEV_URL = "http://192.168.1.115";
	public static String TEST_URL = "http://192.168.62.23:8080";
	public static String STG_URL = "http://203.0.113.120";
	public static String PRO_URL = "http://api.freight.example";
	/**
	 * Starts empty and is overwritten by the static block below before any endpoint field is
	 * initialized, because Java runs static field initializers and static blocks in textual order.
	 */
	public static String BASE_URL = "";

	static {
		// With the property unset this yields PRO_URL, so SAVE_POSITION becomes PRO_URL followed
		// by /api/member/cor_save.do. If this block sat below the endpoint fields, they would all
		// be built from the empty string and hold bare paths such as /api/member/cor_save.do.
		BASE_URL = System.getProperty("freight.baseUrl", PRO_URL);
	}

	/**
	 * Every endpoint from here on is a one-time snapshot of BASE_URL plus its path. None is final,
	 * so assigning a new value to one replaces only that address and leaves the others unchanged.
	 */
	public static String SAVE_POSITION = BASE_URL
			+ "/api/member/cor_save.do";

	public static String GET_ORDERLIST = BASE_URL
			+ "/api/order/query_queryOrderUnion.do";

	public static String GET_ORDER_COUNT = BASE_URL
			+ "/api/order/order_newGetOrderCount.do";

	public static String GET_ONLINE_DRIVER_COUNT = BASE_URL
			+ "/api/order/order_getDriverCount.do";

	public static String GET_CAR_STATUS = BASE_URL
			+ "/api/member/mem_getCarStatus.do";

	public static String UPDATE_CAR_STATUS = BASE_URL
			+ "/api/member/mem_updateCarStatus.do";

	public static String GET_CARRY_ORDER = BASE_URL
			+ "/api/order/order_getCarryOrder.do";

	/**
	 * GET_GRAB_ORDERLIST and GET_GRAB_ORDER below are separate paths on the order service, both
	 * under the newGet prefix.
	 */
	public static String GET_GRAB_ORDERLIST = BASE_URL
			+ "/api/order/order_newGetOrderInfos.do";
	/** 抢单 接口*/
	public static String GET_GRAB_ORDER = BASE_URL
			+ "/api/order/order_newGetOrder.do";
	/** 到货确认接口*/
	public static String AFFIRM_FETCH = BASE_URL
			+ "/api/order/driver_driverAssembly.do";

	public static String MEM_REGISTER = BASE_URL
			+ "/api/member/mem_register.do";

	public static String GET_TOTALINCOME = BASE_URL
			+ "/api/order/income_getTotalIncome.do";

	public static String QUERY_INCOMEDETAIL=BASE_URL
			+"/api/order/income_queryIncomeDetail.do";
	
	/** 增加银行卡 接口*/
	public static String BANKCARDBIND_ADD = BASE_URL
			+ "/api/order/order_bindBankcard.do";
	
	/**
	 * The single-card and list queries that follow differ only in the path suffix; both are built
	 * from the same base.
	 */
	public static String BANKCARDBIND_QUERY = BASE_URL
			+ "/api/order/order_queryMemberBankcard.do";

	/** 查询出银行卡 接口*/
	public static String BANKCARDBINDLIST_QUERY = BASE_URL
			+ "/api/order/order_queryMemberBankcardList.do";
	
	/** 解绑银行卡接口*/
	public static String BANKCARDBIND_UNBIND = BASE_URL
			+ "/api/order/order_unBindBankCard.do";
	/** 获取用户信息接口*/
	public static String GET_USERINFO = BASE_URL
			+ "/api/member/mem_getMember.do";

	/** 图片上传接口*/
	public static String UPLOADIMG = BASE_URL
			+ "/api/other/image_imgUp.do";

	/** 认证接口*/
	public static String RENZHENG = BASE_URL
			+ "/api/member/mem_driverAuth.do";

	/** 司机信息*/
	public static String MEMBERINFO = BASE_URL
			+ "/api/member/mem_getMember.do";
	/** 司机信息-更新司机*/
	public static String MEMBERINFO_UPDATA = BASE_URL
			+ "/api/member/mem_updateMember.do";

	public static String SENDINVITECODE = BASE_URL
			+ "/api/member/mem_sendInviteCode.do";

	public static String EXCHANGEINVITATIONCODE = BASE_URL+"/api/member/mem_bindInviteMember.do";
	/** 密码登录接口*/
	public static String MEM_DO_PASSWORD_LOGIN = BASE_URL+"/zallsoon/passport/login/passwordLoginByFreight";
	/** 找回密码-提交*/
	public static String MEM_DO_PASSWORD_RESET = BASE_URL
			+ "/api/member/mem_doPasswordReset.do";
	/** 查看运单详情*/
	public static String ORDER_DETAIL_FOR_DRIVER = BASE_URL
			+ "/api/order/query_queryOrderDetailForDriver.do";

	/**
	 * Sits next to ORDER_DETAIL_FOR_DRIVER above and shares its query_ prefix, but the two are
	 * separate paths.
	 */
	public static String GET_ORDER_DETAIL = BASE_URL
			+ "/api/order/query_queryOrderDetail.do";

	public static String UPDATE_ARRIVE = BASE_URL
			+ "/api/order/driver_driverArrive.do";

	public static String CONFIRM_RECEIPT = BASE_URL
			+ "/api/order/driver_confirmReceipt.do";

	/** 点击卸货按钮 接口*/
	public static String PROCESS_UNLOADING = BASE_URL
			+ "/api/order/driver_driverUnloading.do";


	/** 点击 我的运单 接口*/
	public static String QUERY_ORDER_MANAGE = BASE_URL
			+ "/api/order/query_queryOrderManageList.do";

	/** 修改物流公司运单显示状态 接口 */
	public static String UPDATE_ORDER_VISIABLE = BASE_URL
			+ "/api/order/process_updateOrderVisiable.do";

	/** 未接货/未货到接口 */
	public static String UNRECEIVE_GOODS = BASE_URL
			+ "/api/order/carrier_unReceiveGoods.do";

	/** 省际运单报价信息 */
	public static String PROVINCE_ORDER_QUOTE = BASE_URL
			+ "/api/order/process_provinceOrderQuote.do";

	/** 省内城际运单信息查询 */
	public static String CITYORDERINFO = BASE_URL
			+ "/api/order/query_provinceCityOrderinfo.do";

	/** 运单确认信息查询 */
	public static String ORDER_AFFIRM = BASE_URL
			+ "/api/order/query_queryConfirmOrder.do";

	/** 物流运单信息查询 */
	public static String QUERY_INTENTION_ORDER_LIST = BASE_URL+"/api/order/carrier_queryIntentionOrderList.do";
	/** 物流公司运单信息查询 */
	public static String QUERY_LOGISTICS_ORDER_LIST = BASE_URL+"/api/order/carrier_queryCarrierOrderList.do";

	/** 专线列表 */
	public static String SPECIALLINE_LIST = BASE_URL + "/api/logistics/logistics_getLineList.do";

	/** 添加专线 */
	public static String SPECIALLINE_ADD = BASE_URL
			+ "/api/logistics/logistics_addLine.do";

	/** 查看专线 */
	public static String SPECIALLINE_DETAIL = BASE_URL
			+ "/api/logistics/logistics_getLineInfo.do";

	/** 删除专线*/
	public static String SPECIALLINE_DELETE = BASE_URL
			+ "/api/logistics/logistics_deleteLine.do";

	/** 修改专线*/
	public static String SPECIALLINE_UPDTE = BASE_URL
			+ "/api/logistics/logistics_updateLine.do";

	/** 网点列表 */
	public static String GETSITELIST_URL = BASE_URL + "/api/logistics/logistics_getSiteList.do";

	/** 添加网点 */
	public static String ADDSITE = BASE_URL
			+ "/api/logistics/logistics_addSite.do";

	/** 修改网点*/
	public static String UPDATESITE = BASE_URL
			+ "/api/logistics/logistics_updateSite.do";

	/** 删除网点*/
	public static String DELETESITE = BASE_URL
			+ "/api/logistics/logistics_deleteSite.do";

	/** 查看网点 */
	public static String GETSITE_INFO = BASE_URL
			+ "/api/logistics/logistics_getSiteInfo.do";

	/** 物流公司认证*/
	public static String MEM_LOGISTICS_AUTH = BASE_URL
			+ "/api/member/mem_logisticsAuth.do";

	/** 物流司机运单count查询 */
	public static String QUERY_INTENTION_ORDER_COUNT = BASE_URL+"/api/order/carrier_queryIntentionOrderCount.do";

	/** 注册接口*/
	public static String REGISTER_BY_FREIGHT = BASE_URL+"/zallsoon/passport/login/registerByFreight";

	/**
	 * 发送验证码
	 */
	public static String SEND_VERIFY_CODE = BASE_URL+"/zallsoon/passport/login/sendVerifyCode";
	/** 登录接口*/
	public static String VERIFY_CODE_LOGIN_BY_FREIGHT= BASE_URL+"/zallsoon/passport/login/verifyCodeLoginByFreight";

	/** 获取工作状态接口*/
	public static String MEM_GET_MEMBERTYPE_INFO = BASE_URL+"/api/member/mem_getMemberTypeInfo.do";
	/** 退出登录接口*/
	public static String EXIT_LOGIN = BASE_URL+"/zallsoon/passport/logout/logoutByFreight.do";
	/** 抢单规则页面*/
	public static String ORDER_RULE_URL = BASE_URL+"/h5/orderRule.html";

}
