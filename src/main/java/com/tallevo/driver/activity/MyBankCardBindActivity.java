/*
 * Hosts two bank-card binding forms, personal and enterprise, and switches between them with a
 * radio group. onCreate runs initView, initData and then setListener. That order matters:
 * setListener checks the first radio button, which fires the listener, and the listener reads the
 * fragmentList built in initData. Each selection replaces the container's fragment with the one at
 * the same index as the checked button.
 */
package com.tallevo.driver.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.base.BaseFragmentActivity;
import com.tallevo.driver.fragment.MyBankCardEnterpriseFargment;
import com.tallevo.driver.fragment.MyBankCardPersonalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增银行卡,支持私人.对公两种绑定方式
 *
 */
public class MyBankCardBindActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView titleTextView;
    private RadioGroup mRadioGroup;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybankcard_bind);
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化视图和标题栏
     */
    private void initView() {
        backImageView = (ImageView) findViewById(R.id.im_back);
        titleTextView = (TextView) findViewById(R.id.mtxt_title);
        mRadioGroup = (RadioGroup) findViewById(R.id.backcardbind_radiogroup);
        titleTextView.setText("银行卡绑定");
    }

    /**
     * 设置按钮的监听
     */
    private void setListener() {
        mRadioGroup.setOnCheckedChangeListener(new MyRadidoGroupListener());
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);//初始化点击第一个
        backImageView.setOnClickListener(this);
    }

    /**
     * 初始化 Fragments
     */
    private void initData() {
        // The order must match the radio buttons: index 0 is the personal form and index 1 the
        // enterprise form. Both instances are created once and reused on every switch.
        fragmentList = new ArrayList<Fragment>();
        MyBankCardPersonalFragment paymentDynamicDeclareFragment = new MyBankCardPersonalFragment();
        MyBankCardEnterpriseFargment hotelBankPaymentFragment = new MyBankCardEnterpriseFargment();
        fragmentList.add(paymentDynamicDeclareFragment);
        fragmentList.add(hotelBankPaymentFragment);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                // Logs the analytics event before closing.
                MobclickAgent.onEvent(MyBankCardBindActivity.this.getThis(), EventId.USER_TIEDCARD_BTN_BACK_CLICK);
                finish();
                break;

            default:
                break;
        }

    }

    private class MyRadidoGroupListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Turns the checked id into the child's position; checking the second button gives
            // index 1, the enterprise fragment. This relies on the group's children being exactly
            // the buttons, in fragment order.
            int indexOfChild = group.indexOfChild(group.findViewById(checkedId));
            Fragment fragment = fragmentList.get(indexOfChild);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // replace removes whatever fragment is in the container, so only one form is shown at
            // a time.
            ft.replace(R.id.backcard_fragment_container, fragment);
            ft.commit();

        }

    }

    /**
     * Left empty because this activity issues no requests of its own.
     */
    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
