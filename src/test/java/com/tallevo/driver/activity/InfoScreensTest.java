/*
 * Opens each small screen alone and checks its title and one behaviour: a toast, what a WebView
 * was given, the intent a tap starts, or whether the screen closes. The update dialog is built by
 * hand from an UpdateResponse passed as an intent extra.
 */
package com.tallevo.driver.activity;

import static com.tallevo.driver.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Help, agreement, settings and the other small screens. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void helpEntryShowsItsTopic() {
        HelpActivity screen = TestSupport.open(HelpActivity.class);
        assertEquals("帮助反馈", text(screen, R.id.mtxt_title));
        screen.findViewById(R.id.help_item_jifen).performClick();
        // The help entry answers with a toast naming its topic.
        assertEquals("积分", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementShowsTheAssetText() {
        XieYiActivity screen = TestSupport.open(XieYiActivity.class);
        assertEquals("用户注册及服务协议", text(screen, R.id.mtxt_title));
        WebView web = screen.findViewById(R.id.mweb);
        // The agreement arrives through loadDataWithBaseURL, so the test reads the data passed
        // there rather than a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册即表示您同意本协议"));
    }

    @Test
    public void webPageShowsTheMessageLink() {
        // The extras come in key-value pairs and give the page address and the title.
        WebViewActivity screen = TestSupport.open(WebViewActivity.class, "url", "http://127.0.0.1/act/1.html", "title", "春季活动");
        assertEquals("春季活动", text(screen, R.id.mtxt_title));
        WebView web = screen.findViewById(R.id.other_webView);
        assertEquals("http://127.0.0.1/act/1.html", shadowOf(web).getLastLoadedUrl());
        screen.findViewById(R.id.mimg_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void feedbackCallsCustomerService() {
        FeedbackActivity screen = TestSupport.open(FeedbackActivity.class);
        assertEquals("意见反馈", text(screen, R.id.mtxt_title));
        screen.findViewById(R.id.bu_dh).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // ACTION_DIAL only fills in the dialler with the number; it does not place the call.
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void invitationCodeScreenClosesFromItsIcon() {
        Codeactivity screen = TestSupport.open(Codeactivity.class);
        assertEquals("邀请码", text(screen, R.id.mtxt_title));
        screen.findViewById(R.id.im_person).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsSwitchTellsItsState() {
        MySetingActvity screen = TestSupport.open(MySetingActvity.class);
        // The switch toggles, so two taps give the on toast and then the off toast.
        screen.findViewById(R.id.group_s).performClick();
        assertEquals("声音开", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.group_s).performClick();
        assertEquals("声音关", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notCertifiedScreenStaysOpen() {
        NorenzhenActivity screen = TestSupport.open(NorenzhenActivity.class);
        screen.findViewById(R.id.sc_phone).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void signedScreenTakesAPhoto() {
        SignSuccessActivity screen = TestSupport.open(SignSuccessActivity.class);
        assertEquals("签收成功", text(screen, R.id.mtxt_title));
        assertEquals("张三", text(screen, R.id.name));
        screen.findViewById(R.id.up).performClick();
        // The camera is started for a result with request code 1.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
    }

    @Test
    public void updateDialogShowsTheNewVersion() {
        // The response is built with null, and its version and log fields are set directly before
        // it goes in as the "updateInfo" extra.
        UpdateResponse info = new UpdateResponse(null);
        info.version = "2.3.0";
        info.updateLog = "修复已知问题";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyUpdateDialogActivity.class);
        intent.putExtra("updateInfo", info);
        MyUpdateDialogActivity screen = Robolectric.buildActivity(MyUpdateDialogActivity.class, intent).setup().get();
        String content = text(screen, R.id.umeng_update_content);
        assertTrue(content, content.contains("最新版本：2.3.0") && content.contains("修复已知问题"));
        // Back does not close this dialog screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }
}
