/*
 * Shows the business hall screen: two order counters above a paged RecyclerView of intention
 * orders, loaded over HTTP with pull-to-refresh and paging as the user scrolls. Each load asks for
 * the counts first, and a successful count reply fills both counters and then calls sendRequest
 * for the current page. That page's reply goes to the inherited handler and is applied in
 * handleCallBack. onResume and onRefresh both set currentPage back to 1 and bump
 * requestGeneration, so replies from earlier loads are discarded. Tapping an order opens its
 * detail screen, while a tap past the loaded rows fetches the next page instead.
 */
package com.tallevo.driver.organize.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.Constant;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.base.BaseFragment;
import com.tallevo.driver.organize.entity.LogisticsIntentionOrderBean;
import com.tallevo.driver.bean.LogisticsIntentionOrderCountBean;
import com.tallevo.driver.model.LogisticsIntentionOrderCountModel;
import com.tallevo.driver.model.LogisticsIntentionOrderModel;
import com.tallevo.driver.organize.activity.OrderIntentionAndConfirmDetailActivity;
import com.tallevo.driver.organize.adapter.LogisticsHomeAdapter;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

public class LogisticsBusinessHallFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener {
    public final String TAG = "LOGISTICS_BUSINESS_HALL_FRAGMENT";

    Context context;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    private LoadingDataDialog mDialog;
    /**
     * Next page to request, counting from 1. It only advances after a non-empty reply, so a failed
     * or empty reply leaves the same page to be asked for again.
     */
    private int currentPage = 1;
    // Bumped whenever the list restarts from page 1; replies from earlier requests are ignored.
    private int requestGeneration;
    private LinearLayout llDataInfo;
    private TextView todayOrderCount;
    private TextView receivedOrderCount;
    private LogisticsHomeAdapter logisticsHomeAdapter;
    private View error_layout;
    private View empty_layout;

    /**
     * Handed to the adapter when it is created. Every change to this list is followed by an
     * adapter notify call.
     */
    private List<LogisticsIntentionOrderBean> logisticsIntentionOrderBeans = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logistics_business_hall, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Reloads from page 1 each time the fragment resumes, including the first display and
     * returning from the detail screen. It shows a blocking progress dialog that the first reply
     * dismisses.
     */
    @Override
    public void onResume() {
        super.onResume();
        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(context);
        currentPage = 1;
        requestGeneration++;
        requestIntentionOrderCount();
    }

    /**
     * Binds the views and wires the adapter, the load-more scroll listener and the refresh layout.
     * No load starts here because onResume, which follows, starts it.
     */
    private void initView() {
        llDataInfo = (LinearLayout) getView().findViewById(R.id.ll_data_info);
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        error_layout = getView().findViewById(R.id.error_layout);
        empty_layout = getView().findViewById(R.id.empty_layout);
        todayOrderCount = (TextView) getView().findViewById(R.id.today_order_count);
        receivedOrderCount = (TextView) getView().findViewById(R.id.received_order_count);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        logisticsHomeAdapter = new LogisticsHomeAdapter(context, logisticsIntentionOrderBeans);
        logisticsHomeAdapter.setItemClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), EventId.HOMEPAGE_BUSINESS_HALL_OFFERBTN_CLICK);
                if (view.getTag() != null) {
                    // The row's tag must hold an integer string, because Integer.parseInt throws
                    // NumberFormatException otherwise.
                    int index = Integer.parseInt(view.getTag().toString());
                    // A position past the loaded orders requests the next page
                    if (index >= logisticsIntentionOrderBeans.size()) {
                        sendRequest();
                    } else {
                        LogisticsIntentionOrderBean bean = logisticsIntentionOrderBeans.get(index);
                        if (bean != null) {
                            Intent intent;
                            intent = new Intent(context, OrderIntentionAndConfirmDetailActivity.class);
                            intent.putExtra("orderID", bean.getOrderId());
                            intent.putExtra("order_type", 1);
                            // Request code 99 links the detail screen's result to
                            // onActivityResult.
                            startActivityForResult(intent, 99);
                        }

                    }

                }
            }
        });
        recyclerView.setAdapter(logisticsHomeAdapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
    }

    /**
     * Sends only page and rows, with no keyword. The generation is captured here, so a reply that
     * lands after onResume or onRefresh has bumped it is dropped rather than merged into the new
     * list.
     */
    public void sendRequest() {
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("page", "" + currentPage);
        handshakeData.addProperty("rows", "" + Constant.PER_PAGE_COUNT);
        LogisticsIntentionOrderModel model = new LogisticsIntentionOrderModel(URLConstant.QUERY_INTENTION_ORDER_LIST, handshakeData);
        final int generation = requestGeneration;
        HttpDataRequest.request(model, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (generation == requestGeneration) {
                    handler.dispatchMessage(msg);
                }
            }
        });

    }

    /**
     * First step of every load. Its success handler calls sendRequest, so if this request fails
     * the list is not fetched.
     */
    public void requestIntentionOrderCount() {
        LogisticsIntentionOrderCountModel model = new LogisticsIntentionOrderCountModel(URLConstant.QUERY_INTENTION_ORDER_COUNT);
        final int generation = requestGeneration;
        HttpDataRequest.request(model, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (generation == requestGeneration) {
                    intentionOrderHandler.dispatchMessage(msg);
                }
            }
        });
    }

    /**
     * Type 0 also reveals the counters block, 1 shows the error panel, and 2 shows the empty
     * panel. Any other value changes nothing.
     */
    private void changeView(int type) {
        if (type == 0) {
            llDataInfo.setVisibility(View.VISIBLE);
            error_layout.setVisibility(View.GONE);
            empty_layout.setVisibility(View.GONE);
        } else if (type == 1) {
            error_layout.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        } else if (type == 2) {
            error_layout.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A first page shorter than PER_PAGE_COUNT means there is no further page, so loading is
     * switched off before the full redraw.
     */
    private void notifyDataSetChanged() {
        if (logisticsIntentionOrderBeans.size() < Constant.PER_PAGE_COUNT) {
            logisticsHomeAdapter.setLoading(false);
        }
        logisticsHomeAdapter.notifyDataSetChanged();
        if (logisticsIntentionOrderBeans.size() == 0) {
            ToastUtil.show(context, context.getResources().getString(R.string.have_no_more_data));
        }
    }

    /**
     * Handles the count reply. The progress dialog is dismissed whatever the outcome, and a
     * failure stops the spinner and shows the error panel without requesting the list.
     */
    Handler intentionOrderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseModel baseModel = null;
            if (msg.obj != null && msg.obj instanceof BaseModel) {
                baseModel = (BaseModel) msg.obj;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.stopProgressDialog();
            }
            switch (msg.what) {
                case -1: {
                    refreshLayout.setRefreshing(false);
                    error_layout.setVisibility(View.VISIBLE);

                }
                break;
                case 0: {
                    if (baseModel != null) {
                        LogisticsIntentionOrderCountBean result = (LogisticsIntentionOrderCountBean) baseModel.getResult();

                        // The counters are filled before the list is requested, so they update
                        // even if the list request then fails.
                        todayOrderCount.setText(result.getTodayOrderCount());
                        receivedOrderCount.setText(result.getReceivedOrderCount());
                        sendRequest();
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Applies a list reply. A non-empty page 1 replaces the list and a later page appends to it,
     * and either one advances currentPage. An empty page 1 shows the empty panel, while an empty
     * later page only shows a toast. On failure it shows a toast and the error panel.
     */
    @Override
    public void handleCallBack(Message msg) {
        BaseModel baseModel = null;
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            baseModel = (BaseModel) msg.obj;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }
        switch (msg.what) {
            case -1: {
                ToastUtil.show(context, context.getString(R.string.data_request_failed));
                changeView(1);
            }
            break;
            case 0: {
                if (baseModel != null) {
                    List<LogisticsIntentionOrderBean> mrows = (List<LogisticsIntentionOrderBean>) baseModel.getResult();
                    if (mrows != null && mrows.size() > 0) {
                        changeView(0);
                        if (currentPage == 1) {
                            logisticsIntentionOrderBeans.clear();
                            logisticsIntentionOrderBeans.addAll(mrows);

                            notifyDataSetChanged();

                            currentPage++;
                        } else {//当前页数>1
                            // Rows must be added before the range insert is reported. For example,
                            // 10 shown plus 10 new gives size 20, so the insert starts at 20 - 10
                            // = 10.
                            logisticsIntentionOrderBeans.addAll(mrows);
                            logisticsHomeAdapter.setLoading(false);
                            //不直接notifyDataSetChange;能用notifyItemRangeChanged就尽量用，用之前务必弄清楚原理
                            logisticsHomeAdapter.notifyItemRangeInserted(logisticsIntentionOrderBeans.size() - mrows.size(), mrows.size());
                            currentPage++;
                        }
                    } else {//查询无结果后返回
                        //判断是否第一次进入
                        if (currentPage == 1) {
                            //如果是
                            changeView(2);
                            currentPage = 1;
                            logisticsIntentionOrderBeans.clear();
                            logisticsHomeAdapter.notifyDataSetChanged();
                        } else {
                            //如果不是
                            ToastUtil.show(context, context.getString(R.string.have_no_more_data));
                        }
                    }
                }

            }
            break;

            default:
                break;
        }
        // Runs after every outcome so that neither the spinner nor the loading flag stays on. The
        // last row is rebound to reflect this.
        refreshLayout.setRefreshing(false);
        logisticsHomeAdapter.setLoading(false);
        logisticsHomeAdapter.notifyItemChanged(logisticsHomeAdapter.getItemCount() - 1);
    }

    /**
     * Called by the scroll listener and guarded by canLoadMore. The generation is kept, so the
     * reply is appended.
     */
    @Override
    public void onLoadMore() {
        if (logisticsHomeAdapter.canLoadMore()) {
            logisticsHomeAdapter.setLoading(true);
            logisticsHomeAdapter.notifyItemChanged(logisticsHomeAdapter.getItemCount() - 1);
            sendRequest();
        }

    }

    /**
     * Restarts the count-then-list chain from page 1 and invalidates replies still in flight.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        requestGeneration++;
        requestIntentionOrderCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99 && resultCode == 99) {
            onRefresh();
        }

    }
}
