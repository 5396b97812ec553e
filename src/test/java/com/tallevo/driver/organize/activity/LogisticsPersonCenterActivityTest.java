/*
 * Robolectric tests of the company person-centre screen against the shared stub freight server.
 * Before each test, a deep copy of seed member 10002 is stored as member 10902 and logged in
 * through the UserInfo statics. After each test, that row is removed and the session is logged
 * out. One test checks the shown details, the save guard when no picture is picked, and the
 * pick-and-upload path, which ends with a headPhoto URL in the stored row. The other test checks
 * that logout clears both the in-memory and the stored member id and opens login.
 */
package com.tallevo.driver.organize.activity;

import static com.tallevo.driver.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.picture.selector.ui.ImageGridActivity;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.activity.LoginActivity;
import com.tallevo.stubserver.FreightServer;
import com.vallenix.common.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The company's person centre: its details, a new avatar picked, uploaded and saved, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsPersonCenterActivityTest {

    /**
     * TemporaryFolder makes a fresh folder for each test and deletes it afterwards, so the picture
     * placed there never reaches another test.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    private final FreightServer server = TestSupport.server();
    private JsonObject company;

    /** A fresh certified company, so the avatar saved and the logout leave the seed members as they are. */
    @Before
    public void logInAFreshCompany() {
        // deepCopy keeps the edits below off the seed row; only the id, mobile and company name
        // differ from member 10002.
        company = server.member("10002").deepCopy();
        company.addProperty("memberId", "10902");
        company.addProperty("mobile", "13800000902");
        company.addProperty("company", "江城速运有限公司");
        server.table("members").add(company);
        // The session statics name the added row, so the screen shows its company name, which
        // open() waits for.
        UserInfo.memberId = "10902";
        UserInfo.memberType = "2";
        UserInfo.authenticateStatus = "9";
    }

    @After
    public void dropTheCompany() {
        // Removes the row added in setup, and logOut resets the session statics for the next test.
        server.table("members").remove(company);
        TestSupport.logOut();
    }

    private static LogisticsPersonCenterActivity open() {
        LogisticsPersonCenterActivity centre = TestSupport.open(LogisticsPersonCenterActivity.class);
        // Details arrive asynchronously, and this company name exists only in the added row, so
        // seeing it proves member 10902 was loaded.
        TestSupport.waitUntil(() -> "江城速运有限公司".equals(text(centre, R.id.compay_name)));
        return centre;
    }

    @Test
    public void showsTheCompanyAndSavesAPickedAvatar() throws Exception {
        LogisticsPersonCenterActivity centre = open();
        assertEquals("13800000902", text(centre, R.id.compay_telephone));
        // The contact person is not set in setup; it comes along with the copied 10002 row.
        assertEquals("李经理", text(centre, R.id.link_person));
        assertEquals("已认证", text(centre, R.id.authentication));
        // With no picture chosen yet, save stops at the "pick a picture first" toast.
        centre.findViewById(R.id.title_save_right).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        TestSupport.pictureIn(pictures.getRoot());
        centre.findViewById(R.id.compay_head_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choise_phone).performClick();
        // Runs the main-looper work queued by the dialog click before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toPicker = shadowOf(centre).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), toPicker.getComponent().getClassName());

        TestSupport.pickInGrid(centre, toPicker);

        // The upload and save finish asynchronously, so the test waits for the success toast
        // before reading the row.
        TestSupport.waitUntil(() -> "头像保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // This reads the same object that was added to the members table, so the server's write
        // shows here without a lookup.
        String saved = FreightServer.s(company, "headPhoto");
        assertTrue(saved.startsWith(server.baseUrl() + "/files/up"));
    }

    @Test
    public void loggingOutClearsTheSessionAndOpensLogin() {
        // Seeds the stored member id so the test can see logout turn it into null.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "memberId", "10902");
        LogisticsPersonCenterActivity centre = open();
        centre.findViewById(R.id.login_out).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout leaves memberId as an empty string rather than null, while the stored preference
        // is removed.
        assertEquals("", UserInfo.memberId);
        assertEquals(null, PreferencesUtils.getString(centre, "memberId"));
    }
}
