/*
 * Tests the driver certification screen for a new member of type 0 and certifiedStatus 0, with one
 * picture in a temporary folder. fillCompleteForm picks all six photo tiles, then sets name and
 * plate. It also chooses plate prefix, car type and city from popups that the screen fills from
 * the server. The tests check the submitted member and the review screen, the message for each
 * missing item in order, and that a refused submit is not later replayed.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.chauffeur.activity.DriverMarketActivity;
import com.tallevo.driver.utils.WipeUserInfoUtil;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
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

/** The driver certification job: six photos picked and uploaded, name, plate, car type, an opened city -> under review. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    private JsonObject member;
    private AuthenticationActivity auth;

    @Before
    public void logInAndOpen() throws Exception {
        member = TestSupport.logInNew("0", "certifiedStatus", "0");
        TestSupport.pictureIn(pictures.getRoot());
        auth = TestSupport.open(AuthenticationActivity.class);
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    /**
     * The row click opens a PopupWindow, and the given position is clicked in its
     * dialog_bill_list.
     */
    private void choose(int row, int position) {
        auth.findViewById(row).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_bill_list);
        list.performItemClick(null, position, position);
    }

    private String submit() {
        auth.findViewById(R.id.bt_submit_authentication).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The order matches photoMessages, which is the order the screen checks the tiles.
     */
    private static final int[] TILES = {R.id.ll_sfz_face, R.id.ll_sfz_back, R.id.ll_xsz_main, R.id.ll_xsz_copy, R.id.ll_jsz, R.id.ll_chexing};

    private void fillCompleteForm() {
        for (int tile : TILES) {
            Certifying.pickPhoto(auth, tile);
        }
        ((EditText) auth.findViewById(R.id.et_auth_name)).setText("王师傅");
        // Prefix position 16 with the typed "a12345" is expected to reach the server as "鄂A12345",
        // so the letter is uppercased.
        choose(R.id.ll_car_number_choose, 16);
        ((EditText) auth.findViewById(R.id.et_auth_car_number)).setText("a12345");
        // Car type position 2 is stored on the server as carTypeId "3".
        choose(R.id.rl_chexing_choose, 2);
        // The city list comes from the server, so the click repeats until a dialog containing the
        // city grid is open.
        TestSupport.waitUntil(() -> {
            auth.findViewById(R.id.ll_city_select).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_city_name) != null;
        });
        ((AbsListView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_city_name)).performItemClick(null, 1, 1);
        // Grid position 1 is "郑州市", which the server stores as cityCode 410100.
        TextView city = auth.findViewById(R.id.tv_city_name);
        TestSupport.waitUntil(() -> city.length() > 0);
        assertEquals("郑州市", city.getText().toString());
    }

    @Test
    public void completeFormIsSubmittedForReview() {
        fillCompleteForm();
        submit();

        Intent next = TestSupport.next(auth);
        assertEquals("认证审核已提交", ShadowToast.getTextOfLatestToast());
        // The captured intent is used to build the review screen, so that its title and hall
        // button can be checked.
        VerifyingActivity verifying = Robolectric.buildActivity(VerifyingActivity.class, next).setup().get();
        assertEquals("审核中", TestSupport.text(verifying, R.id.mtxt_title));
        verifying.findViewById(R.id.btn_goto_hall).performClick();
        assertEquals(DriverMarketActivity.class.getName(), shadowOf(verifying).getNextStartedActivity().getComponent().getClassName());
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
        // Each submit reports the first tile still missing, and then that tile is picked.
        for (int i = 0; i < TILES.length; i++) {
            assertEquals(photoMessages[i], submit());
            Certifying.pickPhoto(auth, TILES[i]);
        }
        assertEquals("姓名不能为空", submit());
        ((EditText) auth.findViewById(R.id.et_auth_name)).setText("王师傅");
        assertEquals("车牌号不能为空", submit());
        ((EditText) auth.findViewById(R.id.et_auth_car_number)).setText("A1234");
        // "A1234" fails the plate check while "A12345" passes it.
        assertEquals("请输入正确的车牌格式", submit());
        ((EditText) auth.findViewById(R.id.et_auth_car_number)).setText("A12345");
        assertEquals("车型不能为空", submit());
        // The car type is now set, so the next message is the city one, taken from a string
        // resource.
        choose(R.id.rl_chexing_choose, 0);
        assertEquals(auth.getString(R.string.select_city_null), submit());
        assertEquals("0", FreightServer.s(member, "certifiedStatus"));
    }

    @Test
    public void refusedSubmitShowsTheServerMessageAndALaterUploadDoesNotReplayIt() {
        fillCompleteForm();
        // Clearing the session makes the server refuse the submit, and its message is shown as a
        // toast.
        WipeUserInfoUtil.wipeUserInfo();
        submit();
        TestSupport.waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Uploading another photo after the refusal must not start a screen or change the status.
        Certifying.pickPhoto(auth, R.id.ll_chexing);
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertEquals("0", FreightServer.s(member, "certifiedStatus"));
    }
}
