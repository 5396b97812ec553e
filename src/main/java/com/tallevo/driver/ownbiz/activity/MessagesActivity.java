package com.tallevo.driver.ownbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.R;
import com.tallevo.driver.UmengEvents;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.MessageBean;
import com.tallevo.driver.api.entity.MessageBeanRows;
import com.tallevo.driver.api.entity.QueryMessageCondition;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Message centre with three fixed entries. Each entry shows an unread badge and its latest
 * content, and tapping it opens that entry's list page.
 */
public class MessagesActivity extends BaseActivity implements View.OnClickListener {
    private View backView;
    private TextView titleView;
    private View systemMsgView, actMsgView, aidMsgView;

    LoadingDataDialog loadingDialog;

    /**
     * 系统消息，问题回复，活动消息未读消息数显示。
     */
    private TextView unreadBadge1, unreadBadge2, unreadBadge3;
    /**
     * 最新内容
     */
    private TextView contentView1, contentView2, contentView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        // Shown here and dismissed only in the request callbacks of loadUnreadNum.
        loadingDialog = new LoadingDataDialog();
        loadingDialog.show(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched again every time this page returns to the front, so badges refresh
        // after a list page is closed.
        loadUnreadNum();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.message_center));
        backView = findViewById(R.id.title_back);
        backView.setOnClickListener(this);
        systemMsgView = findViewById(R.id.activity_messages_type1);
        actMsgView = findViewById(R.id.activity_messages_type2);
        aidMsgView = findViewById(R.id.activity_messages_type3);
        systemMsgView.setOnClickListener(this);
        actMsgView.setOnClickListener(this);
        aidMsgView.setOnClickListener(this);
        unreadBadge1 = (TextView) findViewById(R.id.adapter_type_messages_unread1);
        unreadBadge2 = (TextView) findViewById(R.id.adapter_type_messages_unread2);
        unreadBadge3 = (TextView) findViewById(R.id.adapter_type_messages_unread3);
        contentView1 = (TextView) findViewById(R.id.adapter_type_messages_content1);
        contentView2 = (TextView) findViewById(R.id.adapter_type_messages_content2);
        contentView3 = (TextView) findViewById(R.id.adapter_type_messages_content3);
    }

    /**
     * 加载系统消息，活动消息，问题回复的未读消息数。
     */
    private void loadUnreadNum() {
        // Without a logged-in member no request is sent and only a toast is shown.
        if (!TextUtils.isEmpty(UserSession.memberId)) {
            CommonService service = RetrofitClient.getInstance().create(CommonService.class);
            QueryMessageCondition condition = new QueryMessageCondition();
            condition.setMemberId(UserSession.memberId);
            condition.setAppType("3");

            BaseEntity<QueryMessageCondition> baseEntity = new BaseEntity<>();
            baseEntity.setMemberId(UserSession.memberId);
            baseEntity.setForm(condition);

            Call<BaseCallModel<MessageBeanRows>> call
                    = service.getCataUnreadNum(new Gson().toJson(baseEntity));


            MyCallback<BaseCallModel<MessageBeanRows>> myCallback =
                    new MyCallback<BaseCallModel<MessageBeanRows>>(requestContext) {
                        @Override
                        public void onSuc(Response<BaseCallModel<MessageBeanRows>> response) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            MessageBeanRows rows = response.body().data;
                            // Null or empty rows leave the previous badges and contents unchanged.
                            if (rows != null && rows.getRows() != null && rows.getRows().size() > 0) {
                                showSummaries(rows.getRows());
                            }
                        }

                        @Override
                        public void onFail(String error_msg, int error_code) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.show(MessagesActivity.this.activity, error_msg);
                        }
                    };

            call.enqueue(myCallback);
        } else {
            ToastUtil.show(this, getResources().getString(R.string.app_need_log_first));
        }
    }

    /**
     * 显示未读消息摘要
     */
    final void showSummaries(List<MessageBean> messageBeanList) {
        // Reads rows 0, 1 and 2 by position, so the list must hold at least three entries, in the
        // order of the type1, type2 and type3 views.
        String num1 = messageBeanList.get(0).getUnreadNumDesc(), num2 = messageBeanList.get(1).getUnreadNumDesc(), num3 = messageBeanList.get(2).getUnreadNumDesc();
        String content1 = messageBeanList.get(0).getFirstContent(), content2 = messageBeanList.get(1).getFirstContent(), content3 = messageBeanList.get(2).getFirstContent();
        contentView1.setText(content1);
        contentView2.setText(content2);
        contentView3.setText(content3);

        // Badge rule, repeated for all three: blank text hides the badge, a count above 99 shows
        // "99", a count below 1 hides it, and any other count is shown as sent. Example: "150"
        // shows "99", "0" is hidden, "7" shows "7".
        if (num1 == null || num1.equals("") || num1.trim().length() <= 0) {
            unreadBadge1.setVisibility(View.GONE);
        } else {
            unreadBadge1.setVisibility(View.VISIBLE);
            // From here the text must parse as an integer; the blank case is handled above.
            if (Integer.parseInt(num1) > 99) {
                unreadBadge1.setText("99");
            } else if (Integer.parseInt(num1) < 1) {
                unreadBadge1.setVisibility(View.GONE);
            } else {
                unreadBadge1.setText(num1);
            }
        }

        if (num2 == null || num2.equals("") || num2.trim().length() <= 0) {
            unreadBadge2.setVisibility(View.GONE);
        } else {
            unreadBadge2.setVisibility(View.VISIBLE);
            if (Integer.parseInt(num2) > 99) {
                unreadBadge2.setText("99");
            } else if (Integer.parseInt(num2) < 1) {
                unreadBadge2.setVisibility(View.GONE);
            } else {
                unreadBadge2.setText(num2);
            }
        }

        if (num3 == null || num3.equals("") || num3.trim().length() <= 0) {
            unreadBadge3.setVisibility(View.GONE);
        } else {
            unreadBadge3.setVisibility(View.VISIBLE);
            if (Integer.parseInt(num3) > 99) {
                unreadBadge3.setText("99");
            } else if (Integer.parseInt(num3) < 1) {
                unreadBadge3.setVisibility(View.GONE);
            } else {
                unreadBadge3.setText(num3);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by the three list cases; the back case does not use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case  R.id.activity_messages_type1:
                // Each entry logs its analytics event before opening its page.
                MobclickAgent.onEvent(this, UmengEvents.SYSTEM_MESSAGE);
                intent.setClass(context, SystemMessageActivity.class);
                startActivity(intent);
                break;
            case  R.id.activity_messages_type2:
                MobclickAgent.onEvent(this, UmengEvents.ACT_MESSAGE);
                intent.setClass(context, MyMessageActActivity.class);
                startActivity(intent);
                break;
            case  R.id.activity_messages_type3:
                MobclickAgent.onEvent(this, UmengEvents.AID_MESSAGE);
                intent.setClass(context, MyMessageAidActivity.class);
                startActivity(intent);
                break;

        }
    }
}
