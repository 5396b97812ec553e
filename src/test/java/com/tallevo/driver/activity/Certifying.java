package com.tallevo.driver.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared by the certification tests: picking a photo for a tile. */
final class Certifying {

    private Certifying() {
    }

    /** Taps a photo tile, chooses the album, picks the picture there and waits until its upload is done. */
    static void pickPhoto(Activity screen, int tile) {
        screen.findViewById(tile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choise_phone).performClick();
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        TestSupport.pickInGrid(screen, shadowOf(screen).getNextStartedActivityForResult().intent);
        shadowOf(screen).getNextStartedActivity();
        TestSupport.waitUntil(() -> "上传成功...".equals(ShadowToast.getTextOfLatestToast()) && screen.findViewById(tile).isClickable());
        ShadowToast.reset();
    }
}
