/*
 * Adds a "token" header, built by SignUtil.getVariantToken from Interim.sToken, to requests that
 * lack one. Requests pass through unchanged when no token is stored or the header is already
 * present, so a header set by the caller is kept.
 */
package com.tallevo.communication;

import android.text.TextUtils;

import com.bugtags.library.agent.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.tallevo.util.SignUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    public String TOKEN_KEY = "token";

    private String token = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String token = Interim.sToken;
        if (TextUtils.isEmpty(token) || alreadyHasAuthorizationHeader(originalRequest)) {
            return chain.proceed(originalRequest);
        }
        String variantToken = SignUtil.getVariantToken(token);
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .header(TOKEN_KEY, variantToken);
        if (!(requestBuilder instanceof Request.Builder)) {
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
        Request authorised = OkHttp3Instrumentation.build((Request.Builder) requestBuilder);

        return chain.proceed(authorised);
    }

    private boolean alreadyHasAuthorizationHeader(Request request) {
        // True only for a non-null request that already carries the token header.
        return request != null && !(request.headers() == null || request.header(TOKEN_KEY) == null);
    }

}
