/*
 * Robolectric tests of company 10002's site screens against the stub server. They cover the list,
 * adding a site with an address picked by search, changing its contact, deleting it, the add
 * form's checks, a refused duplicate name, and the city choice in the address search. The class
 * also holds the static helpers start, listOf and pickAddress that the order and special-line
 * tests reuse. Sites are found on the server by name, and list rows are found by the name in their
 * WebsiteListBean.
 */
package com.tallevo.driver.organize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.StringManager;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.organize.entity.WebsiteListBean;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The company's sites: list, add (address picked by POI search), change and delete, as company 10002. */
@RunWith(RobolectricTestRunner.class)
public class WebsiteScreensTest {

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

    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // Binding the intent to the class lets an intent recorded from another screen, or an empty
        // one, launch exactly this screen.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // setup takes the activity through create, start and resume. The controller is returned so
        // callers can pause and resume it later.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static ListView listOf(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        // Waits for an adapter with at least one row, so an empty list keeps it waiting.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Types a keyword into the address search and picks its first place; the picker's result. */
    static Intent pickAddress(Intent opened, String keyword) {
        // Typing the keyword starts the search. Its first result is clicked, and the picker must
        // finish with result code 1 and a result intent that callers feed back to the screen that
        // opened it.
        AddressInputActivity picker = start(AddressInputActivity.class, opened).get();
        ((EditText) picker.findViewById(R.id.addressinput_actv_input)).setText(keyword);
        ListView places = listOf(picker, R.id.addressinput_route_listview);
        places.performItemClick(places.getChildAt(0), 0, 0);
        assertEquals(1, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    private JsonObject site(String name) {
        for (JsonObject row : server.table("sites")) {
            if (name.equals(FreightServer.s(row, "siteName"))) return row;
        }
        return null;
    }

    /**
     * Returns the adapter position of the named site, or -1 if no row has that name.
     */
    private int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((WebsiteListBean) list.getAdapter().getItem(i)).getSiteName())) return i;
        }
        return -1;
    }

    private WebsiteAddActivity fillAddForm(String name, String phone) {
        WebsiteAddActivity add = start(WebsiteAddActivity.class, new Intent().putExtra("addweb_flags", "1")).get();
        ((EditText) add.findViewById(R.id.website_detail_second_branch)).setText(name);
        ((EditText) add.findViewById(R.id.website_detail_third_appr)).setText("王站长");
        ((EditText) add.findViewById(R.id.website_detail_fourth_phone)).setText(phone);
        return add;
    }

    @Test
    public void addListChangeAndDeleteASite() {
        ActivityController<WebsiteActivity> listScreen = start(WebsiteActivity.class, new Intent().putExtra("choose_type", "1"));
        WebsiteActivity sites = listScreen.get();
        ListView list = listOf(sites, R.id.website_listview);
        int before = list.getAdapter().getCount();

        sites.findViewById(R.id.website_rly_add).performClick();
        Intent toAdd = shadowOf(sites).getNextStartedActivity();
        assertEquals(WebsiteAddActivity.class.getName(), toAdd.getComponent().getClassName());
        WebsiteAddActivity add = fillAddForm("光谷站点", "13912345678");
        add.findViewById(R.id.rl_web_adress).performClick();
        Intent toPicker = shadowOf(add).getNextStartedActivity();
        // Hands the picker's result back with the same code 1 it set, so the add form fills in the
        // picked address.
        shadowOf(add).receiveResult(toPicker, 1, pickAddress(toPicker, "光谷"));
        assertEquals("光谷广场", TestSupport.text(add, R.id.website_detail_second_place));
        add.findViewById(R.id.bt_add_save).performClick();
        TestSupport.waitUntil(add::isFinishing);
        assertEquals("网点提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = site("光谷站点");
        assertEquals("光谷广场", FreightServer.s(stored, "detailAddress"));
        // The latitude of the picked place is stored as the string "30.5053".
        assertEquals("30.5053", FreightServer.s(stored, "latitude"));

        // Pausing and resuming the list screen makes it load again, and that reload brings in the
        // new site.
        listScreen.pause().resume();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == before + 1);
        int row = rowOf(list, "光谷站点");
        // The row is found by name rather than by position, so the test does not depend on list
        // order.
        list.performItemClick(null, row, row);
        Intent toDetail = shadowOf(sites).getNextStartedActivity();
        assertEquals(FreightServer.s(stored, "siteId"), toDetail.getStringExtra("siteId"));

        WebsiteDetailsActivity detail = start(WebsiteDetailsActivity.class, toDetail).get();
        TextView contact = detail.findViewById(R.id.website_detail_third_appr);
        // The detail screen loads asynchronously; the contact entered at creation shows the site
        // has arrived.
        TestSupport.waitUntil(() -> "王站长".equals(contact.getText().toString()));
        contact.setText("赵站长");
        detail.findViewById(R.id.bt_save).performClick();
        TestSupport.waitUntil(detail::isFinishing);
        assertEquals("网点信息修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("赵站长", FreightServer.s(site("光谷站点"), "linkName"));

        // Reopened so the changed contact is read back from the server before the delete.
        WebsiteDetailsActivity again = start(WebsiteDetailsActivity.class, toDetail).get();
        TestSupport.waitUntil(() -> "赵站长".equals(TestSupport.text(again, R.id.website_detail_third_appr)));
        again.findViewById(R.id.tv_web_delete).performClick();
        TestSupport.waitUntil(again::isFinishing);
        assertEquals("网点删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(site("光谷站点"));

        WebsiteDetailsActivity gone = start(WebsiteDetailsActivity.class, toDetail).get();
        // For a deleted site, the test waits for the loading dialog to close. Save must then leave
        // the screen open.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        gone.findViewById(R.id.bt_save).performClick();
        assertFalse(gone.isFinishing());
    }

    @Test
    public void addFormChecksComeFirst() {
        // An empty phone is the first thing save reports, even with the address still unset.
        WebsiteAddActivity add = fillAddForm("汉阳站点", "");
        add.findViewById(R.id.bt_add_save).performClick();
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.website_detail_fourth_phone)).setText("13912345678");
        add.findViewById(R.id.bt_add_save).performClick();
        assertEquals("请选择网点地址", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.website_detail_second_place)).setText("武汉市汉阳区");
        ((EditText) add.findViewById(R.id.website_detail_fourth_phone)).setText("12345");
        add.findViewById(R.id.bt_add_save).performClick();
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aSiteNameIsUsedOncePerCompany() {
        WebsiteAddActivity add = fillAddForm("汉口北站点", "13912345678");
        ((TextView) add.findViewById(R.id.website_detail_second_place)).setText("武汉市黄陂区");
        add.findViewById(R.id.bt_add_save).performClick();
        TestSupport.waitUntil(() -> "网点提交失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void addressSearchLooksInTheChosenCity() {
        AddressInputActivity picker = start(AddressInputActivity.class, new Intent()).get();
        picker.findViewById(R.id.addressinput_bt_locationcity).performClick();
        PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView cityList = cities.getContentView().findViewById(R.id.lv_pop_addressinput_locationcity);
        // Picks the sixth row of the city popup, which the button then shows as 北京.
        cityList.performItemClick(null, 5, 5);
        assertEquals("北京", TestSupport.text(picker, R.id.addressinput_bt_locationcity));
        ((EditText) picker.findViewById(R.id.addressinput_actv_input)).setText("站");
        ListView places = listOf(picker, R.id.addressinput_route_listview);
        // Searching 站 within that city gives exactly one place, and its result intent carries the
        // address 北京西站 and the city 北京市 under the StringManager keys.
        assertEquals(1, places.getAdapter().getCount());
        places.performItemClick(null, 0, 0);
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("北京西站", picked.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS));
        assertEquals("北京市", picked.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN));
    }
}
