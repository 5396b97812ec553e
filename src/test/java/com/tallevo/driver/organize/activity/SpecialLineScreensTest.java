/*
 * Robolectric tests of company 10002's special-line screens against the stub server. They cover
 * the list, the add form with its sub-screens for sites, transit days and added services, the
 * detail screen's change and delete, and the form's checks. pick() drives one sub-screen round
 * trip: it clicks a form row, builds the started activity from the recorded intent, lets the
 * lambda act on it, requires it to finish, and feeds its result code and intent back through
 * receiveResult. Saved lines are looked up on the server by start area. The full test deletes the
 * line it creates; the other two tests end with the form still open.
 */
package com.tallevo.driver.organize.activity;

import static com.tallevo.driver.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.organize.entity.WebsiteListBean;
import com.tallevo.stubserver.FreightServer;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Company 10002's special lines: add one with sites, days and services; list, view, change and delete it. */
@RunWith(RobolectricTestRunner.class)
public class SpecialLineScreensTest {

    private final FreightServer server = TestSupport.server();

    @Before
    public void logIn() {
        UserInfo.memberId = "10002";
        UserInfo.memberType = "2";
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the form's row that opens a sub-screen, acts on that screen, and hands its result back. */
    private static <T extends Activity> void pick(Activity form, int row, Class<T> screen, Consumer<T> act) {
        // The tapped row must start an activity, or opened is null and building the sub-screen
        // fails.
        form.findViewById(row).performClick();
        Intent opened = shadowOf(form).getNextStartedActivity();
        T sub = WebsiteScreensTest.start(screen, opened).get();
        act.accept(sub);
        // Only a finished sub-screen has set the result handed back below; an action that leaves
        // it open fails here.
        assertTrue(sub.isFinishing());
        // receiveResult matches the opened intent to the form's request, so the form's result
        // handling runs as if the sub-screen had returned normally.
        shadowOf(form).receiveResult(opened, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /**
     * Scans the site list for the siteId and clicks that row only; with no match nothing is
     * clicked, and pick's finishing check then fails.
     */
    private static void pickSite(WebsiteActivity sites, String siteId) {
        ListView list = WebsiteScreensTest.listOf(sites, R.id.website_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (siteId.equals(((WebsiteListBean) list.getAdapter().getItem(i)).getSiteId())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
    }

    /**
     * Returns the first lines row with this start area, or null when none exists, which is how the
     * deletion is checked.
     */
    private JsonObject line(String start) {
        for (JsonObject row : server.table("lines")) {
            if (start.equals(FreightServer.s(row, "startArea"))) return row;
        }
        return null;
    }

    private SpecialLineAddActivity openAddForm(SpecialLineActivity lines) {
        lines.findViewById(R.id.specialline_list_rl_add).performClick();
        return WebsiteScreensTest.start(SpecialLineAddActivity.class, shadowOf(lines).getNextStartedActivity()).get();
    }

    @Test
    public void addALineThenViewChangeAndDeleteIt() {
        SpecialLineActivity lines = WebsiteScreensTest.start(SpecialLineActivity.class, new Intent()).get();
        RecyclerView list = lines.findViewById(R.id.recycler_view);
        // Waits for the seeded lines, so before is the count that the new line adds one to.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        int before = list.getAdapter().getItemCount();

        SpecialLineAddActivity form = openAddForm(lines);
        type(form, R.id.speciallineadd_et_start, "武汉市洪山区");
        type(form, R.id.speciallineadd_et_end, "郑州市金水区");
        pick(form, R.id.include_specialline_add_startwebsite, WebsiteActivity.class, s -> pickSite(s, "70001"));
        pick(form, R.id.include_specialline_add_endwebsite, WebsiteActivity.class, s -> pickSite(s, "70002"));
        // After picking site 70001, the start-site list on the form holds one entry.
        assertEquals(1, ((ListView) form.findViewById(R.id.lv_add_startwebsite)).getAdapter().getCount());
        pick(form, R.id.specialline_add_rl_transDays, SpecialLineAddItemDaysActivity.class, days -> {
            ListView rows = days.findViewById(R.id.specialLineadd_days);
            // Clicks the second row of the days list; the form later shows it as 1-2天.
            rows.performItemClick(null, 1, 1);
        });
        pick(form, R.id.specialline_add_rl_addservice, SpecialLineAddItemAddedServiceActivity.class, services -> {
            ListView rows = services.findViewById(R.id.specialLineadd_days);
            // getChildAt returns only laid-out rows; 1600 pixels of height makes rows 0 and 2 both
            // exist as children before their boxes are checked.
            rows.layout(0, 0, 480, 1600);
            ((CheckBox) rows.getChildAt(0).findViewById(R.id.item_specialline_cb_addservice)).setChecked(true);
            ((CheckBox) rows.getChildAt(2).findViewById(R.id.item_specialline_cb_addservice)).setChecked(true);
            services.findViewById(R.id.specialline_addservice_save).performClick();
        });
        assertEquals("1-2天", text(form, R.id.specialline_add_tv_transDays));
        // The two checked services show joined by 、 in row order.
        assertEquals("上门提货、代收货款", text(form, R.id.specialline_add_tv_addservice));
        type(form, R.id.specialline_add_ed_heavey_price, "320.5");
        type(form, R.id.specialline_add_ed_light_price, "85");
        type(form, R.id.specialline_add_ed_startprice, "60");
        type(form, R.id.specialline_add_ed_person, "李经理");
        type(form, R.id.specialline_add_ed_tele, "13800000002");
        form.findViewById(R.id.speciallineadd_save).performClick();
        TestSupport.waitUntil(form::isFinishing);
        assertEquals("专线提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = line("武汉市洪山区");
        // Picked sites are stored as JSON arrays of id strings.
        assertEquals("[\"70001\"]", stored.get("startSiteIds").toString());
        assertEquals("[\"70002\"]", stored.get("endSiteIds").toString());

        // onRefresh is called directly to reload the list, which should then hold one more line.
        lines.onRefresh();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == before + 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The new line must be the first row.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("武汉市洪山区", TestSupport.text(first.itemView, R.id.item_specialline_tv_start));
        first.itemView.performClick();
        Intent toDetail = shadowOf(lines).getNextStartedActivity();
        // The row passes the server's logisticslineId as the lineId extra, so the detail screen
        // loads that same line.
        assertEquals(FreightServer.s(stored, "logisticslineId"), toDetail.getStringExtra("lineId"));

        SpecialLineDetailsActivity detail = WebsiteScreensTest.start(SpecialLineDetailsActivity.class, toDetail).get();
        // The detail screen fills its fields asynchronously; 320.5 is the heavy price saved above.
        TestSupport.waitUntil(() -> text(detail, R.id.specialline_add_ed_heavey_price).equals("320.5"));
        assertEquals("郑州市金水区", text(detail, R.id.speciallineadd_tv_end));
        assertEquals("上门提货、代收货款", text(detail, R.id.specialline_add_tv_addservice));
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_end_website)).getAdapter().getCount());
        type(detail, R.id.specialline_add_ed_heavey_price, "300");
        detail.findViewById(R.id.speciallinedetail_bt_save).performClick();
        TestSupport.waitUntil(detail::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the change, the stored heavy price reads "300".
        assertEquals("300", FreightServer.s(line("武汉市洪山区"), "heavyPrice"));

        // Reopened with the same intent so the values are reloaded from the server before the
        // delete; a successful delete finishes with code 99 and removes the row.
        SpecialLineDetailsActivity again = WebsiteScreensTest.start(SpecialLineDetailsActivity.class, toDetail).get();
        TestSupport.waitUntil(() -> text(again, R.id.specialline_add_ed_heavey_price).equals("300"));
        again.findViewById(R.id.specialline_detail_delete).performClick();
        TestSupport.waitUntil(again::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(99, shadowOf(again).getResultCode());
        assertNull(line("武汉市洪山区"));
    }

    @Test
    public void addFormChecksInOrder() {
        SpecialLineAddActivity form = WebsiteScreensTest.start(SpecialLineAddActivity.class, new Intent()).get();
        // Tapping the start-site row before a start area is typed stops at the "enter start area"
        // toast.
        form.findViewById(R.id.include_specialline_add_startwebsite).performClick();
        assertEquals("请输入起始地", ShadowToast.getTextOfLatestToast());
        // Save then reports each missing field in a fixed order: heavy price, light price, contact
        // person, transit days and phone format. Each value is filled only after its toast is
        // seen.
        form.findViewById(R.id.speciallineadd_save).performClick();
        assertEquals("请输入重货价格", ShadowToast.getTextOfLatestToast());
        type(form, R.id.specialline_add_ed_heavey_price, "300");
        form.findViewById(R.id.speciallineadd_save).performClick();
        assertEquals("请输入轻货价格", ShadowToast.getTextOfLatestToast());
        type(form, R.id.specialline_add_ed_light_price, "80");
        form.findViewById(R.id.speciallineadd_save).performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        type(form, R.id.specialline_add_ed_person, "李经理");
        form.findViewById(R.id.speciallineadd_save).performClick();
        assertEquals("请输入运输时效", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.specialline_add_tv_transDays)).setText("1-2天");
        // A four-digit number passes the presence check but fails the mobile-format check.
        type(form, R.id.specialline_add_ed_tele, "2345");
        form.findViewById(R.id.speciallineadd_save).performClick();
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theSameRouteIsRefused() {
        SpecialLineAddActivity form = WebsiteScreensTest.start(SpecialLineAddActivity.class, new Intent()).get();
        type(form, R.id.speciallineadd_et_start, "武汉市");
        type(form, R.id.speciallineadd_et_end, "郑州市");
        type(form, R.id.specialline_add_ed_heavey_price, "300");
        type(form, R.id.specialline_add_ed_light_price, "80");
        type(form, R.id.specialline_add_ed_person, "李经理");
        ((TextView) form.findViewById(R.id.specialline_add_tv_transDays)).setText("1-2天");
        type(form, R.id.specialline_add_ed_tele, "13800000002");
        // Every check passes, and the server refuses this start and end pair with "line already
        // exists"; the form stays open.
        form.findViewById(R.id.speciallineadd_save).performClick();
        TestSupport.waitUntil(() -> "专线已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
