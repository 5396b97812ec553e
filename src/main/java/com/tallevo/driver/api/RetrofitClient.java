package com.tallevo.driver.api;

import android.os.Handler;
import android.os.Looper;

import com.tallevo.communication.SignatureInterceptor;
import com.tallevo.communication.TokenInterceptor;
import com.tallevo.driver.URLConstant;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, on URLConstant.BASE_URL, with the same token and signature
 * interceptors as the old stack.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    private static String baseUrl;

    public static synchronized Retrofit getInstance() {
        // Built again only when URLConstant.BASE_URL has been pointed elsewhere.
        if (retrofit == null || !URLConstant.BASE_URL.equals(baseUrl)) {
            baseUrl = URLConstant.BASE_URL;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new SignatureInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies land on the main thread as on a device (Retrofit only does so itself on Dalvik).
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
