/*
 * Runs the earnings and bank-card screens as driver 10001 against the stub server. The earnings
 * test works out its expected total from the seeded orders and compares it with the screen. The
 * card tests fill the bind form field by field and read each validation toast. They then check the
 * stored card record, the card list, unbinding, and a duplicate company card being refused.
 * Cleanup after each test removes every card of driver 10001, so cards() starts empty.
 */
package com.tallevo.driver.activity;

import static com.tallevo.driver.TestSupport.text;
import static com.tallevo.driver.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

/** My earnings, binding a personal or company card, the card list and unbinding, as driver 10001. */
@RunWith(RobolectricTestRunner.class)
public class EarningsAndBankCardTest {

    private FreightServer server;

    @Before
    public void logIn() {
        server = TestSupport.server();
        UserInfo.memberId = "10001";
        UserInfo.memberType = "3";
        UserInfo.ucenterId = "uc10001";
    }

    @After
    public void logOut() {
        // cards() and the size checks depend on this, because both tests bind cards for the same
        // member.
        server.table("bankCards").removeIf(card -> "10001".equals(FreightServer.s(card, "memberId")));
        TestSupport.logOut();
    }

    private static void fill(View form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    private static void awaitToast(String text) {
        // showedToast matches any toast with exactly this text. The fallback accepts a latest
        // toast that contains it, and String.valueOf makes a missing toast "null" rather than
        // throwing.
        waitUntil(() -> ShadowToast.showedToast(text) || String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }

    /** Driver 10001's cards on the server. */
    private List<JsonObject> cards() {
        return server.table("bankCards").stream().filter(c -> "10001".equals(FreightServer.s(c, "memberId"))).collect(Collectors.toList());
    }

    @Test
    public void earningsShowTheSumOfCompletedOrdersAndOfferBinding() {
        // The expected total is the sum of orderAmount over the driver's status "99" orders.
        // BigDecimal keeps the sum exact; setScale(2) turns 120 into "120.00", and it throws if a
        // seeded amount has more than two decimals.
        BigDecimal sum = BigDecimal.ZERO;
        int completed = 0;
        for (JsonObject o : server.table("orders")) {
            if ("10001".equals(FreightServer.s(o, "carrierId")) && "99".equals(FreightServer.s(o, "orderStatus"))) {
                sum = sum.add(new BigDecimal(FreightServer.s(o, "orderAmount")));
                completed++;
            }
        }
        final int rows = completed;
        ActivityController<MyEarningsActivity> controller = Robolectric.buildActivity(MyEarningsActivity.class).setup();
        MyEarningsActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Both counts are awaited, because the rows are later read through getChildAt, which sees
        // only laid-out views.
        waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);

        assertEquals(sum.setScale(2).toPlainString(), text(screen, R.id.myearning_tv_totalvalue));
        // The last laid-out row is expected to be the seeded income of 120 paid from that mobile.
        assertEquals("+120", text(list.getChildAt(rows - 1), R.id.item_incomedetail_tv_totalAmount));
        assertEquals("来自13900000041", text(list.getChildAt(rows - 1), R.id.item_incomedetail_tv_payerMobile));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.include_myearings_unbindcard).getVisibility());

        screen.findViewById(R.id.myearning_iv_toBankcard).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyBankCardBindActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void personalCardIsCheckedStoredListedAndUnbound() {
        MyBankCardBindActivity bind = TestSupport.open(MyBankCardBindActivity.class);
        // The form is a fragment added after setup, so its confirm button appears only later.
        waitUntil(() -> bind.findViewById(R.id.bankcardBind_affirm_per) != null);
        View form = bind.findViewById(R.id.backcard_fragment_container);
        View ok = form.findViewById(R.id.bankcardBind_affirm_per);

        // The checks come in a fixed order: name, account, ID, then phone. Each fill fixes only
        // the field the last toast named; a 9-digit account, a 14-digit ID and a 5-digit phone are
        // each refused.
        ok.performClick();
        assertEquals("请填写账户姓名", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.bankcardBind_personalName, "张师傅");
        fill(form, R.id.bankcardBind_bank_subbranch_per, "光谷支行");
        fill(form, R.id.bankcardBind_cardAccount_per, "622200123");
        ok.performClick();
        assertEquals("请填写正确的银行账号", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.bankcardBind_cardAccount_per, "6222001234567890");
        fill(form, R.id.bankcardBind_holderName_per, "张师傅");
        fill(form, R.id.bankcardBind_holderID_per, "42010119800101");
        ok.performClick();
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.bankcardBind_holderID_per, "420101198001011234");
        fill(form, R.id.bankcardBind_holderPhone_per, "12345");
        ok.performClick();
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.bankcardBind_holderPhone_per, "13800000001");
        ok.performClick();

        awaitToast("银行卡绑定成功！");
        assertTrue(bind.isFinishing());
        assertEquals(1, cards().size());
        assertEquals("PERSON", FreightServer.s(cards().get(0), "customerType"));
        assertEquals("PRIVATE", FreightServer.s(cards().get(0), "bankAccountType"));
        // No bank name is typed into the form, yet the stored card is expected to carry this one.
        assertEquals("中国工商银行", FreightServer.s(cards().get(0), "bankName"));

        ActivityController<MyBankCardActivity> controller = Robolectric.buildActivity(MyBankCardActivity.class).setup();
        MyBankCardActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.mybankcard_list_recycler_view);
        waitUntil(() -> rows.getChildCount() == 1);
        // The list shows only the last four digits, "7890" of 6222001234567890.
        assertEquals("尾号 7890储蓄卡", text(rows.getChildAt(0), R.id.item_bankcard_listview_cardNumber));

        rows.getChildAt(0).findViewById(R.id.item_bankcard_listview_bt_unbind).performClick();
        awaitToast("解绑成功");
        waitUntil(() -> rows.getChildCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.mybankcard_list_tv_empty).getVisibility());
        assertTrue(cards().isEmpty());
        controller.pause().stop().destroy();
    }

    @Test
    public void companyCardIsStoredAndTheSameCardIsRefusedTwice() {
        // The same company details go in twice. Round 0 is stored and the screen closes; round 1
        // is refused as already bound, and the screen stays open.
        for (int round = 0; round < 2; round++) {
            MyBankCardBindActivity bind = TestSupport.open(MyBankCardBindActivity.class);
            RadioGroup tabs = bind.findViewById(R.id.backcardbind_radiogroup);
            // The second radio button swaps in the company form, so the wait is for its own
            // confirm button.
            tabs.getChildAt(1).performClick();
            waitUntil(() -> bind.findViewById(R.id.bankcardBind_affirm_enp) != null);
            View form = bind.findViewById(R.id.backcard_fragment_container);
            View ok = form.findViewById(R.id.bankcardBind_affirm_enp);
            if (round == 0) {
                ok.performClick();
                assertEquals("请填写开户企业名称", ShadowToast.getTextOfLatestToast());
            }
            fill(form, R.id.bankcardBind_enterpriseName, "汉通物流有限公司");
            fill(form, R.id.bankcardBind_bank_subbranch_enp, "江汉支行");
            fill(form, R.id.bankcardBind_cardAccount_enp, "4100123456789");
            fill(form, R.id.bankcardBind_holderName_enp, "李经理");
            fill(form, R.id.bankcardBind_holderID_enp, "420101197501011234");
            fill(form, R.id.bankcardBind_holderPhone_enp, "13800000002");
            ok.performClick();
            awaitToast(round == 0 ? "银行卡绑定成功！" : "该银行卡已绑定");
            assertEquals(round == 0, bind.isFinishing());
        }
        // One card after both rounds shows the refused attempt stored nothing.
        assertEquals(1, cards().size());
        assertEquals("ENTERPRISE", FreightServer.s(cards().get(0), "customerType"));
        assertEquals("汉通物流有限公司", FreightServer.s(cards().get(0), "accountName"));
    }
}
