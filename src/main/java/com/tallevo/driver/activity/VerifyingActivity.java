/*
 * Shows a fixed "under review" screen with the title's left image hidden. Its button opens the
 * driver market or the logistics home, chosen by the "roleType" extra, and then finishes this
 * screen. The phone text opens the dialer. initData reads roleType once at creation, and onClick
 * uses it later.
 */
package com.tallevo.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.chauffeur.activity.DriverMarketActivity;
import com.tallevo.driver.organize.activity.LogisticsHomeActivity;

/**
 * 审核提示Activity
 */
public class VerifyingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgLeft;
    private Button btnGotoHall;
    private TextView txtTitle;
    private TextView txtVisitorPhone;
    private String roleType;   //roleType=driver司机  roleType=logistics 物流

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifying);

        initView();
        initData();
        initListen();
    }

    private void initData() {
        // Holds null when the caller passes no "roleType" extra.
        roleType = getIntent().getStringExtra("roleType");
    }

    private void initView() {
        imgLeft = (ImageView) findViewById(R.id.title_img_left);
        imgLeft.setVisibility(View.GONE);
        txtTitle = (TextView) findViewById(R.id.mtxt_title);
        txtTitle.setText("审核中");
        btnGotoHall = (Button) findViewById(R.id.btn_goto_hall);
        txtVisitorPhone = (TextView) findViewById(R.id.tv_visitor_phone);
    }

    private void initListen() {
        btnGotoHall.setOnClickListener(this);
        txtVisitorPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_goto_hall:
                // Any other or missing roleType starts no screen, but finish() below still closes
                // this one.
                if ("driver".equals(roleType)) {
                    intent.setClass(this, DriverMarketActivity.class);
                    startActivity(intent);
                } else if ("logistics".equals(roleType)) {
                    intent.setClass(this, LogisticsHomeActivity.class);
                    startActivity(intent);
                }
                finish();

                break;
            case R.id.tv_visitor_phone:
                // ACTION_DIAL opens the dialer with the number filled in, so no CALL_PHONE
                // permission is needed.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false without calling the superclass, so Activity's default key handling, including
     * for the back key, does not run on this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
