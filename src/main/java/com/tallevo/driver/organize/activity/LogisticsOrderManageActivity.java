/*
 * Shows two order lists, own orders and abnormal orders, as two fragments that share one
 * container, with a tab row above them. The starting tab comes from the "typeOrder" intent extra.
 * Clicking a tab restyles its label and underline through selectTab, then changeFragment hides
 * both fragments and either shows the chosen one or adds it. initView must run before setListener
 * and selectTab because both use the views it finds. initData sets mFragmentManager, which
 * changeFragment later relies on.
 */
package com.tallevo.driver.organize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseFragmentActivity;
import com.tallevo.driver.organize.fragment.OrderAbnormalFragment;
import com.tallevo.driver.organize.fragment.OrderOwnFragment;

public class LogisticsOrderManageActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View ownOrderLayout, abnormalOrderLayout;
    private TextView ownOrder, abnormalOrder, tvTitle, tvWebSite,
            tvSpecialLine;
    private View ownOrderLine, abnormalOrderLine;
    private FragmentManager mFragmentManager;
    /**
     * Cached fragment handles; each is null until it is created or found by tag, and onDestroy
     * resets both to null.
     */
    private OrderOwnFragment ownFragment;
    private OrderAbnormalFragment abnormalFragment;
    private ImageView ivback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_logistics_order_manage);
        // A missing or blank extra falls back to tab 0.
        String typeOrder = getIntent().getStringExtra("typeOrder");
        initView();
        setListener();
        // Only the value 1 selects the abnormal tab, e.g. "1" opens it while "0" or "2" opens own
        // orders; a non-numeric value makes parseInt throw NumberFormatException.
        if (typeOrder != null && typeOrder.trim().length() > 0 && Integer.parseInt(typeOrder) == 1) {
            selectTab(1);
            initData(1);
        } else {
            selectTab(0);
            initData(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view analytics event on every return to the foreground, not only on first
        // creation.
        MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_CENTER_ORDER_LIST_UV);
    }

    private void initData(int flag) {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Looking up by tag reuses fragments the manager restored after the activity was
        // recreated, so a second copy is not stacked in the container.
        ownFragment = (OrderOwnFragment) mFragmentManager.findFragmentByTag("ownFragment");
        abnormalFragment = (OrderAbnormalFragment) mFragmentManager.findFragmentByTag("abnormalFragment");
        // Hides any restored fragment first so that only the one chosen by flag stays visible.
        hideAllFrags(ft);
        if (flag == 0) {
            if (ownFragment == null) {
                ownFragment = new OrderOwnFragment();
                ft.add(R.id.order_manager_fragment_container, ownFragment,
                        "ownFragment");
            } else {
                ft.show(ownFragment);
            }
        } else {
            if (abnormalFragment == null) {
                abnormalFragment = new OrderAbnormalFragment();
                ft.add(R.id.order_manager_fragment_container, abnormalFragment,
                        "abnormalFragment");
            } else {
                ft.show(abnormalFragment);
            }
        }
        // The commit is queued, so the added fragment is attached only after this method returns.
        ft.commit();
    }

    private void initView() {
        abnormalOrderLayout = findViewById(R.id.abnormal_order_layout);
        ownOrderLayout = findViewById(R.id.own_order_layout);
        ivback = (ImageView) findViewById(R.id.mimg_left);
        tvTitle = (TextView) findViewById(R.id.mtxt_title);
        tvTitle.setText(getResources().getString(R.string.order_management));
        tvWebSite = (TextView) findViewById(R.id.mtxt_right_website);
        tvSpecialLine = (TextView) findViewById(R.id.mtxt_right_specialline);
        abnormalOrder = (TextView) findViewById(R.id.abnormal_order);
        abnormalOrderLine = findViewById(R.id.abnormal_order_line);
        ownOrder = (TextView) findViewById(R.id.own_order);
        ownOrderLine = findViewById(R.id.own_order_line);
    }

    /**
     * Only restyles the tabs; callers pair it with the matching fragment switch. Index 0
     * highlights own orders, and any other value highlights abnormal orders.
     */
    private void selectTab(int index) {
        if (index == 0) {
            ownOrder.setTextColor(getResources().getColor(R.color.zall_orange));
            ownOrderLine.setBackgroundColor(getResources().getColor(R.color.zall_orange));
            ownOrderLine.setVisibility(View.VISIBLE);
            abnormalOrder.setTextColor(getResources().getColor(R.color.font_color_normal));
            // INVISIBLE rather than GONE keeps the underline's space, so the tab row does not
            // shift when the selection changes.
            abnormalOrderLine.setVisibility(View.INVISIBLE);
        } else {
            abnormalOrder.setTextColor(getResources().getColor(R.color.zall_orange));
            abnormalOrderLine.setBackgroundColor(getResources().getColor(R.color.zall_orange));
            abnormalOrderLine.setVisibility(View.VISIBLE);
            ownOrder.setTextColor(getResources().getColor(R.color.font_color_normal));
            ownOrderLine.setVisibility(View.INVISIBLE);
        }
    }

    private void setListener() {
        ivback.setOnClickListener(this);
        tvWebSite.setOnClickListener(this);
        tvSpecialLine.setOnClickListener(this);
        ownOrderLayout.setOnClickListener(this);
        abnormalOrderLayout.setOnClickListener(this);
    }

    /**
     * Must run after initData, because it uses mFragmentManager without fetching it again. A
     * fragment that already exists is shown and refreshed so that returning to its tab reloads its
     * data. A newly added one is not refreshed.
     */
    public void changeFragment(int index) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // 先将所有的Fragment隐藏，再选择哪个显示
        hideAllFrags(ft);

        if (index == 0) {
            if (ownFragment == null) {
                ownFragment = new OrderOwnFragment();
                ft.add(R.id.order_manager_fragment_container, ownFragment,
                        "ownFragment");
            } else {
                ft.show(ownFragment);
                ownFragment.refreshData();
            }
        } else {
            if (abnormalFragment == null) {
                abnormalFragment = new OrderAbnormalFragment();
                ft.add(R.id.order_manager_fragment_container, abnormalFragment,
                        "abnormalFragment");
            } else {
                ft.show(abnormalFragment);
                abnormalFragment.refreshData();
            }
        }
        ft.commit();

    }

    @Override
    public void onClick(View v) {
        // Each tab click logs its own analytics event, then restyles the tabs and swaps the
        // fragment with the same index, keeping the two in step.
        switch (v.getId()) {
            case R.id.own_order_layout:
                MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_RECEIVED_ORDERS_CLICK);
                selectTab(0);
                changeFragment(0);
                break;
            case R.id.abnormal_order_layout:
                MobclickAgent.onEvent(getThis(), EventId.LOGISTICS_ABNORMAL_ORDERS_CLICK);
                selectTab(1);
                changeFragment(1);
                break;
            case R.id.mimg_left:
                finish();
                break;
        }

    }

    @Override
    public void handleCallBack(Message msg) {

    }

    /**
     * The null checks let this run before either fragment has been created.
     */
    private void hideAllFrags(FragmentTransaction ft) {
        if (abnormalFragment != null) {
            ft.hide(abnormalFragment);
        }
        if (ownFragment != null) {
            ft.hide(ownFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handles drops this activity's references to the fragments once it is
        // destroyed.
        abnormalFragment = null;
        ownFragment = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the abnormal list only when the request code is 1, the result code is 99 and
        // that fragment has been created. Any other result is ignored here.
        if (resultCode == 99 && requestCode == 1 && abnormalFragment != null) {
            abnormalFragment.refreshData();
        }
    }

}
