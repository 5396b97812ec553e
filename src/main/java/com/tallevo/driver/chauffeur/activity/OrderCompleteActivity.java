/*
 * Shows the completed-order screen, reading the order amount and the consignee's phone from the
 * launching intent's extras "money" and "phone". From there the driver can leave through the back
 * arrow or the continue-taking-orders button, both of which call mApplication.exit(), or open the
 * dialer for the consignee. Clicks on the title do nothing.
 */
package com.tallevo.driver.chauffeur.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseActivity;

/**
 * 订单完成的界面
 */
public class OrderCompleteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 收货方联系电话
     */
    private String linkManPhone = "";
    private String orderMoney = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete);
        // Listeners and the amount text are only set up when extras are present; without them the
        // layout shows but no button responds.
        if (getIntent() != null && getIntent().getExtras() != null) {
            linkManPhone = getIntent().getExtras().getString("phone");
            orderMoney = getIntent().getExtras().getString("money");
            initView();
        }

    }

    private void initView() {
        //标题
        TextView txtTitle = (TextView) findViewById(R.id.mtxt_title);
        txtTitle.setText(getResources().getString(R.string.order_complete));
        findViewById(R.id.mtxt_title).setOnClickListener(this);
        findViewById(R.id.title_img_left).setOnClickListener(this);
        findViewById(R.id.continue_listen).setOnClickListener(this);
        findViewById(R.id.link_man).setOnClickListener(this);

        ((TextView) findViewById(R.id.order_money)).setText(orderMoney + "元");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击左边按钮
            case R.id.title_img_left:
                mApplication.exit();
                break;
            //继续接单
            case R.id.continue_listen:
                // The analytics event is logged before exit so the click is recorded even though
                // the app is being left.
                MobclickAgent.onEvent(this, EventId.ORDER_COMPLETE_KEEP_RECEIVE_CLICK);
                mApplication.exit();
                break;
            //联系收货人
            case R.id.link_man:
                MobclickAgent.onEvent(this, EventId.ORDER_COMPLETE_CONTACT_CONSIGNEE_CLICK);
                // ACTION_DIAL only pre-fills the dialer with the number; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + linkManPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // 点击title
            case R.id.mtxt_title:
                // Listed only so title taps are consumed without any action.
                break;
        }
    }
}
