/*
 * Lets a signed-in user choose personal or logistics verification, each behind a confirmation
 * dialog, or log out. The back arrow is hidden and onKeyDown swallows every key, so leaving this
 * screen takes one of those three actions.
 */
package com.tallevo.driver.ownbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.ownbiz.util.UserInfoStore;
import com.tallevo.driver.view.ConfirmDialog;
import com.tallevo.driver.view.ConfirmListener;

public class ChooseIdentityActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout identityPersonalLayout;
    private LinearLayout logisticsLayout;
    private String exitLogin;
    //退出
    private TextView logoutText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_identity);

        // initViews must come before setListeners, which attaches listeners to the views it finds.
        initViews();
        setListeners();
        initData();
    }

    private void initData() {
        readExitLogin();
    }
    private void readExitLogin() {
        Intent extraIntent = getIntent();
        exitLogin = extraIntent.getStringExtra("exitLogin");
    }
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.commonBackButton);
        backButton.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.turnTitleText);
        titleText.setText("选择认证身份");

        // The "退出" button is always shown here, unlike the logistics screen, where it depends on
        // an intent extra.
        logoutText = (TextView) findViewById(R.id.turnNext);
        logoutText.setText("退出");
        logoutText.setVisibility(View.VISIBLE);
        identityPersonalLayout = (LinearLayout) findViewById(R.id.identity_personal_layout);
        logisticsLayout = (LinearLayout) findViewById(R.id.identity_logistics_layout);
    }
    private void setListeners(){
        identityPersonalLayout.setOnClickListener(this);
        logisticsLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.identity_personal_layout:
                // Confirming opens AuthenticationActivity without finishing this screen, so it
                // stays underneath. Cancel does nothing and leaves the user here.
                ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent personalIntent = new Intent();
                        personalIntent.setClass(ChooseIdentityActivity.this, AuthenticationActivity.class);
                        startActivity(personalIntent);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, 2130968685);

                // The title and message come from string resources and are set on the dialog after
                // show().
                confirmDialog.show();
                confirmDialog.setTitle(getString(R.string.alert_title_personal));
                confirmDialog.setMessage(getString(R.string.alert_content_personal));
                break;
            case R.id.identity_logistics_layout:
                ConfirmDialog logisticsDialog = new ConfirmDialog(this, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent personalIntent = new Intent();
                        personalIntent.setClass(ChooseIdentityActivity.this, AuthenticateLogisticsActivity.class);
                        startActivity(personalIntent);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, 2130968685);

                logisticsDialog.show();
                logisticsDialog.setTitle(getString(R.string.alert_title_logistics));
                logisticsDialog.setMessage(getString(R.string.alert_content_logistics));
                break;
            case R.id.turnNext:
                // Stored user info is cleared before LoginActivity is started and the application
                // logs out. The logistics screen's logout does not call UserInfoStore.clear.
                UserInfoStore.clear(context);
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                ((MyApplication) getApplication()).logout();
                break;
            default:
                break;
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Returns false for every key without calling super, so Back never closes this screen.
            return false;
    }
}
