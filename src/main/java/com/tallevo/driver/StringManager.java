/*
 * Enum used as a holder of mutable shared state: string key names, a list of chosen images, and
 * int and string flags, all read and written through an enum constant.
 */
package com.tallevo.driver;

import java.util.ArrayList;
import java.util.List;

/**
 *字符串传值，已废弃使用SharedPreferences传值或者EventBus
 */
@Deprecated
public enum StringManager {
    INSTANCE,
    /**
     * A second constant with its own copy of every field, so values set through INSTANCE are not
     * seen through this one.
     */
    StringManager;

    public String LOCATION_CITY_NAME = "location _city_name";
    public String PICK_ADDRESS = "pick_address";
    public String PICK_ADDRESS_DISTRICT = "pick_address_district";
    public String PICK_ADDRESS_PROVINCE = "pick_address_province";
    public String PICK_ADDRESS_CITYRETURN = "pick_address_cityReturn";
    public String PICK_ADDRESS_LATITUDE = "pick_address_latitude";
    public String PICK_ADDRESS_LONGITUDE = "pick_address_longitude";
    /**
     * 上传头像
     */
    public List<String> CHOOSEIMAGE=new ArrayList<>();
    /**
     * 地址历史
     */
    public int ADDRESS_HISTORY=0;

    public int CHOOSEIMG=-1;

    /**
     * 1:修改地址2：新增地址
     */
    public String FLAG="1";
}
