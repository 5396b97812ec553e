/*
 * Shows the user's income totals (total, order and bonus) and bank card binding state, all fetched
 * in one request from the chauffeur service. onCreate loads only if the device is online; when
 * offline, or when a request fails, the no-network view replaces the content and its reload action
 * retries. The same request runs again on pull-to-refresh, on a tap of the retry text, and when a
 * BusEvent with the bank card refresh id arrives over EventBus. Each reply that carries data sets
 * hasBankCard, which decides whether the title bar's right button opens the card list or the bind
 * page.
 */
package com.tallevo.driver.chauffeur.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.NetUtil;
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.R;
import com.tallevo.driver.activity.MyBankCardActivity;
import com.tallevo.driver.activity.MyBankCardBindActivity;
import com.tallevo.driver.EventId;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.base.BaseFragmentActivity;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.chauffeur.entity.GetTotalIncomeBean;
import com.tallevo.driver.view.LoadingDataDialog;
import com.tallevo.driver.view.NoNetWorkView;
import com.tallevo.driver.view.OnBackClickListener;
import com.tallevo.driver.view.OnReloadClickListener;
import com.tallevo.driver.view.OnRightClickListener;
import com.tallevo.driver.view.TitleBarView;

import de.greenrobot.event.EventBus;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的收益
 */
public class MyNewEarningsActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    SwipeRefreshLayout refreshLayout;//下拉刷新控件
    LinearLayout contentLayout;//内容布局
    RelativeLayout detailLayout;
    private TextView retryText; // 加载失败时的点击文字
    NoNetWorkView noNetworkView; // 断网布局

    private TitleBarView titleBar;
    private TextView totalIncomeText;
    private TextView orderIncomeText;
    private TextView bonusIncomeText;

    private ImageView orderArrowIcon; //订单收入箭头
    private ImageView bonusArrowIcon; //平台收入箭头

    private TextView settleLabel;
    private TextView hintText;

    private View boundCardView;
    private TextView boundSettleText;
    private View unboundCardView;
    private TextView unboundSettleText;
    private ImageView bindCardButton;

    private RelativeLayout waitSettlementLayout;
    private RelativeLayout platformAwardLayout;


    LoadingDataDialog loadingDialog;

    private Retrofit retrofit;
    private ChauffeurService service;

    //是否已绑定银行卡
    boolean hasBankCard = true;
    /**
     * Holds the description URL from the latest reply that carried data, and stays empty until
     * then.
     */
    private String incomeDescUrl = "";
    /**
     * Placeholder read from resources in initViews and shown in all three income fields until the
     * first reply with data.
     */
    private String defaultAmount = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_newearnings_activity);
        initViews();
        initData();
        bindListeners();
    }

    //初始化界面
    private void initViews() {
        context = this;
        initTitleBar();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        detailLayout = (RelativeLayout) findViewById(R.id.total_layout);
        waitSettlementLayout = (RelativeLayout) findViewById(R.id.waitsettlement_layout);
        platformAwardLayout = (RelativeLayout) findViewById(R.id.platformaward_layout);

        noNetworkView = (NoNetWorkView) findViewById(R.id.my_nowork);
        retryText = (TextView) findViewById(R.id.tvReLoad);

        // Content and detail stay hidden until a reply arrives; a success shows the content but
        // keeps the detail layout hidden.
        contentLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);

        totalIncomeText = (TextView) findViewById(R.id.total_money);
        orderIncomeText = (TextView) findViewById(R.id.xianjing_icon1);
        bonusIncomeText = (TextView) findViewById(R.id.xianjing_icon2);

        orderArrowIcon = (ImageView) findViewById(R.id.tv_order_arrow);
        bonusArrowIcon = (ImageView) findViewById(R.id.tv_award_arrow);
        settleLabel = (TextView) findViewById(R.id.settle_time_tv);
        hintText = (TextView) findViewById(R.id.settlement_hint);
        boundCardView = findViewById(R.id.my_bank_card);
        boundSettleText = (TextView) boundCardView.findViewById(R.id.settlement_time_tv);
        unboundCardView = (View) findViewById(R.id.my_nobank_card);
        unboundSettleText = (TextView) unboundCardView.findViewById(R.id.tv_settlement_hint);
        bindCardButton = (ImageView) unboundCardView.findViewById(R.id.unbind_card_ic);
        defaultAmount = context.getResources().getString(R.string.default_amount);
        orderIncomeText.setText(defaultAmount);
        bonusIncomeText.setText(defaultAmount);
        totalIncomeText.setText(defaultAmount);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Both card panels start hidden until updateCardState shows one of them.
        hintText.setVisibility(View.GONE);
        boundCardView.setVisibility(View.GONE);
        unboundCardView.setVisibility(View.GONE);
        refreshLayout.setColorSchemeResources(R.color.primary, R.color.progressbar_circle);
        refreshLayout.setOnRefreshListener(this);
    }

    //初始化导航条
    private void initTitleBar() {
        titleBar = (TitleBarView) findViewById(R.id.title);
        titleBar.setRightBtnVisable(true);
        titleBar.setRightText(getResources().getString(R.string.mybankcard));
        titleBar.setTitle(getResources().getString(R.string.myearnings));
        titleBar.setLeftbackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        titleBar.setRightClickListener(new OnRightClickListener() {
            @Override
            public void onRightClick() {
                MobclickAgent.onEvent(context, EventId.EARNINGS_MY_BANK_CARD);
                // hasBankCard starts as true, so before the first reply with data, or after a
                // failed one, this button opens the card list page.
                if (hasBankCard) {
                    //显示"银行卡列表"页面
                    startActivity(new Intent(context, MyBankCardActivity.class));
                } else {
                    //显示"银行卡绑定"页面
                    startActivity(new Intent(context, MyBankCardBindActivity.class));
                }
            }
        });
    }

    // 初始化数据
    private void initData() {

        // The service must exist before checkNetworkAndLoad, because the online branch sends the
        // request right away.
        retrofit = RetrofitClient.getInstance();
        service = retrofit.create(ChauffeurService.class);

        loadingDialog = new LoadingDataDialog();
        checkNetworkAndLoad();
    }

    //检查网络并且加载数据
    private void checkNetworkAndLoad() {
        // When offline, no request is sent; only the no-network view is shown.
        if (!NetUtil.isNetworkConnected(context)) {//无网络
            contentLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);

        } else {//有网络 加载数据
            loadingDialog.show(this);

            requestTotalIncome();
        }
        // The reload listener is attached in both branches and checks the network again itself,
        // showing a toast and returning if the device is still offline.
        noNetworkView.setReLoadClickListener(new OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                if (!NetUtil.isNetworkConnected(context)) {
                    contentLayout.setVisibility(View.GONE);
                    detailLayout.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.VISIBLE);
                    ToastUtil.show(context, context.getString(R.string.network_unavailable));
                    return;
                }
                // 重新加载
                noNetworkView.setVisibility(View.GONE);
                loadingDialog.show(context);

                requestTotalIncome();
            }
        });
    }

    private void bindListeners() {
        detailLayout.setOnClickListener(this);
        retryText.setOnClickListener(this);
        bindCardButton.setOnClickListener(this);
        boundSettleText.setOnClickListener(this);
        hintText.setOnClickListener(this);
        waitSettlementLayout.setOnClickListener(this);
        platformAwardLayout.setOnClickListener(this);
        boundCardView.setOnClickListener(this);
    }

    /**
     * Callers show the loading dialog. Both callbacks dismiss it and stop the swipe spinner. A
     * success shows the content, and a failure brings back the no-network view. The form asks for
     * settleStatus "2".
     */
    final void requestTotalIncome() {
        //创建实体
        BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("settleStatus", "2");
        baseEntity.setForm(jsonObject);//构建表单

        service.getTotalIncome(baseEntity).enqueue(new MyCallback<BaseCallModel<GetTotalIncomeBean>>(hostActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<GetTotalIncomeBean>> response) {
                // onDestroy sets loadingDialog to null, so a reply that arrives after destroy
                // skips the dialog.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                refreshLayout.setRefreshing(false);
                contentLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                GetTotalIncomeBean getTotalIncomeBean = response.body().data;
                // With null data the content is still made visible, but it keeps the earlier
                // values or the placeholders.
                if (getTotalIncomeBean != null) {
                    showIncome(getTotalIncomeBean);
                }
            }

            @Override
            public void onFail(String errorMessage, int errorCode) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                contentLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    final void showIncome(GetTotalIncomeBean getTotalIncomeBean) {

        // The server's strings are shown as they are, with no formatting.
        totalIncomeText.setText(getTotalIncomeBean.getTotalIncome());
        orderIncomeText.setText(getTotalIncomeBean.getOrderIncome());
        bonusIncomeText.setText(getTotalIncomeBean.getBonusIncome());
        updateCardState(getTotalIncomeBean);
        incomeDescUrl = getTotalIncomeBean.getIncomeDescUrl();
    }

    /*
        * 更新银行卡绑定状态
        * */
    private void updateCardState(GetTotalIncomeBean getTotalIncomeBean) {
        //getHasBindBankCard 为"0"时表示未绑定银行卡
        if ("0".equals(getTotalIncomeBean.getHasBindBankCard())) {
            //未绑定银行卡
            hasBankCard = false;
            // Reached only for the exact string "0"; any other value, null included, goes to the
            // else branch and counts as bound.
            boundCardView.setVisibility(View.GONE);
            unboundCardView.setVisibility(View.VISIBLE);
            unboundSettleText.setText(getTotalIncomeBean.getSettleInfo());
        } else {
            //已绑定银行卡
            hasBankCard = true;
            boundCardView.setVisibility(View.VISIBLE);
            unboundCardView.setVisibility(View.GONE);
            boundSettleText.setText(getTotalIncomeBean.getSettleInfo());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unbind_card_ic:
                MobclickAgent.onEvent(this, EventId.EARNINGS_BIND_CARD);
                //打开银行卡绑定页面
                startActivityForResult(new Intent(context, MyBankCardBindActivity.class), 8194);
                break;
            case R.id.waitsettlement_layout: //待结算 列表
                startActivity(new Intent(this, WaitSettlementActivity.class));
                break;
            case R.id.platformaward_layout: //平台奖励 列表
                startActivity(new Intent(this, WaitPlatformAwardActivity.class));
                break;
            case R.id.my_bank_card: //已绑定银行卡, 跳入已结算 列表
                startActivity(new Intent(this, HasSettlementActivity.class));
                break;
            // The retry text sends the request without showing the dialog or checking the network;
            // if it fails, the no-network view is shown again.
            case R.id.tvReLoad:
                MobclickAgent.onEvent(this, EventId.EARNINGS_RELOAD);
                requestTotalIncome();
                break;
            // Registered views with no case here, such as detailLayout and hintText, end up here
            // and do nothing.
            default:
                break;
        }

    }

    /*
    *接受EventBus传过来的消息
    * */
    public void onEventMainThread(BusEvent event) {
        // The same id covers both binding and unbinding, so the totals, platform award and card
        // state are all requested again.
        if ("event_refesh_bankcard_list".equals(event.getId())) {
            /*
            *  收到银行卡 绑定或者删除 事件后，重新请求totoal
            *  目前可提现金额，平台奖励，绑卡状态 3个信息
            * */
            requestTotalIncome();
            // The request is asynchronous and its reply is handled on the main thread later, so
            // showing the dialog after enqueue still comes before the callback dismisses it.
            loadingDialog.show(this);
        }
    }

    /**
     * The dialog is destroyed and set to null, and the activity is unregistered, before
     * super.onDestroy. After unregistering, no further events can call show on the null dialog.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.destroy();
            loadingDialog = null;
        }
        //解注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The spinner is set explicitly here, and both request callbacks turn it off again.
        refreshLayout.setRefreshing(true);
        //刷新头部 总收益，银行卡
        requestTotalIncome();
    }


}
