/*
 * Location listener that stores each non-null position in the shared UserInfo.entity field and
 * only logs an error for null. Unlike the track listener, it uploads nothing.
 */
package com.tallevo.driver.third.amap;

import android.content.Context;

import com.tallevo.driver.UserInfo;
import com.tallevo.driver.util.LogUtil;

/**
 * 地图位置监听
 */
public class MyLocationGetListener implements OnLocationGetListener {

    private Context mContext;

    public MyLocationGetListener(Context aty) {
        mContext = aty;
    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        if (entity == null) {
            LogUtil.e(getClass().getName(), "定位出错");
            return;
        }
        UserInfo.entity = entity;

    }
}
