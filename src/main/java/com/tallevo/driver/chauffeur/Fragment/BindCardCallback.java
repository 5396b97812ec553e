/*
 * Handles the reply to the bank card binding request. Both outcomes first close the fragment's
 * loading dialog if it is showing. Success shows a confirmation toast, posts a refresh event on
 * the default EventBus and finishes the host activity. Failure shows the server's message instead.
 */
package com.tallevo.driver.chauffeur.Fragment;

import android.content.Context;

import com.vallenix.common.utils.ToastUtil;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.bean.BusEvent;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

class BindCardCallback extends MyCallback<BaseCallModel> {
    final MyBankCardPersonalFragment fragment;

    BindCardCallback(MyBankCardPersonalFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuc(Response<BaseCallModel> response) {
        // The null and visibility checks mean dismiss is only called on a dialog that exists and
        // is on screen.
        if(fragment.loadingDialog !=null && fragment.loadingDialog.isShowing()){
            fragment.loadingDialog.dismiss();
        }
        ToastUtil.show(fragment.activity, "银行卡绑定成功！");
        EventBus.getDefault().post(new BusEvent("event_refesh_bankcard_list"));
        // Finishing the activity closes the form, so the user is not left on a card that is
        // already bound.
        this.fragment.activity.finish();
    }

    @Override
    public void onFail(String errorMsg, int errorType) {
        if(fragment.loadingDialog !=null && fragment.loadingDialog.isShowing()){
            fragment.loadingDialog.dismiss();
        }
        ToastUtil.show(fragment.activity, errorMsg);
    }
}
