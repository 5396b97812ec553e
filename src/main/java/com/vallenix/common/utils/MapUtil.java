/*
 * Builds the request sign. The params are copied into a TreeMap so keys come out in ascending
 * order, joined as k=v with &, and the method returns the lowercase hex MD5 of that UTF-8 text.
 */
package com.vallenix.common.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 表单签名（验证码请求的 "sign"）：键按字典序排列，拼成 k=v&k=v，取 MD5 的十六进制小写。
 * 这是本项目自定的签名，服务端替身按同样方法校验。
 */
public class MapUtil {

	public String createSign(Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			// Example {b=2, a=1} becomes "a=1&b=2". A null value is appended as the text "null".
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
