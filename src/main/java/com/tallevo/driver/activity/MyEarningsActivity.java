/*
 * Shows a driver's total income, bank-card binding state and, when the total is not "0", a paged
 * list of income entries. onCreate wires the views and listeners, then requests the total. Both
 * request types answer through handleCallBack, which routes the total to setViewData; setViewData
 * either shows the empty panel or requests the first detail page. Detail pages are appended as
 * they arrive, with currentPage and queryTime carried from each response into the next request,
 * and scrolling near the end triggers onLoadMore. A BusEvent with the bank-card refresh id resets
 * paging and reloads the total.
 */
package com.tallevo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.Constant;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.adapter.EarningsAdapter;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.chauffeur.entity.GetTotalIncomeBean;
import com.tallevo.driver.bean.IncomeDetailBean;
import com.tallevo.driver.model.GetTotalIncomeMode;
import com.tallevo.driver.model.IncomeDetailModel;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收益
 */
public class MyEarningsActivity extends BaseActivity implements View.OnClickListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {
    /**
     * Application instance cast in onCreate; its exit() is called when the driver taps the link to
     * go earn income.
     */
    protected MyApplication mApplication;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivBindingBankcard;
    private LinearLayout llMyearning;
    private RelativeLayout rlMyearningEmpty;
    private TextView tvNodata;
    private TextView tvTotalvalue;
    private TextView tvReceiverOrder;
    private TextView tvEmpty;
    public RecyclerView recyclerView;
    private View vBindcard;
    private View vUnBindcard;
    private TextView tvBindPrompt;
    private TextView tvUnbindPrompt;
    private EarningsAdapter earningsAdapter;
    private LoadingDataDialog mDialog;
    /**
     * Set by setViewData from the server's hasBindBankCard flag ("0" means unbound); it decides
     * whether the title-bar bank-card button opens the card list or the binding screen.
     */
    private boolean isBinding;//是否绑定银行卡
    /**
     * Shared by reference with earningsAdapter, so it must be created before initRecyclerView
     * runs; handleCallBack changes it in place and then notifies the adapter.
     */
    private List<IncomeDetailBean> incomeDetailBeanList;
    /**
     * Only reset by the notice tap and decremented on a failed detail request; the request itself
     * reads currentPage.
     */
    private int page = 1;
    /**
     * Empty for the first page; each detail response overwrites it with the server's value, which
     * is sent with the next page request. It is reset to empty by the bank-card refresh event.
     */
    private String queryTime = "";
    /**
     * Page number sent in detail requests, starting at 1; it advances only after a response brings
     * rows, so a failed or empty page is asked for again with the same number. For example, after
     * pages 1 and 2 load it holds 3.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myearnings);
        mApplication = (MyApplication) getApplication();
        mDialog = new LoadingDataDialog();
        // initView must run before setListener, which uses the fields it fills, and before
        // initData, so the adapter exists when the first response reaches handleCallBack.
        initView();
        setListener();
        initData();
    }

    /**
     * The scroll listener gets the layout manager and Constant.PER_PAGE_COUNT and calls onLoadMore
     * when the list is scrolled near its end.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        earningsAdapter = new EarningsAdapter(this, incomeDetailBeanList);
        recyclerView.setAdapter(earningsAdapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));
    }

    private void initView() {
        ivBack = (ImageView) this.findViewById(R.id.title_img_left);
        tvTitle = (TextView) this.findViewById(R.id.mtxt_title);
        tvRight = (TextView) this.findViewById(R.id.title_save_right);
        llMyearning = (LinearLayout) this.findViewById(R.id.ll_myearning);
        rlMyearningEmpty = (RelativeLayout) this.findViewById(R.id.myearning_rl_empty);
        tvNodata = (TextView) this.findViewById(R.id.myearning_tv_nodata);
        tvReceiverOrder = (TextView) this.findViewById(R.id.myearning_tv_gotomain);
        llMyearning.setVisibility(View.GONE);
        rlMyearningEmpty.setVisibility(View.GONE);
        tvTitle.setText("我的收益");
        tvTotalvalue = (TextView) this.findViewById(R.id.myearning_tv_totalvalue);
        vBindcard = this.findViewById(R.id.include_myearings_bindcard);
        tvBindPrompt = (TextView) vBindcard.findViewById(R.id.myearning_tv_bind_prompt);
        vUnBindcard = this.findViewById(R.id.include_myearings_unbindcard);
        tvUnbindPrompt = (TextView) vUnBindcard.findViewById(R.id.myearning_tv_unbind_prompt);
        ivBindingBankcard = (ImageView) vUnBindcard.findViewById(R.id.myearning_iv_toBankcard);
        tvEmpty = (TextView) findViewById(R.id.myearning_notice);
        tvRight.setText("银行卡");
        tvRight.setVisibility(View.GONE);
        incomeDetailBeanList = new ArrayList<IncomeDetailBean>();
        // Paired with unregister in onDestroy; while registered, onEventMainThread receives
        // BusEvent posts on the main thread.
        EventBus.getDefault().register(this);
        initRecyclerView();
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvEmpty.setOnClickListener(this);
        rlMyearningEmpty.setOnClickListener(this);
        tvReceiverOrder.setOnClickListener(this);
        ivBindingBankcard.setOnClickListener(this);
        tvNodata.setOnClickListener(this);
    }

    private void initData() {
        requestTotalIncome();
    }

    /**
     * 获取总收益
     */
    private void requestTotalIncome() {
        // Sends an empty body; the answer arrives in handleCallBack as a GetTotalIncomeMode, which
        // also closes the dialog opened here.
        JsonObject jsonObject = new JsonObject();
        GetTotalIncomeMode mode = new GetTotalIncomeMode(URLConstant.GET_TOTALINCOME, jsonObject);
        HttpDataRequest.request(mode, handler);
        mDialog.startProgressDialog(this);
    }

    /**
     * 获取收益明细
     */
    private void requestQueryIncomeDetail() {
        // Body carries memberId, currentPage as a string, a fixed row count of "10" and the last
        // queryTime. No dialog is opened here, so callers that want one open it first.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("memberId", UserInfo.memberId);
        jsonObject.addProperty("page", "" + currentPage);
        jsonObject.addProperty("rows", "10");
        jsonObject.addProperty("queryTime", queryTime);
        IncomeDetailModel mode = new IncomeDetailModel(URLConstant.QUERY_INCOMEDETAIL, jsonObject);
        HttpDataRequest.request(mode, handler);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myearning_notice:
                // Opens the progress dialog that handleCallBack closes when the detail response
                // arrives, then asks for the page held in currentPage.
                page = 1;
                mDialog.startProgressDialog(mContext);
                requestQueryIncomeDetail();
                break;
            case R.id.myearning_tv_gotomain:
                MobclickAgent.onEvent(MyEarningsActivity.this, EventId.MY_EARNINGS_EARNINGS_IMMEDIATELY_CLICK);//我的收益-点击立即赚取收益统计次数
                mApplication.exit();
                break;
            case R.id.myearning_tv_nodata:
                // tvNodata is shown after a failed or empty load, so tapping it retries from the
                // total.
                requestTotalIncome();
                break;
            case R.id.myearning_iv_toBankcard:
                MobclickAgent.onEvent(MyEarningsActivity.this, EventId.MY_EARNINGS_BINDING_CARD_CLICK);//我的收益-绑定银行卡统计次数
                startActivityForResult(new Intent(mContext, MyBankCardBindActivity.class), 8194);
                break;
            case R.id.title_img_left:
                this.finish();
                break;
            case R.id.title_save_right:
                MobclickAgent.onEvent(MyEarningsActivity.this, EventId.MY_EARNINGS_BANKCARD_CLICK);//我的收益-银行卡统计次数

                // tvRight only becomes visible after a successful total response; isBinding keeps
                // its value from the last setViewData call, false if none ran.
                if (isBinding) {
                    startActivity(new Intent(mContext, MyBankCardActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyBankCardBindActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleCallBack(Message msg) {
        super.handleCallBack(msg);
        BaseModel baseModel = null;
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            baseModel = (BaseModel) msg.obj;
        }
        // The dialog is closed for either model type before the switch, so it also closes on
        // failure.
        if (mDialog != null && baseModel instanceof GetTotalIncomeMode) {
            if (mDialog.isShowing()) {
                mDialog.stopProgressDialog();
            }
        }
        if (mDialog != null && baseModel instanceof IncomeDetailModel) {
            if (mDialog.isShowing()) {
                mDialog.stopProgressDialog();
            }
        }

        switch (msg.what) {
            case 0:
                //总收益
                if (baseModel instanceof GetTotalIncomeMode) {
                    tvRight.setVisibility(View.VISIBLE);
                    tvNodata.setVisibility(View.GONE);
                    GetTotalIncomeMode getTotalIncomeMode = (GetTotalIncomeMode) baseModel;
                    GetTotalIncomeBean getTotalIncomeBean = getTotalIncomeMode.getResult();
                    if (getTotalIncomeBean != null) {
                        setViewData(getTotalIncomeBean);
                    }
                }
                //我的收益明细列表
                if (baseModel instanceof IncomeDetailModel) {
                    IncomeDetailModel incomeDetailModel = (IncomeDetailModel) baseModel;
                    queryTime = incomeDetailModel.getQueryTime();
                    List<IncomeDetailBean> mrows = incomeDetailModel.getResult();
                    if (mrows != null && mrows.size() > 0) {
                        // A first page replaces the list and goes through notifyDataSetChanged,
                        // which also toggles tvEmpty; later pages are appended and only the new
                        // range is announced. Example: with 10 rows held and 10 new ones,
                        // notifyItemRangeInserted(10, 10) is called.
                        if (currentPage == 1) {
                            incomeDetailBeanList.clear();
                            incomeDetailBeanList.addAll(mrows);
                            notifyDataSetChanged();
                            currentPage++;
                        } else {
                            incomeDetailBeanList.addAll(mrows);
                            earningsAdapter.setLoading(false);
                            earningsAdapter.notifyItemRangeInserted(incomeDetailBeanList.size() - mrows.size(), mrows.size());
                            currentPage++;
                        }
                    } else {
                        // An empty first page clears the list and shows tvNodata as a retry link;
                        // an empty later page only shows a toast and leaves currentPage as it was.
                        if (currentPage == 1) {
                            currentPage = 1;
                            incomeDetailBeanList.clear();
                            earningsAdapter.notifyDataSetChanged();
                            tvNodata.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.show(mContext, mContext.getString(R.string.have_no_more_data));
                        }

                    }
                }
                break;
            case -1:
                // A failed total hides both content panels and leaves only tvNodata, whose tap
                // calls requestTotalIncome again.
                if (baseModel instanceof GetTotalIncomeMode) {
                    llMyearning.setVisibility(View.GONE);
                    rlMyearningEmpty.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                }

                if (baseModel instanceof IncomeDetailModel) {
                    if (page != 1) {
                        page--;
                    }
                }

                break;
            default:
                break;
        }
        // Runs for every message, so the loading footer that onLoadMore switched on is always
        // switched off, and the last item is redrawn.
        earningsAdapter.setLoading(false);
        earningsAdapter.notifyItemChanged(earningsAdapter.getItemCount() - 1);
    }

    private void setViewData(GetTotalIncomeBean getTotalIncomeBean) {
        // The comparison is on the exact string "0"; any other value, such as "12.50", takes the
        // list branch. Both branches set isBinding and the card prompt the same way.
        if ("0".equals(getTotalIncomeBean.getTotalIncome())) {
            llMyearning.setVisibility(View.GONE);
            rlMyearningEmpty.setVisibility(View.VISIBLE);
            if ("0".equals(getTotalIncomeBean.getHasBindBankCard())) {
                isBinding = false;
                vBindcard.setVisibility(View.GONE);
                vUnBindcard.setVisibility(View.VISIBLE);
                tvUnbindPrompt.setText(getTotalIncomeBean.getPrompt());
            } else {
                isBinding = true;
                vBindcard.setVisibility(View.VISIBLE);
                vUnBindcard.setVisibility(View.GONE);
                tvBindPrompt.setText(getTotalIncomeBean.getPrompt());
            }
        } else {
            // The detail request goes out before the views are filled; its answer comes back later
            // through handleCallBack.
            requestQueryIncomeDetail();
            tvTotalvalue.setText(getTotalIncomeBean.getTotalIncome());
            llMyearning.setVisibility(View.VISIBLE);
            rlMyearningEmpty.setVisibility(View.GONE);
            if ("0".equals(getTotalIncomeBean.getHasBindBankCard())) {
                isBinding = false;
                vBindcard.setVisibility(View.GONE);
                vUnBindcard.setVisibility(View.VISIBLE);
                tvUnbindPrompt.setText(getTotalIncomeBean.getPrompt());
            } else {
                isBinding = true;
                vBindcard.setVisibility(View.VISIBLE);
                vUnBindcard.setVisibility(View.GONE);
                tvBindPrompt.setText(getTotalIncomeBean.getPrompt());
            }
        }
    }

    /**
     * Called only for a first page with rows. Loading is switched off when fewer than
     * Constant.PER_PAGE_COUNT rows are held, and tvEmpty is shown only for an empty list.
     */
    private void notifyDataSetChanged() {
        if (incomeDetailBeanList.size() < Constant.PER_PAGE_COUNT) {
            earningsAdapter.setLoading(false);
        }
        earningsAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(incomeDetailBeanList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onEvent(MyEarningsActivity.this, EventId.MY_EARNINGS_BIND_BANK_CARD_UV);//我的收益-绑定银行卡统计页面UV
    }

    /**
     * Resets currentPage and queryTime before reloading the total, so the detail request that
     * follows starts again at page 1 with an empty queryTime.
     */
    public void onEventMainThread(BusEvent event) {
        if ("event_refesh_bankcard_list".equals(event.getId())) {
            currentPage = 1;
            queryTime = "";
            requestTotalIncome();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        //加载更多
        if (earningsAdapter.canLoadMore()) {
            earningsAdapter.setLoading(true);
            earningsAdapter.notifyItemChanged(earningsAdapter.getItemCount() - 1);
            requestQueryIncomeDetail();
        }
    }
}
