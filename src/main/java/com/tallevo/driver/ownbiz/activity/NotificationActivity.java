/*
 * Routes a tapped push notification. onCreate reads the extras, may start a target screen, then
 * finishes at once so this activity is never left visible. Type "3" opens WebViewActivity with the
 * notification value as its URL. Type "2" with notification GATHER_ORDER_DETAIL opens the order
 * detail for orderId. Any other values, or missing extras, just close.
 */
package com.tallevo.driver.ownbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tallevo.driver.activity.WebViewActivity;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.chauffeur.activity.CentralizeOrderDtlActivity;

/**
 * 推送的notification的点击事件处理，
 */
public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleNotification();
        // Runs after any startActivity call, so pressing back from the opened screen skips this
        // empty activity.
        finish();
    }

    //判读跳转到哪个页面
    private void handleNotification() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            if(TextUtils.equals(bundle.getString("notification_type"),"3")){
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", bundle.getString("notification"));
                intent.putExtra("title", "货运助手");
                startActivity(intent);
            } else if(TextUtils.equals(bundle.getString("notification_type"),"2")&&TextUtils.equals(bundle.getString("notification"),"GATHER_ORDER_DETAIL")){
                Intent intent = new Intent();
                intent.putExtra("order_key", bundle.getString("orderId"));
                intent.setClass(NotificationActivity.this, CentralizeOrderDtlActivity.class);
                startActivity(intent);
            }
        }
    }
}
