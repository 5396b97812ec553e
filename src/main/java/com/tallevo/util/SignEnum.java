/*
 * A single constant whose value "yes" is read through getValue.
 */
package com.tallevo.util;

/**
 * 签名标记：请求头 signature 的取值
 */
public enum SignEnum {
    YES("yes");

    private final String value;

    SignEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
