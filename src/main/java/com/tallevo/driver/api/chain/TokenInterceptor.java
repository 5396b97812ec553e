/*
 * OkHttp interceptor that adds a token header to each request lacking one, holding SignUtil's
 * variant of UserInfo.sToken. With no stored token the variant is empty and the request goes on
 * unchanged. A request that already carries a token header keeps its own value.
 */
package com.tallevo.driver.api.chain;

import android.text.TextUtils;

import com.bugtags.library.agent.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.api.SignUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    public String TOKEN_KEY = "token";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String variantToken = getVariantToken(UserInfo.sToken);
        Response response;
        if (TextUtils.isEmpty(variantToken) || alreadyHasAuthorizationHeader(originalRequest)) {
            response = chain.proceed(originalRequest);
        } else {
            Request.Builder requestBuilder = originalRequest.newBuilder().header(TOKEN_KEY, variantToken);
            Request request = OkHttp3Instrumentation.build(requestBuilder);
            response = chain.proceed(request);
        }
        return response;
    }

    private String getVariantToken(String token) {
        String variantToken = "";

        // SignUtil is called only for a non-empty token, so an empty or null sToken yields an
        // empty variant.
        if (!TextUtils.isEmpty(token)) {
            variantToken = SignUtil.getVariantToken(token);
        }

        return variantToken;
    }

    private boolean alreadyHasAuthorizationHeader(Request request) {
        // Only a header named token is checked; if it is present, even with an empty value, the
        // request is left as it is.
        return request != null && request.headers() != null && request.header(TOKEN_KEY) != null;
    }
}
