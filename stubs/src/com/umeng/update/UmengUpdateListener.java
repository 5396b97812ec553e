/*
 * Stand-in for Umeng update's listener (Umeng update is not served): receives the update check's status and answer.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
