/*
 * Shows settled earnings as two swipeable tabs, a settlement-income page and a platform-award
 * page, under a title bar whose back button closes the screen. onCreate must look up the pager and
 * tab views before initTitles, because setupViewPager binds the adapter and the tab strip to them.
 */
package com.tallevo.driver.chauffeur.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseFragmentActivity;
import com.tallevo.driver.chauffeur.Fragment.PlatformAwardFragment;
import com.tallevo.driver.chauffeur.Fragment.SettlementIncomeFragment;
import com.tallevo.driver.chauffeur.adapter.EarningsPagerAdapter;
import com.tallevo.driver.view.OnBackClickListener;
import com.tallevo.driver.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已结算
 */

public class HasSettlementActivity extends BaseFragmentActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>();
    private EarningsPagerAdapter pagerAdapter;
    private TitleBarView titleBar;
    private SettlementIncomeFragment incomeFragment;
    private PlatformAwardFragment awardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_settlement);
        initViews();
        initTitles();
        initEmpty();
    }

    private void initViews() {
        initTitleBar();
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void initTitleBar() {
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setRightBtnVisable(false);
        titleBar.setTitle(getResources().getString(R.string.income_title_settlement));
        titleBar.setLeftbackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                HasSettlementActivity.this.finish();
            }
        });
    }

    private void initTitles() {
        // Tab titles come from a string array resource and are handed to the adapter together with
        // the fragment list, matched by position.
        titles = getResources().getStringArray(R.array.arr_income_pager_settlement_titles);
        setupViewPager();
    }

    private void setupViewPager() {
        incomeFragment = new SettlementIncomeFragment();
        awardFragment = new PlatformAwardFragment();
        // The order of this list sets the page order: income first, award second.
        fragments.add(incomeFragment);
        fragments.add(awardFragment);
        pagerAdapter = new EarningsPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages created while the driver swipes between them.
        viewPager.setOffscreenPageLimit(2);
        // This runs after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initEmpty() {
    }

    @Override
    protected void onDestroy() {
        // The fragment references are dropped before the superclass tears down the activity.
        incomeFragment = null;
        awardFragment = null;
        super.onDestroy();
    }
}
