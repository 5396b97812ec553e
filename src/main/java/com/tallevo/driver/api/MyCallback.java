package com.tallevo.driver.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a Retrofit result into one of onSuc or onFail. Only HTTP 200 with a body whose code is 99
 * counts as success.
 */
public abstract class MyCallback<T extends BaseCallModel> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 401 status reaches neither onSuc nor onFail, so callers get no callback for it.
        if (response.raw().code() == 200) {
            if (response.body() != null) {
                if (response.body().code == 99) {
                    onSuc(response);
                } else {
                    onFail(response.body().info);
                }
            } else {
                onFail("服务端API未知的错误");
            }
        } else if (response.code() != 401) {
            onFail(Error.buildError(response).getErrorMessage());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call triggers onCallCancel and then onFail as well.
        if (call.isCanceled()) {
            onCallCancel();
        }
        onFail(Error.buildError(t).getErrorMessage());
    }

    public void onCallCancel() {

    }

    public abstract void onFail(String errorMsg);

    public abstract void onSuc(Response<T> response);
}
