package com.tallevo.driver.api;

/**
 * The server's reply envelope {"code":99,"info":"...","data":...}; code 99 is success.
 */
public class BaseCallModel<T> {

    public int code;

    public String info;

    public T data;

    public T getData() {
        return data;
    }
}
