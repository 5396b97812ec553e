/*
 * Listener used during transport. Each non-null position is stored in UserInfo.entity and
 * forwarded to LocationObtainService for upload, while null only logs an error.
 */
package com.tallevo.driver.third.amap;

import android.content.Context;
import android.content.Intent;

import com.tallevo.driver.UserInfo;
import com.tallevo.driver.service.LocationObtainService;
import com.tallevo.driver.util.LogUtil;

/**
 * 运输过程地图位置监听
 */
public class TrackLocationGetListener implements OnLocationGetListener {

    private Context mContext;

    public TrackLocationGetListener(Context aty) {
        mContext = aty;
    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        if (entity == null) {
            LogUtil.e(getClass().getName(), "定位出错");
            return;
        }
        UserInfo.entity = entity;

        Intent intent = new Intent(mContext,
                LocationObtainService.class);
        intent.putExtra("cityCode", entity.cityCode);
        // Coordinates are sent as strings because the service reads them with getStringExtra, and
        // the "latitue" key must match on both sides.
        intent.putExtra("latitue", String.valueOf(entity.latitue));
        intent.putExtra("longitude", String.valueOf(entity.longitude));
        mContext.startService(intent);
    }
}
