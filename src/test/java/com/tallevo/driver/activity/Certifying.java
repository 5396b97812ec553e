package com.tallevo.driver.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.google.gson.JsonObject;
import com.picture.selector.ImagePicker;
import com.picture.selector.ui.ImageGridActivity;
import com.tallevo.communication.Interim;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.utils.WipeUserInfoUtil;
import com.tallevo.stubserver.FreightServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shared by the certification tests: a fresh member with no identity, logged in, and picking a photo for a tile. */
final class Certifying {

    private Certifying() {
    }

    /** Adds the member to the server and logs it in; the returned row is the server's live state. */
    static JsonObject freshMember() {
        FreightServer server = TestSupport.server();
        JsonObject member = new JsonObject();
        member.addProperty("memberId", server.nextId());
        member.addProperty("memberType", "0");
        member.addProperty("certifiedStatus", "0");
        synchronized (server) {
            server.table("members").add(member);
        }
        UserInfo.memberId = FreightServer.s(member, "memberId");
        UserInfo.memberType = "0";
        UserInfo.sToken = "";
        return member;
    }

    /** Logs the member out of this JVM's statics again, so later tests start with no member. */
    static void logOut() {
        WipeUserInfoUtil.wipeUserInfo();
        UserInfo.sToken = "";
        Interim.sToken = "";
    }

    /** One picture in the picker's folder. */
    static void pictureIn(File folder) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(folder, "licence.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePicker.getInstance().setImageFolder(folder);
    }

    /** Taps a photo tile, chooses the album, picks the picture there and waits until its upload is done. */
    static void pickPhoto(Activity screen, int tile) {
        screen.findViewById(tile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choise_phone).performClick();
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent toGrid = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, toGrid).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        ((AbsListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(toGrid, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        TestSupport.waitUntil(() -> "上传成功...".equals(ShadowToast.getTextOfLatestToast()) && screen.findViewById(tile).isClickable());
        ShadowToast.reset();
    }
}
