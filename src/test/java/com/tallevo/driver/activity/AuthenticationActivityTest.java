package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.picture.selector.ImagePicker;
import com.picture.selector.ui.ImageGridActivity;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.stubserver.FreightServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The driver certification job: six photos picked and uploaded, name, plate, car type, an opened city -> under review. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    private final FreightServer server = TestSupport.server();
    private JsonObject member;
    private AuthenticationActivity auth;

    /** A fresh member with no identity yet, logged in; one picture in the picker's folder. */
    @Before
    public void logInAndOpen() throws Exception {
        member = new JsonObject();
        member.addProperty("memberId", server.nextId());
        member.addProperty("memberType", "0");
        member.addProperty("certifiedStatus", "0");
        synchronized (server) {
            server.table("members").add(member);
        }
        UserInfo.memberId = FreightServer.s(member, "memberId");
        UserInfo.memberType = "0";
        UserInfo.sToken = "";
        try (FileOutputStream out = new FileOutputStream(new File(pictures.getRoot(), "licence.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePicker.getInstance().setImageFolder(pictures.getRoot());
        auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
    }

    /** Taps a photo tile, chooses the album, picks the picture there and waits for its upload. */
    private void pickPhoto(int tile) {
        auth.findViewById(tile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choise_phone).performClick();
        TestSupport.waitUntil(() -> shadowOf(auth).peekNextStartedActivityForResult() != null);
        Intent toGrid = shadowOf(auth).getNextStartedActivityForResult().intent;
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, toGrid).setup().get();
        clickFirst(grid);
        shadowOf(auth).receiveResult(toGrid, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        TestSupport.waitUntil(() -> "上传成功...".equals(ShadowToast.getTextOfLatestToast()) && auth.findViewById(tile).isClickable());
        ShadowToast.reset();
    }

    private static void clickFirst(Activity grid) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        AbsListView list = (AbsListView) root.getChildAt(1);
        list.performItemClick(null, 0, 0);
    }

    private void choose(int row, int position) {
        auth.findViewById(row).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_bill_list);
        list.performItemClick(null, position, position);
    }

    private String submit() {
        auth.findViewById(R.id.bt_submit_authentication).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static final int[] TILES = {R.id.ll_sfz_face, R.id.ll_sfz_back, R.id.ll_xsz_main, R.id.ll_xsz_copy, R.id.ll_jsz, R.id.ll_chexing};

    @Test
    public void completeFormIsSubmittedForReview() {
        for (int tile : TILES) {
            pickPhoto(tile);
        }
        ((EditText) auth.findViewById(R.id.et_auth_name)).setText("王师傅");
        choose(R.id.ll_car_number_choose, 16);
        ((EditText) auth.findViewById(R.id.et_auth_car_number)).setText("a12345");
        choose(R.id.rl_chexing_choose, 2);
        TestSupport.waitUntil(() -> {
            auth.findViewById(R.id.ll_city_select).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_city_name) != null;
        });
        ((AbsListView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_city_name)).performItemClick(null, 1, 1);
        TextView city = auth.findViewById(R.id.tv_city_name);
        TestSupport.waitUntil(() -> city.length() > 0);
        assertEquals("郑州市", city.getText().toString());
        submit();

        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(auth).getNextStartedActivity()) != null);
        assertEquals(VerifyingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("认证审核已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("1", FreightServer.s(member, "certifiedStatus"));
        assertEquals("3", FreightServer.s(member, "memberType"));
        assertEquals("鄂A12345", FreightServer.s(member, "plateNum"));
        assertEquals("3", FreightServer.s(member, "carTypeId"));
        assertEquals("410100", FreightServer.s(member, "cityCode"));
        assertEquals(6, member.getAsJsonArray("authPics").size());
    }

    @Test
    public void eachMissingItemGivesItsMessage() {
        String[] photoMessages = {"请选择身份证正面照片", "请选择身份证反面照片", "请选择行驶证正本照片", "请选择行驶证副本照片", "请选择驾驶证照片", "请选择车辆照片"};
        for (int i = 0; i < TILES.length; i++) {
            assertEquals(photoMessages[i], submit());
            pickPhoto(TILES[i]);
        }
        assertEquals("姓名不能为空", submit());
        ((EditText) auth.findViewById(R.id.et_auth_name)).setText("王师傅");
        assertEquals("车牌号不能为空", submit());
        ((EditText) auth.findViewById(R.id.et_auth_car_number)).setText("A1234");
        assertEquals("请输入正确的车牌格式", submit());
        ((EditText) auth.findViewById(R.id.et_auth_car_number)).setText("A12345");
        assertEquals("车型不能为空", submit());
        choose(R.id.rl_chexing_choose, 0);
        assertEquals(auth.getString(R.string.select_city_null), submit());
        assertEquals("0", FreightServer.s(member, "certifiedStatus"));
    }
}
