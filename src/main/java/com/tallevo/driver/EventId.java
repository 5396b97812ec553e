/*
 * Holds the event names passed to the analytics layer, one public static String per tracked click
 * or page view, grouped under comments by screen. Most values are lowercase snake_case strings
 * ending in "_click" for a tap or "_uv" for a page visit, so the suffix tells which kind of event
 * is sent. The fields are not final, so they are not compile-time constants: every use reads the
 * current field value at run time instead of an inlined copy. Two fields are marked deprecated and
 * are kept only so existing references still compile.
 */
package com.tallevo.driver;

/**
 *@描述：埋点常量
 */
public class EventId {
    /**
     * 订单抢单页面
     */
    //快易达
    //定单页面
    //非可预约定单抢单按钮点击事件
    public static String HOMEPAGE_GRAB_TERRACE_UV = "homepage_grab_terrace_uv";
    //可预约订单抢单按钮点击事件
    public static String HOMEPAGE_TERRACE_LIST_BTN_GRAB_CLICK = "homepage_terrace_list_btn_grab_click";
    //订单页面浮层查看详情
    public static String HOMEPAGE_PUSH_DIALOG_BTN_VIEW_ORDER_CLICK = "homepage_push_dialog_btn_view_order_click";
    //订单页面浮层抢单按钮点击时间
    public static String HOMEPAGE_PUSH_DIALOG_BTN_GRAB_CLICK = "homepage_push_Dialog_btn_grab_click";


    //配送宝
    //正常单页面页面
    //抢单页面详情 flag=1->
    public static String MY_CENTER_ORDER_LIST_UV = "my_center_order_list_uv";
    /**
     * Differs from MY_CENTER_ORDER_LIST_UV only in "detail" versus "list", so visits to the order
     * list and to a single order's detail are counted as separate events.
     */
    public static String MY_CENTER_ORDER_DETAIL_UV = "my_center_order_detail_uv";
    //详情页面抢单按钮点击事件
    public static String MY_CENTER_ORDER_DETAIL_BTN_GRAB_CLICK = "my_center_order_detail_btn_grab_click";

    //抢单页面详情 flag=2->待提货
    //详情页面提货按钮点击事件
    public static String MY_CENTER_ORDER_DETAIL_BTN_FETCH_CLICK = "my_center_order_detail_btn_fetch_click";//点击进入导航页面
    //详情页面导航按钮点击事件
    public static String MY_CENTER_ORDER_DETAIL_BTN_NAVIGATION_CLICK = "my_center_order_detail_btn_navigation_click";
    //详情页面右上角导航按钮点击事件
    @Deprecated
    public static String MY_CENTER_ORDER_INFO_BACK_CLICK = "my_center_order_info_back_click";//此事件已不再使用
    //发货人联系方式
    public static String MY_CENTER_ORDER_DETAIL_FETCH_PHONE_CLICK = "my_center_order_detail_fetch_phone_click";
    //收货人联系方式
    public static String MY_CENTER_ORDER_DETAIL_UNLOAD_PHONE_CLICK = "my_center_order_detail_unload_phone_click";
    //抢单页面详情 flag=3->确认卸货
    //详情页面确认卸货按钮点击事件
    public static String MY_CENTER_ORDER_DETAIL_UNLOAD_CLICK = "my_center_order_detail_unload_click";


    //qianming
    public static String ORDER_COMPLETE_CONTACT_CONSIGNEE_CLICK  = "order_complete_contact_consignee_click"; // 签名框联系收货人
    /**
     * Shares the "order_complete_" prefix with the contact-consignee event above, which groups
     * both actions of the signature box under one name stem.
     */
    public static String ORDER_COMPLETE_KEEP_RECEIVE_CLICK = "order_complete_keep_receive_click"; // 签名框保存


    //配送宝  快易达   -----正常单
    public static String HOMEPAGE_TERRACE_LIST_VIEW_ORDER_CLICK = "homepage_terrace_list_view_order_click";
     /**
      * 订单导航页面
      */
     //配送宝
     //抢单页面详情 flag=2->待提货->详情页面导航按钮点击进入事件
     public static String MY_CENTER_NAVIGATION_UV = "my_center_navigation_uv";
     //点击导航底部提货按钮事件
     public static String MY_CENTER_NAVIGATION_FETCH_CLICK = "my_center_navigation_fetch_click";
     //点击导航页面右上角手机按钮事件，无法统计
     @Deprecated
     public static String MY_CENTER_NAVIGATION_CALL = "my_center_navigation_call";
     //导航页面点击卸货按钮
    public static String NAVIGATION_REACH_UNLOAD_CLICK = "navigation_reach_closure_unload_click";

     //快易达
     //抢单页面 订单到达目的地
     //点击到达目的地按钮事件
     public static String NAVIGATION_FETCH_CLOSURE_NAVI_CLICK = "navigation_fetch_closure_navi_click";
     //点击到达目的底导航按钮事件
     public static String NAVIGATION_REACH_CLOSURE_NAVI_CLICK = "navigation_reach_closure_navi_click";


     /**
      * 我的
      */
     //配送宝
     //点击我的收入按钮
     public static String MY_CENTER_MY_EARNINGS_CLICK = "my_center_my_earnings_click";
     //我的收入绑卡按钮点击事件
     public static String MY_EARNINGS_BANKCARD_CLICK = "my_earnings_bankcard_click";
     //绑定银行卡页面绑定卡按钮点击事件
     public static String MY_EARNINGS_BINDING_CARD_CLICK = "my_earnings_binding_card_click";
     /**
      * Holds exactly the string of MY_EARNINGS_BANKCARD_CLICK, so using either field reports the
      * same event and their counts merge.
      */
     public static String EARNINGS_MY_BANK_CARD = "my_earnings_bankcard_click";
     /**
      * Holds exactly the string of MY_EARNINGS_BINDING_CARD_CLICK, so both fields report one
      * shared event name.
      */
     public static String EARNINGS_BIND_CARD = "my_earnings_binding_card_click";
     /**
      * Unlike the two fields above, this string is held by no other field here, so it is counted
      * on its own.
      */
     public static String EARNINGS_RELOAD = "my_earnings_reload_click";
     //我的收入点击立即收款按钮点击事件
     public static String MY_EARNINGS_EARNINGS_IMMEDIATELY_CLICK = "my_earnings_earnings_immediately_click";
     //我的收入绑定银行卡页面用户点击返回按钮或者绑定成功的时候
     public static String MY_EARNINGS_BIND_BANK_CARD_UV = "my_earnings_bind_bank_card_uv";

    /**
     * 物流供应商
     */
    //物流供应商议价页面
    //用户点击议价页面左上角本app返回按钮
    public static String LOGISTICS_SUPPLIER_ACCEPT_PRICE_BTN_BACK_CLICK = "logistics_supplier_accept_price_btn_back_click";
    //用户选择完找件人（发货人）信息点击“确认选择收货地址”按钮，跳转到次页面
    public static String LOGISTICS_ADDRESS_RETRIEVE_PAGE_UV = "logistics_address_retrieve_page_uv";


     /**
      * 业务空白页上班
      */
    public static String HOMEPAGE_WORKBTN_CLICK = "homepage_workbtn_click";
    //业务空白页下班按钮点击事件
    public static String HOMEPAGE_AFTERWORKBTN_CLICK = "homepage_afterworkbtn_click";

     //点击品牌图标点击事件--- 从下班变成上班是点击左上角头像图标按钮点击事件
     public static String HOMEPAGE_USERCENTER_CLICK = "homepage_usercenter_click";

     //点击导航底部到达按钮事件
     public static String MY_CENTER_ORDER_DETAIL_BTN_REACH_CLICK = "my_center_order_detail_btn_reach_click";
     //点击导航页面到达按钮事件
     public static String MY_CENTER_NAVIGATION_REACH_CLICK = "my_center_navigation_reach_click";


     //点击全部按钮事件
     public static String ORDER_MANAGEMENT_ALL_CLICK  = "order_management_all_click";
     //点击进行中事件
     public static String ORDER_MANAGEMENT_ONGOING_CLICK  = "order_management_ongoing_click";
     //点击已完成事件
     public static String ORDER_MANAGEMENT_FINISH_CLICK  = "order_management_finish_click";
     //点击已撤销事件
     public static String ORDER_MANAGEMENT_CANCEL_DATE_CLICK  = "order_management_cancel_date_click";

     /**
      * 已绑定的银行卡页面
      */
     //用户点击本app返回按钮
     public static String USER_TIEDCARD_BTN_BACK_CLICK = "user_tiedcard_btn_back_click";


    /**
     * 物流供应商
     */
    //业务大厅页面
    //页面Uv统计
    public static String HOMEPAGE_BUSINESS_HALL_UV = "homepage_business_hall_uv";
    //用户点击“我要报价”按钮按钮
    public static String HOMEPAGE_BUSINESS_HALL_OFFERBTN_CLICK = "homepage_business_hall_offerbtn_click";
    //点击品牌图标点击事件--- 从下班变成上班是点击左上角头像图标按钮点击事件
    public static String HOMEPAGE_BUSINESS_USERCENTER_CLICK = "homepage_business_usercenter_click";

    /**
     * 物订单页面
     */
    //点击“订单管理”按钮
    public static String LOGISTICS_ORDER_MANGER_CLICK = "logistics_order_manger_click";
    //我的订单首页页面Uv统计
    public static String LOGISTICS_CENTER_ORDER_LIST_UV = "logistics_center_order_list_uv";
    //点击“已接单”按钮
    public static String LOGISTICS_RECEIVED_ORDERS_CLICK = "logistics_received_orders_click";
    //点击“异常单”按钮
    public static String LOGISTICS_ABNORMAL_ORDERS_CLICK = "logistics_abnormal_orders_click";
    //“已抢单”tab页面，用户点击订单列表查看详情
    public static String LOGISTICS_ORDERS_DETAIL_CLICK = "logistics_orders_detail_click";
    //“已抢单”中，待提货状态下，用户点击了查看详情
    public static String LOGISTICS_ORDER_DETAIL_UV = "logistics_order_detail_uv";
    //“已抢单”中，待提货状态下，用户点击了“未预约提货”
    public static String LOGISTICS_NOTRESERVE_ORDER_CLICK = "logistics_notreserve_order_click";
    //“已抢单”中，配送中状态下，用户点击了“提货完成”
    public static String LOGISTICS_GET_ORDER_CLICK = "logistics_get_order_click";
    //“已抢单”中，配送中状态下，配送中状态下，用户点击“通知收货人提前联系发货人”
    public static String LOGISTICS_PHONEBTN_CLICK = "logistics_phonebtn_click";
    //“异常单”中，用户点击了详情页面返回按钮注意：按钮及页面与本APP统一头部，回退回首页
    public static String LOGISTICS_BACKBTN_CLICK = "logistics_backbtn_click";


    //网点管理页面
    //点击“网点管理”按钮
    public static String LOGISTICS_NETPOINT_MANGER_CLICK = "logistics_netpoint_manger_click";
    //网点管理首页页面Uv统计
    public static String LOGISTICS_MY_NETPOINT_UV = "logistics_my_netpoint_uv";
    //用户点击“新增网点”按钮
    public static String LOGISTICS_NETPOINT_ADDBTN_CLICK = "logistics_netpoint_addbtn_click";
    //用户点击“网点名字右边”的箭头按钮
    public static String LOGISTICS_NETPOINT_GODETIAL_CLICK = "logistics_netpoint_godetial_click";
    //用户进入网点详情页面页面Uv统计
    public static String LOGISTICS_NETPOINT_DETAIL_UV = "logistics_netpoint_detail_uv";

    //线路管理页面
    //点击“线路管理”按钮
    public static String LOGISTICS_LINE_MANGER_CLICK = "logistics_line_manger_click";
    //线路管理列表首页页面Uv统计
    public static String LOGISTICS_MY_LINE_UV = "logistics_my_line_uv";
    //用户点击“增加线路”按钮
    public static String LOGISTICS_LINE_ADDBTN_CLICK = "logistics_line_addbtn_click";
    //用户点击“网点名字右边”的箭头按钮
    public static String LOGISTICS_LINE_GODETIAL_CLICK = "logistics_line_godetial_click";
    //线路详情页面Uv统计
    public static String LOGISTICS_LINE_DETAIL_UV = "logistics_line_detail_uv";

    //帮助中心
    //用户点击“客服热线”进入电话拨号界面
    public static String LOGISTICS_CUSTOMER_HOTLINE_CLICK = "logistics_customer_hotline_click";

    /**
     * 智能助手
     */
    //关于版本详情页面Uv统计
    public static String ASSISTANT_ABOUT_VERSON_PAGE_UV = "assistant_about_verson_page_uv";
    //用户点击“检测版本更新”
    public static String ASSISTANT_VERSON_UPDATA_CLICK = "assistant_verson_updata_click";
    //用户点击“去给软件评分”
    public static String ASSISTANT_VERSON_SCORE_CLICK = "assistant_verson_score_click";
    //用户点击“软件使用指南”
    public static String ASSISTANT_VERSON_GUIDE_CLICK = "assistant_verson_guide_click";
    //用户点击“软件功能介绍”
    public static String ASSISTANT_VERSON_INFORMATION_CLICK = "assistant_verson_information_click";
    //效用详情页面用户点击返回按钮
    public static String ASSISTANT_USER_ACCOUNT_CLICK = "assistant_user_account_click";

    /**
     * 业务大厅
     */
    public static String HOMEPAGE_BUSINESS_SEARCH_CLICK = "homepage_business_search_click";
    /**
     * 语音
     */
    //开启播报
    public static String HOMEPAGE_OPEN_BROADCAST_CLICK = "homepage_open_broadcast_click";
    //停止播报
    public static String HOMEPAGE_STOP_BROADCAST_CLICK = "homepage_stop_broadcast_click";

    /**
     * 我的消息
     */
    public static String MY_CENTER_MY_MESSAGE_CLICK = "my_center_my_message_click";
    //系统通知里
    public static String MY_CENTER_SYSTEM_MESSAGE_CLICK = "my_center_system_message_click";
    //活动消息列表
    public static String MY_CENTER_ACT_MESSAGE_CLICK = "my_center_act_message_click";
    //活动消息详情
    public static String MY_CENTER_ACT_MESSAGE_ITEM_CLICK = "my_center_act_message_item_click";
    //智能知手
    public static String MY_CENTER_ASSISTANT_MESSAGE_CLICK = "my_center_assistant_message_click";

    /**
     * 提货页面订单详情
     */
    public static String ORDER_LOAD_PHONE_CLICK = "order_load_phone_click"; // 通知接货人
    /**
     * Each entry of this loading-screen group is named "order_load_" plus an action plus "_click".
     */
    public static String ORDER_LOAD_COMPLETE_CLICK = "order_load_complete_click"; // 提货完成
    public static String ORDER_LOAD_DETAIL_CLICK = "order_load_detail_click"; // 订单详情
    /**
     * The unloading group below repeats these actions with the same suffixes, so only the
     * "order_load_" or "order_unload_" prefix tells which screen a click came from.
     */
    public static String ORDER_LOAD_NAVIGATION_CLICK = "order_load_navigation_click"; // 导航
    public static String ORDER_LOAD_HIDE_SHOW_LIST_CLICK = "order_load_hide_show_list_click"; // 展开页面底层
    /**
     * Ends the loading group; it has the same action suffix as ORDER_UNLOAD_BACK_CLICK.
     */
    public static String ORDER_LOAD_BACK_CLICK = "order_load_back_click"; // 返回
    /**
     * 卸货页面订单详情
     */
    public static String ORDER_UNLOAD_PHONE_CLICK = "order_unload_phone_click"; // 通知接货人
    /**
     * Starts the unloading group, which uses the same six actions as the loading group, each named
     * with the "order_unload_" prefix.
     */
    public static String ORDER_UNLOAD_COMPLETE_CLICK = "order_unload_complete_click"; // 卸货完成
    public static String ORDER_UNLOAD_DETAIL_CLICK = "order_unload_detail_click"; // 订单详情
    /**
     * Keeps the same action word as ORDER_LOAD_NAVIGATION_CLICK, so reports can compare the two
     * screens action by action.
     */
    public static String ORDER_UNLOAD_NAVIGATION_CLICK = "order_unload_navigation_click"; // 导航
    public static String ORDER_UNLOAD_HIDE_SHOW_LIST_CLICK = "order_unload_hide_show_list_click"; // 展开页面底层
    /**
     * Last event in the class; a new action on this screen should follow the same
     * "order_unload_<action>_click" pattern to stay grouped with the others.
     */
    public static String ORDER_UNLOAD_BACK_CLICK = "order_unload_back_click"; // 返回



}
