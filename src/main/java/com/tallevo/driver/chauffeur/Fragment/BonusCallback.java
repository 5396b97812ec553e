/*
 * Handles the award list reply for PlatformAwardFragment. On both outcomes it first calls
 * finishLoading, which stops the swipe spinner and the adapter's loading state. On success with
 * non-null data, it fills the four bonus totals, each prefixed with the fragment's currency
 * symbol, and hands the rows to showData, which does the paging. On failure it shows the error
 * message and hides the empty layout.
 */
package com.tallevo.driver.chauffeur.Fragment;

import android.content.Context;
import android.view.View;

import com.vallenix.common.utils.ToastUtil;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.bean.BonusIncomeBean;
import com.tallevo.driver.bean.PlatformAwardData;

import java.util.List;

import retrofit2.Response;

class BonusCallback extends MyCallback<BaseCallModel<PlatformAwardData>> {
    final PlatformAwardFragment fragment;

    BonusCallback(PlatformAwardFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuc(Response<BaseCallModel<PlatformAwardData>> response) {
        fragment.finishLoading();
        // body() is used without a check. A null data field leaves the totals at their defaults
        // and skips showData, so the page counter does not advance.
        PlatformAwardData bonusData = response.body().data;
        if(bonusData!=null){
            fragment.onlineBonusText.setText(fragment.currencySymbol + bonusData.getOnlineBonusIncome());
            fragment.firstOrderBonusText.setText(fragment.currencySymbol + bonusData.getFirstOrderBonusIncome());
            fragment.dailyOrderBonusText.setText(fragment.currencySymbol + bonusData.getDailyOrderBonusIncome());
            fragment.weekOrderBonusText.setText(fragment.currencySymbol + bonusData.getWeekOrderBonusIncome());
            List<BonusIncomeBean> rowsBean = bonusData.getRows();
            fragment.showData(rowsBean);
        }
    }

    @Override
    public void onFail(String errorMsg, int errorType) {
        fragment.finishLoading();
        ToastUtil.show(fragment.context, errorMsg);
        // This keeps the empty placeholder hidden after a failed request, since no list was
        // received.
        fragment.emptyLayout.setVisibility(View.GONE);
    }
}
