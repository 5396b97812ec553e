/*
 * Stores the province and city list sent by the server in shared preferences. Only a newer area
 * version with a non-empty province list replaces the cache, and failures are ignored.
 */
package com.tallevo.driver.chauffeur.Fragment;

import android.content.Context;

import com.vallenix.common.utils.PreferencesUtils;
import com.common.json.JsonUtil;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.entity.ProvinceCity;

import java.util.List;

import retrofit2.Response;

class CityListCallback extends MyCallback<BaseCallModel<ProvinceCity>> {
    /**
     * This is the area version sent with the request. For example, stored 3 and a reply of 5 means
     * the cache is rewritten, while a reply of 3 leaves it as it is.
     */
    final int requestedVersion;
    final MyBankCardPersonalFragment fragment;
    CityListCallback(MyBankCardPersonalFragment fragment, Context conText, int n) {
        super(conText);
        this.fragment = fragment;
        this.requestedVersion = n;
    }

    @Override
    public void onSuc(Response<BaseCallModel<ProvinceCity>> response) {
        // data is used without a null check before its version is read.
        ProvinceCity data = response.body().data;
        int afterVersion = data.getAreaVersion();
        List<ProvinceCity.ProvinceEntity> areas = data.getProvince();
        if (this.requestedVersion < afterVersion && areas != null && areas.size() > 0) {
            // The version and the JSON list are written together, so a later request sends the
            // version that matches the stored list.
            PreferencesUtils.putInt(fragment.activity, "config_area_version_code_key", afterVersion);
            PreferencesUtils.putString(fragment.activity, "config_area_data_key", JsonUtil.toJson(areas));
        }
    }

    @Override
    public void onFail(String message, int requestId) {
    }
}
