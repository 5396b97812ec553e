/*
 * Tests the earnings screens for driver 10801: the overview, pending settlement, pending platform
 * awards, and the settled income and award tabs. seedDriver resets this driver's rows on the stub
 * server before each test. From those rows the expected figures follow: 12 pending income rows at
 * 10 each give 120.00, the one pending bonus of 5 brings the total to 125.00, the settled income
 * is 88.50, and the settled bonuses are 20 and 30. MapPreviewsTest also uses seedDriver and DRIVER
 * as its logged-in driver.
 */
package com.tallevo.driver.chauffeur.activity;

import static com.tallevo.driver.TestSupport.server;
import static com.tallevo.driver.TestSupport.text;
import static com.tallevo.driver.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.chauffeur.Fragment.PlatformAwardFragment;
import com.tallevo.driver.chauffeur.Fragment.SettlementIncomeFragment;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Pending settlement, pending platform awards and the settled tabs of a driver with income of its own. */
@RunWith(RobolectricTestRunner.class)
public class SettlementScreensTest {

    /**
     * Package-visible, so MapPreviewsTest can use the same driver.
     */
    static final String DRIVER = "10801";

    /** A driver with 12 pending and 1 settled order income rows and 1 pending and 2 settled bonuses. */
    static void seedDriver() {
        FreightServer s = server();
        if (s.member(DRIVER) == null) {
            s.table("members").add(row("{memberId:'" + DRIVER + "',mobile:'13800000801',memberType:'3',certifiedStatus:'9',workStatus:'0'}"));
        }
        s.table("incomes").removeIf(r -> DRIVER.equals(FreightServer.s(r, "memberId")));
        s.table("bonuses").removeIf(r -> DRIVER.equals(FreightServer.s(r, "memberId")));
        s.table("bankCards").removeIf(r -> DRIVER.equals(FreightServer.s(r, "memberId")));
        // Pending income has settleStatus "2": 12 rows with amount 10 each, which makes the 120.00
        // shown as pending.
        for (int i = 1; i <= 12; i++) {
            s.table("incomes").add(row("{memberId:'" + DRIVER + "',orderId:'o" + i + "',amount:'10',orderType:'1',orderTypeDesc:'整车',stopAddress:'站点" + i
                    + "',completeTime:'2026-03-" + (10 + i) + " 12:00:00',settleStatus:'2'}"));
        }
        // The only settled income row (settleStatus "1"); it gives the 88.50 on the settled tab.
        s.table("incomes").add(row("{memberId:'" + DRIVER + "',orderId:'o99',amount:'88.5',orderType:'2',orderTypeDesc:'零担',stopAddress:'汉口',completeTime:'2026-02-01 09:00:00',settleStatus:'1'}"));
        // The one bonus with settleStatus "0" is pending: the first-order bonus of 5. The online
        // and weekly bonuses that follow are settled.
        s.table("bonuses").add(row("{memberId:'" + DRIVER + "',category:'firstOrder',typeName:'首单奖励',bonusAmount:'5',bonusTime:'2026-03-02',settleStatus:'0'}"));
        s.table("bonuses").add(row("{memberId:'" + DRIVER + "',category:'online',typeName:'在线奖励',bonusAmount:'20',bonusTime:'2026-02-02',settleStatus:'1'}"));
        s.table("bonuses").add(row("{memberId:'" + DRIVER + "',category:'weekOrder',typeName:'每周订单奖励',bonusAmount:'30',bonusTime:'2026-02-09',settleStatus:'1'}"));
        UserInfo.memberId = DRIVER;
    }

    /**
     * Parses the single-quoted, unquoted-key JSON used for the seed rows into a Gson object.
     */
    static JsonObject row(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    @Before
    public void setUp() {
        seedDriver();
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    private static String nextScreen(android.app.Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void earningsOverviewShowsPendingTotalsAndOpensItsLists() {
        MyNewEarningsActivity screen = TestSupport.open(MyNewEarningsActivity.class);
        View unbound = screen.findViewById(R.id.my_nobank_card);
        // The no-card panel appears once the overview has loaded, because seedDriver removed every
        // bank card.
        waitUntil(() -> unbound.getVisibility() == View.VISIBLE);
        assertEquals("125.00", text(screen, R.id.total_money));
        assertEquals("120.00", text(screen, R.id.xianjing_icon1));
        assertEquals("5.00", text(screen, R.id.xianjing_icon2));
        assertEquals(View.GONE, screen.findViewById(R.id.my_bank_card).getVisibility());

        unbound.findViewById(R.id.unbind_card_ic).performClick();
        assertEquals("com.tallevo.driver.activity.MyBankCardBindActivity", nextScreen(screen));
        screen.findViewById(R.id.waitsettlement_layout).performClick();
        assertEquals(WaitSettlementActivity.class.getName(), nextScreen(screen));
        screen.findViewById(R.id.platformaward_layout).performClick();
        assertEquals(WaitPlatformAwardActivity.class.getName(), nextScreen(screen));

        // Adding a card on the server and refreshing makes the screen swap to the card view.
        // Clicking that view then opens the settled screen instead of the card-binding one.
        server().table("bankCards").add(row("{bankBindId:'b801',memberId:'" + DRIVER + "',bankName:'工商银行',bankAccountNumber:'6222000011112222'}"));
        screen.onRefresh();
        waitUntil(() -> screen.findViewById(R.id.my_bank_card).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.my_bank_card).performClick();
        assertEquals(HasSettlementActivity.class.getName(), nextScreen(screen));
        screen.findViewById(R.id.titlebar_right).performClick();
        assertEquals("com.tallevo.driver.activity.MyBankCardActivity", nextScreen(screen));
    }

    @Test
    public void pendingSettlementPagesThroughTheDriversIncome() {
        WaitSettlementActivity screen = TestSupport.open(WaitSettlementActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The first load shows 11 items for the 12 pending rows. Loading more reaches 13, and
        // refreshing goes back to the first load's 11.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("待结算收入：￥120.00", text(screen, R.id.incomeText));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contentLayout).getVisibility());

        screen.onLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        screen.onRefresh();
        waitUntil(() -> !screen.refreshLayout.isRefreshing());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void pendingAwardsShowTotalsAndRows() {
        WaitPlatformAwardActivity screen = TestSupport.open(WaitPlatformAwardActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("￥5.00", text(screen, R.id.tv_first_order_bonus));
        // The online bonus is settled, so its pending total is 0.00.
        assertEquals("￥0.00", text(screen, R.id.tv_online_bonus));

        screen.findViewById(R.id.tv_contact_button).performClick();
        Intent dial = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void settledScreenHasIncomeAndAwardTabs() {
        HasSettlementActivity screen = TestSupport.open(HasSettlementActivity.class);
        List<android.support.v4.app.Fragment> pages = screen.getSupportFragmentManager().getFragments();
        // Waits until both tabs exist and each has loaded: one settled income row and two settled
        // bonuses.
        waitUntil(() -> pages.size() == 2 && ((SettlementIncomeFragment) pages.get(0)).recyclerView.getAdapter().getItemCount() == 1
                && ((PlatformAwardFragment) pages.get(1)).recyclerView.getAdapter().getItemCount() == 2);
        View income = pages.get(0).getView();
        assertEquals("已结算收入：￥88.50", text(income, R.id.fm_settlementincome_total_txt));
        // The weekly order bonus of 30 is one of the two settled bonuses.
        assertEquals("￥30.00", text(pages.get(1).getView(), R.id.weekOrderBonusText));

        income.findViewById(R.id.fm_settlementincome_goto_detail).performClick();
        assertEquals("com.tallevo.driver.activity.MyEarningsActivity",
                shadowOf(screen.getApplication()).getNextStartedActivity().getComponent().getClassName());
        pages.get(1).getView().findViewById(R.id.helpText).performClick();
        assertEquals("com.tallevo.driver.activity.HelpActivity",
                shadowOf(screen.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownCallerGetsTheServersMessageAndTheRetryView() {
        // With no member id the server answers with its expired-login message. The screen then
        // shows its retry view and keeps the content hidden.
        UserInfo.memberId = "";
        WaitSettlementActivity screen = TestSupport.open(WaitSettlementActivity.class);
        waitUntil(() -> screen.noNetWorkView.getVisibility() == View.VISIBLE);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.contentLayout).getVisibility() != View.VISIBLE);
    }
}
