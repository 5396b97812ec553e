/*
 * OkHttp interceptor that signs marked requests. A request is signed when its signature header
 * equals SignEnum.YES and it has no Content-Encoding other than identity; its body text is then
 * signed with the current UserInfo.sToken through SignUtil. signatureRequestParameter decides
 * whether to sign and computes the result. intercept rebuilds the request only when that result is
 * non-empty, so requests that are unmarked, that have no token or that have no body pass through
 * unchanged.
 */
package com.tallevo.driver.api.chain;

import android.text.TextUtils;

import com.bugtags.library.agent.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.api.SignEnum;
import com.tallevo.driver.api.SignUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 为带有 signature:yes 头的请求计算请求参数签名，并写入 signature 头。
 */
public class SignatureInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    public String TOKEN_KEY = "token";
    /**
     * The same header name carries the yes marker in and the computed signature out.
     */
    public String SIGNATURE = "signature";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request originalRequest = chain.request();
        String signature = signatureRequestParameter(originalRequest);
        Response response;
        // An empty result means no signing applies, and the marker header stays on the request as
        // it was.
        if(TextUtils.isEmpty(signature)){
            response = chain.proceed(originalRequest);
        }else{
            // header() replaces the existing yes value, so the request goes on with the computed
            // signature under the same header name.
            Request.Builder requestBuilder = originalRequest.newBuilder().header(SIGNATURE, signature);
            Request request = OkHttp3Instrumentation.build(requestBuilder);
            response = chain.proceed(request);
        }

        return response;
    }

    /**
     * @param request 待签名的请求
     * @return 请求参数的签名
     */
    private String signatureRequestParameter(Request request) throws IOException {
        String signature = "";
        RequestBody rb = request.body();
        boolean isBodyRead = rb != null;
        String originalToken = UserInfo.sToken;
        // A missing token, an absent or non-yes marker, or an encoded body each end signing before
        // the body is read.
        if (TextUtils.isEmpty(originalToken) || (!isSignature(request.headers())) || bodyEncoded(request.headers())) {
            return "";
        }

        if (isBodyRead) {
            Buffer buffer = new Buffer();
            // The body is written into a local buffer so that its bytes can be read back as text
            // for signing.
            rb.writeTo(buffer);

            Charset charset = UTF8;
            MediaType contentType = rb.contentType();
            if (contentType != null) {
                // The body's declared charset is used; with no content type or no charset
                // parameter, UTF-8 is used.
                charset = contentType.charset(UTF8);
            }

            // Form text is URL-decoded before signing, so the signature covers param={...}
            // rather than param=%7B...%7D; a JSON body is signed as sent.
            String reqParameter = buffer.readString(charset);
            if (contentType != null && "x-www-form-urlencoded".equals(contentType.subtype())) {
                reqParameter = URLDecoder.decode(reqParameter, "utf-8");
            }
            signature = SignUtil.generateSignature(originalToken, reqParameter);
        }

        return signature;
    }


    private boolean isSignature(Headers headers) {
        String isSignature = headers.get(SIGNATURE);
        // Only an exact, case-sensitive match with the value of SignEnum.YES counts as the marker.
        return !TextUtils.isEmpty(isSignature) && isSignature.equals(SignEnum.YES.getValue());
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing Content-Encoding or identity counts as plain; any other value, such as gzip,
        // sends the request on unsigned.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

}
