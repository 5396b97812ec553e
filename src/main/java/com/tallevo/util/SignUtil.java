package com.tallevo.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：请求头 token 带令牌的变体，signature 带令牌与请求内容的摘要
 */
public class SignUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** 请求头 token 的取值：令牌的 MD5 */
    public static String getVariantToken(String token) {
        return md5(token);
    }

    /** 请求头 signature 的取值：令牌与解码后请求内容的 MD5 */
    public static String generateSignature(String token, String body) {
        return md5(token + body);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
