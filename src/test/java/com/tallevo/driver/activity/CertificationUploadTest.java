/*
 * Drives the vehicle certification screens in Robolectric against the stub FreightServer. The
 * registration button leads to RegionTwoActivity, and a photo slot there leads through
 * ChooseImageActivity to the album; submitting with no photos is refused with a toast. The full
 * test logs in a new member and fakes the album: it adds generated JPEG paths to
 * StringManager.INSTANCE.CHOOSEIMAGE and cycles the activity back to the front. It then waits for
 * the server's uploads table to reach a running total. Edits and reads of the member record are
 * made while holding the server's monitor.
 */
package com.tallevo.driver.activity;

import static com.tallevo.driver.TestSupport.next;
import static com.tallevo.driver.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.album.PhotoAlbumActivity;
import com.tallevo.driver.R;
import com.tallevo.driver.StringManager;
import com.tallevo.driver.TestSupport;
import com.google.gson.JsonObject;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/** Vehicle registration, then the licence photos: chosen in the album, uploaded, submitted. */
@RunWith(RobolectricTestRunner.class)
public class CertificationUploadTest {

    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    /**
     * Runs after every test so the login a test made does not carry into the next one.
     */
    @After
    public void logOut() {
        TestSupport.logOut();
    }

    @Test
    public void registrationGoesOnToThePhotos() {
        RegistRenzhenActivity screen = open(RegistRenzhenActivity.class);
        screen.findViewById(R.id.bu_rztj).performClick();
        assertEquals(RegionTwoActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void aTappedSlotOpensTheAlbum() {
        RegionTwoActivity upload = open(RegionTwoActivity.class);
        upload.findViewById(R.id.mrela_jsz).performClick();
        // Tapping the driving-licence slot records slot 1 as the one being chosen for, before any
        // picture exists.
        assertEquals(1, StringManager.INSTANCE.CHOOSEIMG);
        assertEquals(ChooseImageActivity.class.getName(), next(upload).getComponent().getClassName());

        ChooseImageActivity chooser = open(ChooseImageActivity.class);
        chooser.findViewById(R.id.mtxt_getxc).performClick();
        assertEquals(PhotoAlbumActivity.class.getName(), next(chooser).getComponent().getClassName());
        // The chooser closes itself once it has launched the album.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void submittingWithoutPhotosIsRefused() {
        RegionTwoActivity screen = open(RegionTwoActivity.class);
        screen.findViewById(R.id.mtbu_sumbit).performClick();
        assertEquals("您的驾驶证上传失败了,请重新上传驾驶证图片", ShadowToast.getTextOfLatestToast());
    }

    /** The album's part: the tapped slot's list gets `count` photos; then the upload screen comes back to the front. */
    private void pickAndReturn(ActivityController<RegionTwoActivity> upload, int slot, int count) throws Exception {
        // The tap must come first, so the paths added next go to this slot's list rather than to
        // the slot picked before.
        upload.get().findViewById(slot).performClick();
        for (int i = 0; i < count; i++) {
            File photo = pictures.newFile();
            // A real 40x30 RGB JPEG is written, so the file the screen reads back decodes as an
            // image.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            StringManager.INSTANCE.CHOOSEIMAGE.add(photo.getAbsolutePath());
        }
        // Pause, stop, restart and resume stand in for returning from the album, and the screen
        // takes up CHOOSEIMAGE on that path.
        upload.pause().stop().restart().resume();
    }

    @Test
    public void licencePhotosAreUploadedAndTheCertificationSubmitted() throws Exception {
        FreightServer server = TestSupport.server();
        // m is the member record the server answers with, so editing it below changes what the
        // server sees on the next request.
        JsonObject m = TestSupport.logInNew("3", "realName", "李师傅", "plateNum", "鄂A54321", "carTypeId", "2", "cityCode", "420100");
        // The baseline lets the waits compare against a running total, whatever earlier tests left
        // in the table.
        int uploads = server.table("uploads").size();
        ActivityController<RegionTwoActivity> upload = Robolectric.buildActivity(RegionTwoActivity.class).setup();
        RegionTwoActivity screen = upload.get();
        // Each row holds the slot to tap, its status text and the number of photos to pick.
        // 1+2+2+1 gives the six authPics checked at the end.
        int[][] slots = {{R.id.mrela_jsz, R.id.mtxt_jsz, 1}, {R.id.mrela_xsz, R.id.mtxt_xsz, 2},
                {R.id.mrela_sfz, R.id.mtxt_sfz, 2}, {R.id.mrela_cltp, R.id.mtxt_cltp, 1}};
        for (int[] slot : slots) {
            pickAndReturn(upload, slot[0], slot[2]);
            assertEquals(android.view.View.VISIBLE, screen.findViewById(slot[1]).getVisibility());
            uploads += slot[2];
            // sent is a final copy for the lambda. From a baseline of 0, the waits expect 1, 3, 5
            // and then 6 uploads.
            int sent = uploads;
            // A slot is done only when its uploads have reached the server and its status text has
            // gone again.
            TestSupport.waitUntil(() -> server.table("uploads").size() == sent
                    && screen.findViewById(slot[1]).getVisibility() == android.view.View.GONE);
        }
        synchronized (server) {
            // A blank plate number makes the server refuse the submit, which produces the failure
            // toast; the plate is restored straight after.
            m.addProperty("plateNum", "");
        }
        screen.findViewById(R.id.mtbu_sumbit).performClick();
        TestSupport.waitUntil(() -> "认证提交失败".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            m.addProperty("plateNum", "鄂A54321");
        }
        pickAndReturn(upload, R.id.mrela_cltp, 1);
        TestSupport.waitUntil(() -> "上传成功...".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit leaves the screen open, so the retry can run on the same activity.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.mtbu_sumbit).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals("认证审核已提交", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            // The accepted submit marks the member as certified status "1". It stores all six
            // photos, and the third one holds a URL under the server's upload path.
            assertEquals("1", m.get("certifiedStatus").getAsString());
            assertEquals(6, m.getAsJsonArray("authPics").size());
            assertTrue(m.getAsJsonArray("authPics").get(2).getAsJsonObject().get("picUrl").getAsString().contains("/files/up"));
        }
    }
}
