package com.tallevo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.UserInfo;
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
import retrofit2.Retrofit;

public class MessagesActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private View back;
    private View systemMessage;
    private TextView systemMessageCount;
    private TextView systemMessagePreview;
    private View eventMessage;
    private TextView eventMessageCount;
    private TextView eventMessagePreview;
    private View helperMessage;
    private TextView helperMessageCount;
    private TextView helperMessagePreview;

    private LoadingDataDialog dialog;

    //消息条目
    private List<MessageBean> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        dialog = new LoadingDataDialog();
        dialog.startProgressDialog(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    private void init() {
        title = (TextView) findViewById(R.id.mtxt_title);
        title.setText(getResources().getString(R.string.my_message));
        back = findViewById(R.id.mimg_left);
        back.setOnClickListener(this);

        systemMessage = findViewById(R.id.ll_sys_info);
        eventMessage = findViewById(R.id.ll_act_info);
        helperMessage = findViewById(R.id.ll_aide_info);
        systemMessage.setOnClickListener(this);
        eventMessage.setOnClickListener(this);
        helperMessage.setOnClickListener(this);

        systemMessageCount = (TextView) findViewById(R.id.tv_sys_num);
        eventMessageCount = (TextView) findViewById(R.id.tv_act_num);
        helperMessageCount = (TextView) findViewById(R.id.tv_aide_num);

        systemMessagePreview = (TextView) findViewById(R.id.tv_sys_info_one);
        eventMessagePreview = (TextView) findViewById(R.id.tv_act_info_one);
        helperMessagePreview = (TextView) findViewById(R.id.tv_aide_info_one);
    }

    private void requestData() {
        if (TextUtils.isEmpty(UserInfo.memberId)) {
            ToastUtil.show(this, getResources().getString(R.string.user_info_failed));
            return;
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        CommonService serverService = retrofit.create(CommonService.class);

        QueryMessageCondition paras = new QueryMessageCondition();
        paras.setMemberId(UserInfo.memberId);
        paras.setAppType("3");
        BaseEntity baseEntity = new BaseEntity<>();
        //membrid
        baseEntity.setMemberId(UserInfo.memberId);
        //条件
        baseEntity.setForm(paras);

        Call<BaseCallModel<MessageBeanRows>> call = serverService.getCataUnreadNum(JSON.toJSONString(baseEntity));
        call.enqueue(new MyCallback<BaseCallModel<MessageBeanRows>>() {
            @Override
            public void onSuc(Response<BaseCallModel<MessageBeanRows>> response) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.stopProgressDialog();
                }
                BaseCallModel<MessageBeanRows> baseCallModel = response.body();
                //加载数据
                MessageBeanRows messageBean = baseCallModel.data;
                if (null != messageBean && null != messageBean.getRows() && messageBean.getRows().size() > 0) {
                    bindData(messageBean.getRows());
                }
            }

            @Override
            public void onFail(String message) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.stopProgressDialog();
                }
                ToastUtil.show(mContext, message);
            }
        });
    }

    private void bindData(List<MessageBean> messageBeans) {

        String sysNum = messageBeans.get(0).getUnreadNumDesc();
        String actNum = messageBeans.get(1).getUnreadNumDesc();
        String aidNum = messageBeans.get(2).getUnreadNumDesc();

        String sysOneInfo = messageBeans.get(0).getFirstContent();
        String actOneInfo = messageBeans.get(1).getFirstContent();
        String aidOneInfo = messageBeans.get(2).getFirstContent();

        systemMessagePreview.setText(sysOneInfo);
        eventMessagePreview.setText(actOneInfo);
        helperMessagePreview.setText(aidOneInfo);

        if (sysNum != null && !sysNum.equals("") && sysNum.trim().length() > 0) {
            systemMessageCount.setVisibility(View.VISIBLE);
            if (Integer.parseInt(sysNum) > 99) {
                systemMessageCount.setText("99");
            } else if (Integer.parseInt(sysNum) < 1) {
                systemMessageCount.setVisibility(View.GONE);
            } else {
                systemMessageCount.setText(sysNum);
            }
        } else {
            systemMessageCount.setVisibility(View.GONE);
        }
        if (actNum != null && !actNum.equals("") && actNum.trim().length() > 0) {
            eventMessageCount.setVisibility(View.VISIBLE);
            if (Integer.parseInt(actNum) > 99) {
                eventMessageCount.setText("99");
            } else if (Integer.parseInt(actNum) < 1) {
                eventMessageCount.setVisibility(View.GONE);
            } else {
                eventMessageCount.setText(actNum);
            }
        } else {
            eventMessageCount.setVisibility(View.GONE);
        }
        if (aidNum != null && !aidNum.equals("") && aidNum.trim().length() > 0) {
            helperMessageCount.setVisibility(View.VISIBLE);
            if (Integer.parseInt(aidNum) > 99) {
                helperMessageCount.setText("99");
            } else if (Integer.parseInt(aidNum) < 1) {
                helperMessageCount.setVisibility(View.GONE);
            } else {
                helperMessageCount.setText(aidNum);
            }
        } else {
            helperMessageCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.mimg_left:
                finish();
                break;
            case R.id.ll_sys_info:
                MobclickAgent.onEvent(MessagesActivity.this, EventId.MY_CENTER_SYSTEM_MESSAGE_CLICK);
                mIntent.setClass(mAppContext, SystemMessageActivity.class);
                startActivity(mIntent);
                break;
            case R.id.ll_act_info:
                MobclickAgent.onEvent(MessagesActivity.this, EventId.MY_CENTER_ACT_MESSAGE_CLICK);
                mIntent.setClass(mAppContext, MyMessageActActivity.class);
                startActivity(mIntent);
                break;
            case R.id.ll_aide_info:
                MobclickAgent.onEvent(MessagesActivity.this, EventId.MY_CENTER_ASSISTANT_MESSAGE_CLICK);
                mIntent.setClass(mAppContext, MyMessageAidActivity.class);
                startActivity(mIntent);
                break;
        }
    }
}
