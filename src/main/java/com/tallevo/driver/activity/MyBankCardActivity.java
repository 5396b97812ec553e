/*
 * Shows the user's bound bank cards in a pull-to-refresh list and reloads it on demand.
 * sendRequest posts a card query along with handler, and replies reach handleCallBack. That method
 * closes the loading dialog, refills mList, toggles the "添加" action and shows or hides the
 * empty-state text. Unbind results are handled by the same callback and trigger a fresh query. A
 * reload also follows a swipe or a matching BusEvent; the EventBus registration in initView is
 * paired with unregister in onDestroy.
 */
package com.tallevo.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.adapter.BankCardListAdpater;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.BankCardListBean;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.model.BankCardListMode;
import com.tallevo.driver.model.BankCardUnbindMode;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡列表
 *
 */
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView mtxt_back;
    private TextView mtxt_title, tvEmpty;
    private LoadingDataDialog mDialog;
    /**
     * Handed to the adapter at construction. handleCallBack clears and refills this same instance
     * instead of assigning a new list.
     */
    private List<BankCardListBean> mList;
    private BankCardListAdpater mCardBindAdpater;
    private Context mContext;
    private TextView addRight;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mybankcard);
        mContext = this;
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化视图和标题栏
     */
    private void initView() {
        mtxt_back = (ImageView) findViewById(R.id.mimg_left);
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        addRight = (TextView) findViewById(R.id.mtxt_right);
        mtxt_title.setText("我的银行卡");
        addRight.setText("添加");
        addRight.setVisibility(View.VISIBLE);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mybankcard_list_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.mybankcard_list_recycler_view);
        tvEmpty = (TextView) findViewById(R.id.mybankcard_list_tv_empty);
        tvEmpty.setText("暂未查到你的绑卡记录");
        mList = new ArrayList<>();
        mCardBindAdpater = new BankCardListAdpater(this, mList);
        // The adapter receives the same handler that sendRequest passes to HttpDataRequest.
        mCardBindAdpater.setHandler(handler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        refreshLayout.setColorSchemeResources(R.color.zall_grad);
        recyclerView.setAdapter(mCardBindAdpater);
        // Balanced by unregister in onDestroy; onEventMainThread receives events only while
        // registered.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must exist before sendRequest(true), because that call starts the dialog.
        mDialog = new LoadingDataDialog();
        sendRequest(true);
    }

    /**
     * 设置按钮的监听
     */
    private void setListener() {
        mtxt_back.setOnClickListener(this);
        addRight.setOnClickListener(this);
    }


    private void sendRequest(boolean isLoading) {
        JsonObject jsonObjectBank = new JsonObject();
        // Request body holds the ucenterId from UserInfo plus a fixed channelCode.
        jsonObjectBank.addProperty("ucenterId", UserInfo.ucenterId);
        jsonObjectBank.addProperty("channelCode", "zallfh");
        BankCardListMode mode = new BankCardListMode(URLConstant.BANKCARDBINDLIST_QUERY, jsonObjectBank);
        HttpDataRequest.request(mode, handler);
        // The dialog appears for the first load, for event reloads and for reloads after an
        // unbind. Pull-to-refresh passes false because the swipe spinner already shows progress.
        if (isLoading) mDialog.startProgressDialog(this);

    }

    @Override
    public void handleCallBack(Message msg) {
        BaseModel mBaseModel = null;
        if (msg.obj != null && msg.obj instanceof BaseModel)
            mBaseModel = (BaseModel) msg.obj;
        // Closed for every callback, whatever its what value.
        if (mDialog != null && mDialog.isShowing())
            mDialog.stopProgressDialog();
        switch (msg.what) {
            case 0:
                if (mBaseModel != null) {
                    if (mBaseModel instanceof BankCardListMode) {
                        BankCardListMode mCardMode = (BankCardListMode) mBaseModel;
                        List<BankCardListBean> mResult = mCardMode.getResult();
                        mList.clear();
                        // The add action stays visible only when the result is null or empty. With
                        // one or more cards it is hidden, so a single returned card sets it to
                        // GONE.
                        addRight.setVisibility(View.VISIBLE);
                        if (null != mResult && mResult.size() > 0) {
                            addRight.setVisibility(View.GONE);
                            mList.addAll(mCardMode.getResult());
                        }
                        mCardBindAdpater.notifyDataSetChanged();
                    } else if (mBaseModel instanceof BankCardUnbindMode) {
                        // Shown at once after an unbind; the follow-up query then sets it again
                        // from the fresh result.
                        addRight.setVisibility(View.VISIBLE);
                        BankCardUnbindMode mUnBindModel = (BankCardUnbindMode) mBaseModel;
                        ToastUtil.show(mContext, mUnBindModel.getInfo());
                        sendRequest(true);
                    }
                }
                break;
            case -1:
                // In the -1 branch mList is left as it was, so previously loaded cards stay on
                // screen. A failed list query hides the add action.
                if (mBaseModel instanceof BankCardListMode) {
                    addRight.setVisibility(View.GONE);
                } else if (mBaseModel instanceof BankCardUnbindMode) {
                    BankCardUnbindMode mUnBindModel = (BankCardUnbindMode) mBaseModel;
                    ToastUtil.show(mContext, mUnBindModel.getInfo());
                }
                break;
        }
        // Stops the swipe spinner after every callback, including ones not started by a swipe.
        refreshLayout.setRefreshing(false);
        // Recomputed from mList after every callback; for example, zero cards makes the empty text
        // visible.
        tvEmpty.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mimg_left:
                finish();
                break;
            case R.id.mtxt_right:
                Intent intent = new Intent(this, MyBankCardBindActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        sendRequest(false);
    }

    /**
     * EventBus接收消息
     */
    public void onEventMainThread(BusEvent event) {
        // Only an event with exactly this id reloads the list; any other id is ignored.
        if ("event_refesh_bankcard_list".equals(event.getId())) {
            sendRequest(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
