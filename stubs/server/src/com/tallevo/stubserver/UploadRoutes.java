// Stand-in for the app's backend: image upload (the multipart part, or the whole body, is kept; the reply's data.picUrl
// points at it) and the files served back under /files/NAME, also under the NAME_WxH.ext variants the app asks for.
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;

import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class UploadRoutes {

    static void register(FreightServer server) {
        server.route("/api/other/image_imgUp.do", UploadRoutes::upload);
        server.route("/files/*", UploadRoutes::file);
    }

    private static Object upload(Call c) {
        if (c.file == null || c.file.length == 0) return fail(30, "没有收到图片");
        boolean png = c.file.length > 3 && c.file[0] == (byte) 0x89 && c.file[1] == 'P';
        String name = "up" + c.server.nextId() + (png ? ".png" : ".jpg");
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("bytes", Base64.getEncoder().encodeToString(c.file));
        c.server.table("uploads").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("picUrl", c.server.baseUrl() + "/files/" + name);
        return ok(data);
    }

    private static Object file(Call c) {
        String name = c.path.substring("/files/".length()).replaceFirst("_\\d+x\\d+(\\.\\w+)$", "$1");
        JsonObject row = c.server.find("uploads", "name", name);
        return row == null ? fail(31, "查无数据") : Base64.getDecoder().decode(s(row, "bytes"));
    }
}
