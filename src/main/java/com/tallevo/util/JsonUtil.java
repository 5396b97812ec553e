/*
 * Gson helpers around one shared Gson. parseObject is the common step: it returns the root object,
 * or null when the text is not valid JSON or its root is an array or primitive.
 * isJsonObject_String, getKeyToString and getInt all build on it.
 */
package com.tallevo.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson 工具。getKeyToString 返回成员的 JSON 原文（JsonElement.toString()：字符串带引号，
 * 数字不带），取不到时返回 ""，从不返回 null。
 */
public class JsonUtil {

	private static final Gson GSON = new Gson();

	private static JsonObject parseObject(String json) {
		try {
			JsonElement element = new JsonParser().parse(json);
			return element.isJsonObject() ? element.getAsJsonObject() : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isJsonObject_String(String json) {
		return json != null && parseObject(json) != null;
	}

	public static String getKeyToString(String json, String key) {
		JsonObject object = json == null ? null : parseObject(json);
		if (object == null || !object.has(key)) {
			return "";
		}
		// A JSON null member yields the text "null", not "".
		return object.get(key).toString();
	}

	/** 取不到或不是数字时返回 0。 */
	public static int getInt(String json, String key) {
		JsonObject object = json == null ? null : parseObject(json);
		try {
			// A null object or a missing key raises NullPointerException, which is caught. A
			// string member "12" still parses to 12, while "abc" fails and gives 0.
			return object.get(key).getAsInt();
		} catch (Exception e) {
			return 0;
		}
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}

	public static <T> T fromJson(String json, Type type) {
		return GSON.fromJson(json, type);
	}

	/** 表单的各成员转为 键 -> 文本值（字符串成员不带引号）。 */
	public static Map<String, String> toHashMap(JsonObject object) {
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
			JsonElement value = entry.getValue();
			// Primitives lose their quotes through getAsString. Nested objects and arrays stay as
			// JSON text, and a JSON null becomes "null".
			map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
		}
		return map;
	}
}
