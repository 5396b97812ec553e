package com.tallevo.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class FreightServerTest {

    private static JsonObject post(FreightServer server, String path, String envelope, String token) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            http.setRequestProperty("token", token);
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(("param=" + URLEncoder.encode(envelope, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void codeLoginIssuesTokenThatIdentifiesTheCaller() throws Exception {
        FreightServer server = FreightServer.start(0);
        try {
            post(server, "/zallsoon/passport/login/sendVerifyCode", "{\"form\":{\"mobile\":\"13800000001\",\"mesType\":\"02\"}}", null);
            String code = server.lastSmsCode("13800000001");
            JsonObject login = post(server, "/zallsoon/passport/login/verifyCodeLoginByFreight",
                    "{\"form\":{\"mobile\":\"13800000001\",\"verifyCode\":\"" + code + "\"}}", null);
            assertEquals(99, login.get("code").getAsInt());
            String token = login.getAsJsonObject("data").get("token").getAsString();
            assertFalse(token.isEmpty());

            JsonObject type = post(server, "/api/member/mem_getMemberTypeInfo.do", "{\"form\":{}}", FreightServer.md5(token));
            assertEquals("3", type.getAsJsonObject("data").get("memberType").getAsString());
            JsonObject again = post(server, "/zallsoon/passport/login/verifyCodeLoginByFreight",
                    "{\"form\":{\"mobile\":\"13800000001\",\"verifyCode\":\"" + code + "\"}}", null);
            assertEquals(40, again.get("code").getAsInt());
        } finally {
            server.stop();
        }
    }
}
