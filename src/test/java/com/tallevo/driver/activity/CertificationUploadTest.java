package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.album.PhotoAlbumActivity;
import com.picture.selector.ImagePicker;
import com.tallevo.driver.R;
import com.tallevo.driver.StringManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Vehicle registration, then the licence photos: chosen in the album, uploaded, submitted. */
@RunWith(RobolectricTestRunner.class)
public class CertificationUploadTest {

    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void registrationGoesOnToThePhotos() {
        RegistRenzhenActivity screen = open(RegistRenzhenActivity.class);
        screen.findViewById(R.id.bu_rztj).performClick();
        assertEquals(RegionTwoActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void aPhotoPickedInTheAlbumGoesToTheTappedSlot() throws Exception {
        File photo = pictures.newFile("jsz.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2});
        ImagePicker.getInstance().setImageFolder(pictures.getRoot());

        RegionTwoActivity upload = open(RegionTwoActivity.class);
        upload.findViewById(R.id.mrela_jsz).performClick();
        assertEquals(1, StringManager.INSTANCE.CHOOSEIMG);
        assertEquals(ChooseImageActivity.class.getName(), next(upload).getComponent().getClassName());

        ChooseImageActivity chooser = open(ChooseImageActivity.class);
        chooser.findViewById(R.id.mtxt_getxc).performClick();
        assertEquals(PhotoAlbumActivity.class.getName(), next(chooser).getComponent().getClassName());
        assertTrue(chooser.isFinishing());

        PhotoAlbumActivity album = open(PhotoAlbumActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        list.performItemClick(null, 0, 0);
        assertEquals(photo.getAbsolutePath(), StringManager.INSTANCE.CHOOSEIMAGE.get(0));
        ImagePicker.getInstance().setImageFolder(null);
    }

    @Test
    public void submittingWithoutPhotosIsRefused() {
        StringManager.INSTANCE.CHOOSEIMAGE.clear();
        RegionTwoActivity screen = open(RegionTwoActivity.class);
        screen.findViewById(R.id.mtbu_sumbit).performClick();
        assertEquals("您的驾驶证上传失败了,请重新上传驾驶证图片", ShadowToast.getTextOfLatestToast());
    }
}
