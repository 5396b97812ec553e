/*
 * Exercises the driver's person centre and profile screens against the stub server. A member is
 * seeded and logged in before each test and removed from the members table after. The centre test
 * checks the shown member and the screen each link starts. The profile test picks and uploads an
 * avatar, feeds three edit screens' results back through answer(), saves, and reads the member
 * back from the server. The logout test checks the login screen, the cleared session and the
 * member's workStatus on the server.
 */
package com.tallevo.driver.activity;

import static com.tallevo.driver.TestSupport.next;
import static com.tallevo.driver.TestSupport.server;
import static com.tallevo.driver.TestSupport.text;
import static com.tallevo.driver.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.stubserver.FreightServer;
import com.vallenix.common.utils.PreferencesUtils;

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

/** The driver's person centre and profile: member info, links, avatar and profile fields saved, log out. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {

    /**
     * Member id of the seeded driver; tearDown removes exactly the row with this id, so no test
     * leaves it behind.
     */
    static final String DRIVER = "10822";
    /**
     * Holds the picture the avatar picker is offered; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    /**
     * Logs in a fresh member built from name-value pairs; the mobile is built from the id, so
     * 10822 gives 13800010822. headPhoto starts empty, so after the save it can only hold the new
     * upload.
     */
    static void seedDriver(String id) {
        TestSupport.logInNew("3", "memberId", id, "mobile", "138000" + id, "certifiedStatus", "9", "workStatus", "1", "nickName", "老周",
                "sex", "1", "age", "35", "headPhoto", "", "plateNum", "鄂A22822", "carTypeId", "1");
    }

    @Before
    public void setUp() {
        seedDriver(DRIVER);
    }

    @After
    public void tearDown() {
        server().table("members").removeIf(m -> DRIVER.equals(FreightServer.s(m, "memberId")));
        TestSupport.logOut();
    }

    /** Opens the screen the profile opened, lets act() answer in it, and hands its result back to the profile. */
    private static void answer(MypersonPhotoactivity profile, java.util.function.Consumer<Activity> act) throws Exception {
        // Takes the intent the profile last started and builds that class by reflection, so one
        // helper serves the name, sex and age screens. It must run right after the click that
        // opens the screen, because it consumes the next started intent.
        Intent asked = next(profile);
        Activity screen = Robolectric.buildActivity(Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked).setup().get();
        act.accept(screen);
        // Hands the edit screen's result code and intent to the profile's result handling, which
        // is how the profile sees the edit without a real activity stack.
        shadowOf(profile).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void personCentreShowsTheMemberAndItsLinksOpen() {
        PersonCenterActivity centre = TestSupport.open(PersonCenterActivity.class);
        // The name appears only once the member has loaded, so the other fields are read after
        // this wait.
        waitUntil(() -> "老周".equals(text(centre, R.id.person_center_img_username)));
        assertEquals("鄂A22822", text(centre, R.id.person_center_tv_car_number));
        // The message count fills in separately, so the test waits for it to be non-empty before
        // comparing.
        waitUntil(() -> !text(centre, R.id.message_count).isEmpty());
        assertEquals("3", text(centre, R.id.message_count));
        // Parallel arrays: the link at index i must start the class at the same index. Each
        // click's started intent is consumed in turn, so the order of the two arrays must match.
        int[] links = {R.id.person_center_order_manager, R.id.person_center_my_rich, R.id.person_center_my_message, R.id.person_center_photo};
        Class<?>[] opens = {DriverOrderManageActivity.class, MyEarningsActivity.class, MessagesActivity.class, MypersonPhotoactivity.class};
        for (int i = 0; i < links.length; i++) {
            centre.findViewById(links[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void avatarAndProfileFieldsAreEditedAndSaved() throws Exception {
        TestSupport.pictureIn(pictures.getRoot());
        MypersonPhotoactivity profile = TestSupport.open(MypersonPhotoactivity.class);
        waitUntil(() -> "老周".equals(text(profile, R.id.my_person_name)));
        // Upload count before the avatar change. The new upload is the entry at this index, which
        // is used at the end to check headPhoto.
        int uploads = server().table("uploads").size();

        profile.findViewById(R.id.my_person_rl_avatar).performClick();
        // The avatar row opens a dialog whose choise_phone button starts a picker; pickInGrid then
        // chooses the prepared picture in it.
        ShadowDialog.getLatestDialog().findViewById(R.id.choise_phone).performClick();
        TestSupport.pickInGrid(profile, next(profile));
        waitUntil(() -> server().table("uploads").size() > uploads);

        profile.findViewById(R.id.my_person_rl_name).performClick();
        answer(profile, s -> {
            ((EditText) s.findViewById(R.id.mingcheng_et_name)).setText("周师傅");
            s.findViewById(R.id.mingcheng_btn_comfirm).performClick();
        });
        profile.findViewById(R.id.my_person_rl_sex).performClick();
        // The sex screen answers on the tap itself, with no confirm button.
        answer(profile, s -> s.findViewById(R.id.chooseSex_nv).performClick());
        profile.findViewById(R.id.my_person_rl_age).performClick();
        answer(profile, s -> {
            ((EditText) s.findViewById(R.id.membernick_et_age_info)).setText("40");
            s.findViewById(R.id.membernick_btn_comfirm_info).performClick();
        });
        // The name and sex edits show on the profile before it is saved.
        assertEquals("周师傅", text(profile, R.id.my_person_name));
        assertEquals("女", text(profile, R.id.my_person_sex));

        profile.findViewById(R.id.title_save_right).performClick();
        waitUntil(profile::isFinishing);
        assertEquals("信息提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject m = server().member(DRIVER);
        assertEquals("周师傅", FreightServer.s(m, "nickName"));
        // The sex shown as text on the screen is saved as "2" on the server.
        assertEquals("2", FreightServer.s(m, "sex"));
        assertEquals("40", FreightServer.s(m, "age"));
        // headPhoto ends with the name of the upload made by the avatar step, which ties the saved
        // profile to that upload.
        assertTrue(FreightServer.s(m, "headPhoto").endsWith(FreightServer.s(server().table("uploads").get(uploads), "name")));
    }

    @Test
    public void logOutReturnsToLoginAndClearsTheSession() {
        // Stores the member id in preferences so that logout has a stored value to remove.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "memberId", DRIVER);
        MypersonPhotoactivity profile = TestSupport.open(MypersonPhotoactivity.class);
        waitUntil(() -> "老周".equals(text(profile, R.id.my_person_name)));
        profile.findViewById(R.id.my_person_logout).performClick();
        assertEquals(LoginActivity.class.getName(), next(profile).getComponent().getClassName());
        assertEquals("退出登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        assertEquals("", UserInfo.memberId);
        assertNull(PreferencesUtils.getString(profile, "memberId"));
        // The server's workStatus changes after the screen has already finished, hence the wait.
        waitUntil(() -> "0".equals(FreightServer.s(server().member(DRIVER), "workStatus")));
    }
}
