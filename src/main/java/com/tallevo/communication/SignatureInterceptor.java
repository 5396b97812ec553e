/*
 * Adds a signature header to outgoing OkHttp requests whose body can be read as text. intercept
 * asks signatureRequestParameter for a value that SignUtil computes from Interim.sToken and the
 * body text. When that value is empty, the request is forwarded unchanged. Otherwise the request
 * is rebuilt with the header through OkHttp3Instrumentation.
 */
package com.tallevo.communication;

import android.text.TextUtils;

import com.bugtags.library.agent.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.tallevo.util.SignEnum;
import com.tallevo.util.SignUtil;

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

public class SignatureInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public String TOKEN_KEY = "token";

    public String SIGNATURE = "signature";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();

        String signature = signatureRequestParameter(originalRequest);
        if (TextUtils.isEmpty(signature)) {
            return chain.proceed(originalRequest);
        }
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .header(SIGNATURE, signature);
        if (!(requestBuilder instanceof Request.Builder)) {
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
        Request authorised = OkHttp3Instrumentation.build((Request.Builder) requestBuilder);

        return chain.proceed(authorised);
    }

    /**
     * 签名
     * @param request
     * @return
     * @throws IOException
     */
    private String signatureRequestParameter(Request request) throws IOException {
        String signature = "";

        RequestBody requestBody = request.body();
        boolean isBodyExist = false;
        if (requestBody != null) {
            isBodyExist = true;
        }
        String token = Interim.sToken;
        // Signing needs a stored token, a body, no compressed Content-Encoding, and a content type
        // other than multipart; if any is missing, signature stays empty and no header is added.
        if (!TextUtils.isEmpty(token) &&
                !bodyEncoded(request.headers()) &&
                isBodyExist &&
                !String.valueOf(requestBody.contentType()).contains("multipart/form-data")) {
            Buffer buffer = new Buffer();
            // The body is copied into a buffer so its text can be read for signing.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // The charset comes from the content type when it names one, otherwise UTF-8.
                charset = contentType.charset(UTF8);
            }

            String jsonString = buffer.readString(charset);//读取缓冲区中的全部内容
            if (contentType != null && "x-www-form-urlencoded".equals(contentType.subtype())) {
                // Form bodies are URL-decoded first, so "a%3Db" is signed as "a=b".
                jsonString = URLDecoder.decode(jsonString, "utf-8");
            }
            signature = SignUtil.generateSignature(token, jsonString);
        }
        return signature;
    }

    /**
     * Returns true only when the signature header equals SignEnum.YES's value.
     */
    private boolean isSignature(Headers headers) {
        String signature = headers.get(SIGNATURE);
        if (!TextUtils.isEmpty(signature) && signature.equals(SignEnum.YES.getValue())) {
            return true;
        }
        return false;
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any encoding other than identity, such as gzip, counts as encoded, which makes
        // signatureRequestParameter skip signing.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

}
