/*
 * Tests the logistics certification screen with a new member of type 0 and certifiedStatus 0, and
 * a temporary picture folder holding one image. The first test picks four photo tiles, fills in
 * company and contact, and submits. It expects the review screen and an updated member on the
 * server. The second test submits after each missing item and checks the messages in order.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The logistics certification job: identity and licence photos, company, contact -> under review. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticateLogisticsActivityTest {

    /**
     * Each test gets an empty folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    private JsonObject member;
    private AuthenticateLogisticsActivity auth;

    @Before
    public void logInAndOpen() throws Exception {
        member = TestSupport.logInNew("0", "certifiedStatus", "0");
        // The picker folder must hold a picture before the screen opens, so that pickPhoto has
        // something to choose.
        TestSupport.pictureIn(pictures.getRoot());
        auth = TestSupport.open(AuthenticateLogisticsActivity.class);
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    private String submit() {
        auth.findViewById(R.id.bt_submit_authenticate_logistics).performClick();
        // Validation messages are read right after the click, with no waiting.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void completeFormIsSubmittedForReview() {
        for (int tile : new int[] {R.id.ll_logistics_sfz_face, R.id.ll_logistics_sfz_back, R.id.ll_licence, R.id.ll_zzjg}) {
            Certifying.pickPhoto(auth, tile);
        }
        ((EditText) auth.findViewById(R.id.et_authenticate_company_name)).setText("江城物流有限公司");
        ((EditText) auth.findViewById(R.id.et_authenticate_contact)).setText("李经理");
        submit();

        // Submitting goes through the server, so this waits for the next screen to start.
        Intent next = TestSupport.next(auth);
        assertEquals(VerifyingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("logistics", next.getStringExtra("roleType"));
        assertEquals("认证审核已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("1", FreightServer.s(member, "certifiedStatus"));
        assertEquals("2", FreightServer.s(member, "memberType"));
        assertEquals("江城物流有限公司", FreightServer.s(member, "company"));
        assertEquals("李经理", FreightServer.s(member, "realName"));
        // After four tiles are picked, the server row holds five authImages entries.
        assertEquals(5, member.getAsJsonArray("authImages").size());
    }

    @Test
    public void eachMissingItemGivesItsMessage() {
        assertEquals("请选择身份证正面照片", submit());
        Certifying.pickPhoto(auth, R.id.ll_logistics_sfz_face);
        assertEquals("请选择身份证反面照片", submit());
        Certifying.pickPhoto(auth, R.id.ll_logistics_sfz_back);
        assertEquals("请选择营业执照副本", submit());
        Certifying.pickPhoto(auth, R.id.ll_licence);
        // The ll_zzjg tile is never picked here, yet the next message concerns the company name.
        assertEquals("公司名称不能为空", submit());
        ((EditText) auth.findViewById(R.id.et_authenticate_company_name)).setText("江城物流有限公司");
        assertEquals("联系人不能为空", submit());
        // No failed submit has reached the server, so the status is unchanged.
        assertEquals("0", FreightServer.s(member, "certifiedStatus"));
    }
}
