/*
 * Shows a paged list of intention orders that match a search keyword, loaded over HTTP into a
 * RecyclerView with pull-to-refresh and paging as the user scrolls. Each load first asks for the
 * order count, and a successful count reply then calls sendRequest for the current page. That
 * reply goes to the inherited handler, and handleCallBack applies it to the shared list.
 * currentPage, requestGeneration and logisticsIntentionOrderBeans are shared by all these steps: a
 * refresh sets the page back to 1 and bumps the generation so that late replies are dropped.
 * Tapping an order opens its detail screen, and a matching result from that screen triggers a
 * refresh.
 */
package com.tallevo.driver.organize.fragment;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;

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

public class LogiscsSearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener {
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
    private LinearLayout llSearchResult;
    private RelativeLayout rlSearch;
    private LogisticsHomeAdapter logisticsHomeAdapter;
    private View error_layout;
    private View empty_layout;
    /**
     * Sent as the keywords field of every list request. Only the one-argument constructor sets it.
     */
    public String strSearch="";

    /**
     * Handed to the adapter when it is created. Every change to this list is followed by an
     * adapter notify call so the RecyclerView shows it.
     */
    private List<LogisticsIntentionOrderBean> logisticsIntentionOrderBeans = new ArrayList<>();
    public LogiscsSearchFragment(){super();}
    /**
     * The lint suppression covers a fragment constructor that takes arguments. The keyword is kept
     * only in the field, not in fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public LogiscsSearchFragment(String strSearch) {

        super();
        this.strSearch=strSearch;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logistics_search, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds the views, hides the error and empty panels, and wires the adapter, the load-more
     * scroll listener and the refresh layout before starting the first load. Every lookup goes
     * through getView(), so this must run after onCreateView has returned a view.
     */
    private void initView() {
        llSearchResult = (LinearLayout) getView().findViewById(R.id.ll_search_result);
        rlSearch = (RelativeLayout) getView().findViewById(R.id.rl_search);
        llSearchResult.setVisibility(View.VISIBLE);
        rlSearch.setVisibility(View.VISIBLE);
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        error_layout = getView().findViewById(R.id.error_layout);
        empty_layout = getView().findViewById(R.id.empty_layout);
        changeView(0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        logisticsHomeAdapter = new LogisticsHomeAdapter(context, logisticsIntentionOrderBeans);
        logisticsHomeAdapter.setItemClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), EventId.HOMEPAGE_BUSINESS_HALL_OFFERBTN_CLICK);
                if (view.getTag() != null) {
                    // The row's tag must hold its list position as an integer string, because
                    // Integer.parseInt throws NumberFormatException otherwise.
                    int index = Integer.parseInt(view.getTag().toString());


                    LogisticsIntentionOrderBean bean = logisticsIntentionOrderBeans.get(index);
                    if (bean != null) {
                        Intent intent;

                        intent = new Intent(context, OrderIntentionAndConfirmDetailActivity.class);
                        intent.putExtra("orderID", bean.getOrderId());
                        intent.putExtra("order_type", 1);
                        // Request code 99 links the detail screen's result to onActivityResult.
                        startActivityForResult(intent, 99);
                    }

                }
            }
        });
        recyclerView.setAdapter(logisticsHomeAdapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));

        RefreshLayoutUtils.initOnCreate(refreshLayout, this);

        initData();
    }

    /**
     * The blocking progress dialog is dismissed by whichever handler gets the first reply, which
     * is normally the count reply.
     */
    private void initData() {
        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(context);
        requestIntentionOrderCount();
    }

    /**
     * Builds the page request from currentPage, PER_PAGE_COUNT and strSearch, all sent as strings.
     * The generation is captured now and compared when the reply arrives. For example, a page-3
     * request sent at generation 4 whose reply lands after a refresh moved the generation to 5 is
     * discarded instead of being appended to the fresh list.
     */
    public void sendRequest() {
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("page", "" + currentPage);
        handshakeData.addProperty("rows", "" + Constant.PER_PAGE_COUNT);
        handshakeData.addProperty("keywords", strSearch);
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
     * First step of every load. Its success handler is what calls sendRequest, so if the count
     * request fails the list is not fetched. Stale replies are filtered by generation in the same
     * way as in sendRequest.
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
     * Type 0 hides both panels, 1 shows the error panel, and 2 shows the empty panel and also
     * hides the search result container. Any other value changes nothing.
     */
    private void changeView(int type) {
        if (type == 0) {
            error_layout.setVisibility(View.GONE);
            empty_layout.setVisibility(View.GONE);
        } else if (type == 1) {
            error_layout.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        } else if (type == 2) {
            error_layout.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            llSearchResult.setVisibility(View.GONE);
        }
    }

    /**
     * Used for a fresh first page. A page shorter than PER_PAGE_COUNT means there is no further
     * page, so loading is switched off before the full redraw.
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
     * Handles the count reply. On what -1 it stops the refresh spinner and shows the error panel,
     * and on 0 with a BaseModel it chains into sendRequest. The progress dialog is dismissed in
     * every case.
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
                        LogisticsIntentionOrderCountBean result =(LogisticsIntentionOrderCountBean)baseModel.getResult();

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
     * later page only shows a toast. On failure (what -1) it shows a toast and the error panel.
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
                            // with 10 rows shown and 10 arriving, the size becomes 20 and the
                            // inserted range starts at 20 - 10 = 10.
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
        // Runs after every outcome so that neither the refresh spinner nor the loading flag stays
        // on. The last row is rebound so it shows the cleared loading state.
        refreshLayout.setRefreshing(false);
        logisticsHomeAdapter.setLoading(false);
        logisticsHomeAdapter.notifyItemChanged(logisticsHomeAdapter.getItemCount() - 1);
    }

    /**
     * Called by the scroll listener. canLoadMore prevents overlapping requests, and the last row
     * is rebound to show loading. The generation is not bumped, so the reply is appended.
     */
    @Override
    public void onLoadMore() {
        if (logisticsHomeAdapter.canLoadMore()) {
            logisticsHomeAdapter.setLoading(true);
            logisticsHomeAdapter.notifyItemChanged(logisticsHomeAdapter.getItemCount() - 1);
            sendRequest();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (llSearchResult.getVisibility() == View.VISIBLE) {
            llSearchResult.setVisibility(View.GONE);
        }
        if (rlSearch.getVisibility() == View.VISIBLE) {
            rlSearch.setVisibility(View.GONE);
        }
        if (error_layout.getVisibility() == View.VISIBLE) {
            error_layout.setVisibility(View.GONE);
            empty_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Resetting the page to 1 makes the next non-empty reply replace the list, and bumping the
     * generation drops any reply still in flight. The count-then-list chain then restarts.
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
        // Reloads only when both the request code and the result code are 99. Other results are
        // ignored.
        if (requestCode == 99 && resultCode == 99) {
            onRefresh();
        }

    }
}
