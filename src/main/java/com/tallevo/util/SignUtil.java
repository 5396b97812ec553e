/*
 * Produces the two header values. getVariantToken returns the MD5 of the token, and
 * generateSignature computes HMAC-SHA256 over the body keyed with the token. Both encode text as
 * UTF-8, return lowercase hex, and turn a missing algorithm into IllegalStateException.
 */
package com.tallevo.util;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名：请求头 token 带令牌的变体，signature 带令牌与请求内容的摘要
 */
public class SignUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** 请求头 token 的取值：令牌的 MD5 */
    public static String getVariantToken(String token) {
        return md5(token);
    }

    /** 请求头 signature 的取值：以令牌为密钥、对解码后请求内容的 HMAC-SHA256（十六进制） */
    public static String generateSignature(String token, String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(token.getBytes(UTF8), "HmacSHA256"));
            // signum 1 reads the digest as unsigned, and %064x pads to 64 hex characters so
            // leading zero bytes of the 32-byte result are kept.
            return String.format("%064x", new BigInteger(1, mac.doFinal(body.getBytes(UTF8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff widens the byte without its sign, so a byte 0x80 prints as "80".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
