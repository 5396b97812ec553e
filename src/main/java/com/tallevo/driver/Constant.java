/*
 * Central holder of fixed values shared across the app: string keys for intent extras, preferences
 * and bus events, numeric result and navigation codes, and short "1"/"2"/"3" flags. It also holds
 * a handful of non-final static fields (splash delay, voice setting, page count, vehicle and
 * order-kind flags, navigation types) whose starting values are set when the class loads and can
 * be reassigned at run time. Many flags share the literal "1", so a value read back only means
 * something together with the key it was stored under.
 */
package com.tallevo.driver;

/**
 * 静态常量都使用这个类，不要有其他地方定义常量，也不要使用Strings.xml定义
 */
public class Constant {
    public static final String FLAG = "flag";
    /**
     * 99 is also the value of NAVIGATION_ORDER_COMPLETE, so an int compared against either
     * constant matches the same input.
     */
    public static final int SUCCEED_CODE = 99;

    public static final String GRAB_ORDER = "grab_order";
    public static final String LOGISTIC_GRAB_ORDER = "logistic_grab_order";

    public static final String ORDER_TYPE = "order_type";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    /**
     * Same literal as ORDER_DETAIL_BTN_GRAB_FLAG, FROM_WEBSITE, CONSIGNER and HASPAY, so equality
     * with this constant alone cannot tell those meanings apart.
     */
    public static final String STRING_ONE = "1";



    public static final String ORDER_MONEY = "order_money";
    /**
     * The "tel:" scheme makes this usable as a dial URI, while the _SHOW field holds the bare
     * number for display; changing the number means editing both.
     */
    public static final String CUSTOMER_SERVICE_PHONE = "tel:400-000-0000";
    public static final String CUSTOMER_SERVICE_PHONE_SHOW = "400-000-0000";
    public static final String ORDER_DETAIL_BTN_FLAG_KEY = "order_detail_btn_flag_key";
    public static final String ORDER_DETAIL_BTN_GRAB_FLAG = "1";
    public static final String CHOOSE_TYPE = "choose_type";
    /**
     * Values for CHOOSE_TYPE; together with FROM_WEBSITE below they give three distinct choices,
     * "1", "2" and "3".
     */
    public static final String FROM_ADDSPECIALLINE = "2";
    public static final String FROM_EDITSPECIALLINE = "3";
    public static final String FROM_WEBSITE = "1";

    /**
     * 发货人
     */
    public static final String CONSIGNER = "1";
    /**
     * 收货人
     */
    public static final String CONSIGNEE = "2";

    public static final int CLOSE_CITY_DIALOG = 1;
    public static final int SELECT_CITY_NAME = 2;
    public static final int STARTAREA = 65537;
    public static final int ENDTAREA = 65538;

    public static final int INT_ONE = 1;


    public static final String CLOSE_LOGINACTIVITYACTIVITY = "close_LoginActivityactivity";
    public static final String FROM_MYPERSONPHOTOACTIVITY_KEY = "from_mypersonphotoactivity_key";
    public static final String FROM_MYPERSONPHOTOACTIVITY_VALUE = "1";

    public static final String APP_VERSIONCODE = "app_versioncode";


    public static final String LOGISTICS_HOME_STATUS = "LOGISTICS_HOME_STATUS";
    public static final String LOGISTICS_BUSINESS_HALL = "LOGISTICS_BUSINESS_HALL";
    public static final String LOGISTICS_CERTIFICATION_SUCCEED = "logistics_certification_succeed";
    public static final String LOGISTICS_HOME_SEARCH = "LOGISTICS_HOME_SEARCH";
    public static final String DRIVER_HISTORYPHONE = "driver_historyphone";
    public static final String USER_MEMBER_ID = "memberId";
    public static final String USER_UCENTER_ID = "ucenterId";
    public static final String USER_TOKEN = "token";
    public static final String USER_PLATFORM_ID = "platformId";
    public static final String USER_REAL_NAME = "realName";
    public static final String USER_UID = "uid";
    public static final String USER_WORK_STATUS = "workStatus";
    public static final String USER_AUTHENTICATE_STATUS = "authenticateStatus";
    public static final String USER_MEMBER_TYPE = "memberType";
    public static final String EVENT_UPDATE_MEMBERINFO = "event_update_memberinfo";
    public static final String EVENT_AUTHENTICATION_UPDATE_MEMBERINFO  = "event_authentication_update_member_info";
    public static final String EVENT_REFESH_ORDERDETAILINFO = "event_refesh_orderdetailinfo";
    public static final String EVENT_REFESH_BANKCARD_LIST = "event_refesh_bankcard_list";
    public static final String EVENT_ARRIVE_DESTINATION = "event_arrive_destination";

    public static final String NAVILATLNG_START = "navilatlng_start";

    public static final String ORDER_STATUS = "order_status";


    public static final String ORDER_ID = "orderID";
    public static final String ORDER_KEY = "order_key";
    public static final String NAVILATLNG_END = "navilatlng_end";
    public static final String LINE_ID = "lineId";
    public static final String ADDRESS_ID = "addressId";

    /**
     * Same literal as MEMBERTYPE_DRIVER, so "3" matches both when compared.
     */
    public static final String APP_TYPE = "3";


    public static final String SPECIALLINE_ADDRESSTYPE = "specialline_address";
    public static final String SPECIALLINE_DETAILADDRESS = "specialline_detailaddress";
    /**
     * Same string as LATITUDE and LONGITUDE above, so an extra written under either constant is
     * read back by the other.
     */
    public static final String SPECIALLINE_LATITUDE = "latitude";
    public static final String SPECIALLINE_LONGITUDE = "longitude";
    public static final String SPECIALLINE_ENDTYPE = "5";
    public static final String SPECIALLINE_STARTTYPE = "4";
    public static final String HAS_MIDWAYUNLOADING = "1";//有中转
    /**
     * Non-final; splashDelayMs copies it once at class initialisation, so it starts at 2000, and
     * setting STARTING_UP_TIME afterwards leaves splashDelayMs at 2000.
     */
    public static int STARTING_UP_TIME = 2000;
    public static int splashDelayMs = STARTING_UP_TIME;
    /**
     * Starts equal to SETTINGS_VOICE_ON; because it is non-final it can be switched to
     * SETTINGS_VOICE_OFF, and code comparing it against those two constants sees the current
     * value.
     */
    public static String TTS_VOICE = "on";
    /** 常量--- 设置页面 */
    public static final String SETTINGS_VOICE_ON = "on";
    public static final String SETTINGS_VOICE_OFF = "off";

    /** 格式验证 */
    public static final String REGEX_MOBILE = "^[1][3-9][0-9]{9}$"; // 验证手机号
    /**
     * Values 97 to 99 follow in order, and the last also equals SUCCEED_CODE.
     */
    public static final int NAVIGATION_UNLOAD_COMPLETE = 97; // 卸货完成
    public static final int NAVIGATION_ARRIVE_COMPLETE = 98; // 到达目的地
    public static final int NAVIGATION_ORDER_COMPLETE = 99; // 整体完成

    /**
     * 分页时默认每页请求的个数
     */
    public static int PER_PAGE_COUNT = 10;
    /**
     * Final twin of PER_PAGE_COUNT; both start at 10, but only PER_PAGE_COUNT can be reassigned,
     * so after a change the two page sizes can differ.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * 抢单车辆类型  配送宝：1,快易达：2
     */
    public static String VEHICLE = "1";
    public static final String ORDER_TYPE_CAR = "1";
    public static final String ORDER_TYPE_DELIVERY = "1";
    public static final String ORDER_TYPE_SPECIAL = "2";

    /**
     * 配送宝draweractivity切换
     */
    public static String OWN_ORDER = "1";   //正常单
    public static String ABNORMAL_ORDER = "2";  //异常单

    /**
     * 导航类型    1：快易达，2：配送宝
     */
    public static int NAVI_TYPE_COLLECT = 1;
    public static int NAVI_TYPE_DELIVERY = 2;

    /**
     * 百度导航第一次EventBus通信key
     */
    public static String NAVI_DYNAMICFLAG_KEY = "navi_dynamicflag_key";

    /**
     * 车辆装载状态 空车：1，半车：2，满车：3
     */
    public static final String CAR_STATE_EMPTY = "1";
    public static final String CAR_STATE_MIDDLE = "2";
    public static final String CAR_STATE_FULL = "3";

    public static String MEMBERTYPE_DRIVER = "3";   //当前管理端账号  1:网点 2：客户 3：司机
    public static final String HASPAY = "1";    //是否已经支付货运保险费  1：已支付
    /**
     * Jpush相关，判断是否需要重新设置 tag 或者 alias
     */
    public static final String JPUSH_ALIAS_TAG_SET_FLAG = "jpush_alias_tag_set_flag";
    /**
     * Four string states 0 to 3 for the value stored under JPUSH_ALIAS_TAG_SET_FLAG.
     */
    public static final String JPUSH_FLAG_ZERO = "0";
    public static final String JPUSH_FLAG_ONE = "1";
    public static final String JPUSH_FLAG_TWO = "2";
    public static final String JPUSH_FLAG_THREE = "3";
    /**
     * Non-final, unlike the flag key above, so these two key names can be reassigned at run time.
     */
    public static String THIRD_JPUSH_ALIAS = "third_jpush_alias";
    public static String THIRD_JPUSH_TAG = "third_jpush_tag";

    /**
     * Field names looked up in server JSON replies: a status code, a message, the payload and a
     * list of rows.
     */
    public static final String JSON_KEY_CODE = "code";
    public static final String JSON_KEY_INFO = "info";
    public static final String JSON_KEY_DATA = "data";
    public static final String JSON_KEY_ROWS = "rows";

    /**
     * Four labels indexed 0 to 3; the array reference is final but its elements are not, so a
     * write such as TRANSDAYS[0] = x changes the label for every reader.
     */
    public static final String[] TRANSDAYS={"0≤1天","1-2天","2-3天","3-5天"};//运转天数

}
