/*
 * Base Retrofit callback that sorts each reply into success or failure. An HTTP 200 whose body
 * carries code 99 goes to onSuc, and every other outcome except an HTTP 401 goes to onFail with a
 * message and a code. Subclasses implement onSuc and override one of the onFail forms.
 */
package com.tallevo.driver.api;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallback<T extends BaseCallModel> implements Callback<T> {

    public MyCallback() {
    }

    public MyCallback(Context context) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.raw().code() == 200) {
            if (response.body() != null) {
                if (response.body().code == 99) {
                    onSuc(response);
                } else {
                    onFail(response.body().info, response.body().code);
                }
            } else {
                onFail("服务端API未知的错误", response.code());
            }
        } else if (response.code() != 401) {
            onFail(Error.buildError(response).getErrorMessage(), response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call gets onCallCancel and then onFail with -1 as well.
        if (call.isCanceled()) {
            onCallCancel();
        }
        onFail(Error.buildError(t).getErrorMessage(), -1);
    }

    public void onCallCancel() {

    }

    public void onFail(String errorMsg) {

    }

    /**
     * code is the server's code, the HTTP status, or -1 when no reply came. Callers override one
     * of the two forms; this one hands on to the other.
     */
    public void onFail(String errorMsg, int code) {
        onFail(errorMsg);
    }

    public abstract void onSuc(Response<T> response);
}
