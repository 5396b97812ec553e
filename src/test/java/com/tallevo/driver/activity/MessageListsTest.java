/*
 * Checks the message centre's activity and assistant lists against the server's messages table.
 * The activity list is paged by scrolling, and its ad opens in the web view. The assistant list
 * reloads on pull-to-refresh, and a refusal is shown when no member is set. Setup logs in a new
 * driver and adds ten activity rows of their own, so the pages can be told apart by item count.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The activity and assistant message lists of the message centre, paged from the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

    /**
     * Shared with addMessage, which writes rows into this server's messages table.
     */
    private FreightServer server;

    /** A fresh driver with 10 activity messages of their own; the seed's 2 activity and 1 assistant rows go to everyone. */
    @Before
    public void logIn() {
        server = TestSupport.server();
        TestSupport.logInNew("3");
        // Minutes 11 to 20 give each row a distinct, increasing time; for i = 10 the time is
        // 10:20, so the row named 活动10 is newest and heads the list.
        for (int i = 1; i <= 10; i++) {
            addMessage("1", "活动" + i, "2026-03-01 10:" + (10 + i) + ":00");
        }
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    /**
     * Adds one message row for the logged-in member; the tests use category "1" for the activity
     * list and "2" for the assistant list.
     */
    private void addMessage(String category, String picName, String time) {
        JsonObject msg = new JsonObject();
        msg.addProperty("messageId", server.nextId());
        msg.addProperty("memberId", UserInfo.memberId);
        msg.addProperty("category", category);
        msg.addProperty("voucherMessageId", server.nextId());
        msg.addProperty("picName", picName);
        // adUrl is relative; the ad test expects the screen to join it to the server's base URL.
        msg.addProperty("adUrl", "/pages/" + picName + ".html");
        msg.addProperty("createTime", time);
        // The row is added while holding the server's monitor, so the add cannot interleave with
        // any other code that locks the server.
        synchronized (server) {
            server.table("messages").add(msg);
        }
    }

    /**
     * Text of the info view in the row at this position; callers wait for the item count first, so
     * the row exists.
     */
    private static String rowText(RecyclerView list, int position) {
        return TestSupport.text(TestSupport.row(list, position), R.id.tv_act_info);
    }

    @Test
    public void activityListPagesAndOpensTheAd() {
        Activity screen = TestSupport.open(MyMessageActActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_act);
        // The first load is awaited by its item count, 11, before any row is read; row 0 is the
        // newest of the ten rows added.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("活动10", rowText(list, 0));

        // A scroll far past the end loads the next page; the count grows from 11 to 13 and a
        // seeded row appears at position 11.
        list.scrollBy(0, 100_000);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("周末奖励", rowText(list, 11));

        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The started URL is the row's relative adUrl prefixed with the server's base URL.
        assertEquals(server.baseUrl() + "/pages/act_weekend.html", web.getStringExtra("url"));
        assertEquals("周末奖励", web.getStringExtra("title"));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() {
        MyMessageAidActivity screen = TestSupport.open(MyMessageAidActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_aid);
        // Before anything is added, the assistant list shows only the single seeded row.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("认证指南", rowText(list, 0));

        // A newer assistant message, added after the first load, appears only after onRefresh
        // reloads the first page, and then it sits on top.
        addMessage("2", "新功能上线", "2026-03-02 09:00:00");
        screen.onRefresh();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("新功能上线", rowText(list, 0));
        assertEquals("认证指南", rowText(list, 1));
    }

    @Test
    public void withoutAMemberTheServerRefusalIsShown() {
        // With an empty member id the server refuses the request, and the screen shows the
        // server's message as a toast.
        UserInfo.memberId = "";
        TestSupport.open(MyMessageActActivity.class);
        TestSupport.waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
