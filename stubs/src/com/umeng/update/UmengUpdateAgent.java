/*
 * Stand-in for Umeng update's UmengUpdateAgent (Umeng update is not served, and no update server is reachable): a
 * check always answers "no update" (status 1) to the listener; nothing is downloaded or installed.
 */
package com.umeng.update;

import android.content.Context;

import java.io.File;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(1, null);
        }
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    public static File downloadedFile(Context context, UpdateResponse updateInfo) {
        return null;
    }

    public static void startDownload(Context context, UpdateResponse updateInfo) {
    }

    public static void startInstall(Context context, File file) {
    }
}
