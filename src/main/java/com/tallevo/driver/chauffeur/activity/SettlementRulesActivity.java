/*
 * Shows a static settlement-rules screen. onCreate drops the window title and inflates the layout,
 * then sets up the title bar: it sets the title text, hides the right button and makes the back
 * arrow finish the activity. initData and initListeners are called afterwards but are empty.
 */
package com.tallevo.driver.chauffeur.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.view.OnBackClickListener;
import com.tallevo.driver.view.TitleBarView;

/**
 * 结算规则
 */
public class SettlementRulesActivity extends BaseActivity {
    private Context context;
    private TitleBarView titleBar; // 标题栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android throws once the
        // content has been set, so these two lines cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_settlement_rules);
        context = this;

        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (TitleBarView) findViewById(R.id.title_new_settlement_rules);
        titleBar.setRightBtnVisable(false);
        titleBar.setTitle(getResources().getString(R.string.settlement_rules_new));
        titleBar.setLeftbackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    private void initData() {
    }

    private void initListeners() {
    }
}
