/*
 * Turns a failed request into one display message: an HTTP status becomes 服务器异常 with the code, and
 * a throwable is mapped by its type.
 */
package com.tallevo.driver.api;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

/**
 * Display text for a request that got no usable reply: an HTTP error status or an exception.
 */
public class Error {

    private final String errorMessage;

    private Error(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public static Error buildError(Response<?> response) {
        // For example a 502 reply yields 服务器异常(502).
        return new Error("服务器异常(" + response.code() + ")");
    }

    public static Error buildError(Throwable t) {
        // Checked before IOException because SocketTimeoutException is a subclass of it; reversed,
        // a timeout would read as a connection failure.
        if (t instanceof SocketTimeoutException) {
            return new Error("网络请求超时");
        }
        if (t instanceof IOException) {
            return new Error("网络连接失败");
        }
        if (t instanceof JsonParseException) {
            return new Error("数据解析错误");
        }
        return new Error("服务端API未知的错误");
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
