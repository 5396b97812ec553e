// Stand-in for the app's backend: one request as the routes see it. It reads the envelope from a form field `param`,
// else a raw JSON body, keeps the file of a multipart upload, and finds the caller (memberId or token header).
package com.tallevo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class Call {
    public final FreightServer server;
    public final String path;
    private final JsonObject envelope;
    public final JsonObject form;
    /** The uploaded file: the first part of a multipart request. */
    public final byte[] file;
    private final String tokenHeader;

    Call(FreightServer server, HttpExchange ex) throws IOException {
        this.server = server;
        path = ex.getRequestURI().getPath();
        tokenHeader = ex.getRequestHeaders().getFirst("token");
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String param = null;
        byte[] upload = null;
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head >= 0 && upload == null) {
                    upload = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                if (pair.startsWith("param=")) param = URLDecoder.decode(pair.substring(6), "UTF-8");
            }
            if (param == null) param = text;
        }
        file = upload;
        envelope = object(param);
        JsonElement f = envelope.get("form");
        form = f != null && f.isJsonPrimitive() ? object(f.getAsString()) : f != null && f.isJsonObject() ? f.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject object(String json) {
        try {
            JsonElement e = json == null || json.isBlank() ? null : JsonParser.parseString(json);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    /** A form field as a string, "" when absent. */
    public String str(String key) {
        return FreightServer.s(form, key);
    }

    public int num(String key, int fallback) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The caller: the envelope's memberId, else the member of the token header, else the form's memberId; null if none. */
    public JsonObject member() {
        JsonObject m = server.member(FreightServer.s(envelope, "memberId"));
        if (m == null) m = server.member(server.memberIdByToken(tokenHeader));
        if (m == null) m = server.member(str("memberId"));
        return m;
    }

    /** The reply for a call that needs a logged-in caller and has none. */
    public static JsonObject notLoggedIn() {
        return FreightServer.fail(22, "登录已过期，请重新登录");
    }
}
