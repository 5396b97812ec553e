/*
 * Shows a paged, pull-to-refresh list of the logistics company's orders carried by its own
 * vehicles and opens the detail screen for a tapped order. initView sets up the list, and
 * sendRequest sends the page number, page size and own-order type. The reply arrives as a Message
 * in handleCallBack, which replaces rows for page 1, appends them for later pages and then moves
 * currentPage forward. onRefresh and refreshData restart at page 1, and onLoadMore requests the
 * following page only when the adapter permits. These paths share the page counter, the
 * orderManageBeens list and the adapter's loading flag.
 */
package com.tallevo.driver.organize.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tallevo.driver.organize.entity.LogisticsOrderManageBean;
import com.tallevo.driver.model.LogisticsOrderManageModel;
import com.tallevo.driver.organize.activity.OrderIntentionAndConfirmDetailActivity;
import com.tallevo.driver.organize.adapter.OrderOwnAdapter;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司 自有运力的订单
 */
public class OrderOwnFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener {

    /**
     * Set in onAttach and used for the layout manager, the adapter, the detail Intent and the
     * failure toast.
     */
    Context context;
    /**
     * 1-based page for the next request; reset by onRefresh and refreshData, and incremented only
     * when a reply contains rows.
     */
    private int currentPage = 1;
    public SwipeRefreshLayout refreshLayout; // 下拉刷新布局
    public RecyclerView recyclerView;

    private TextView tv_empty;

    // ///前后台界面交互所需变量
    private List<LogisticsOrderManageBean> orderManageBeens = new ArrayList<LogisticsOrderManageBean>();
    /**
     * Constructed over orderManageBeens, and each mutation of that list below is followed by a
     * notify call on this adapter.
     */
    private OrderOwnAdapter orderOwnAdapter;

    /**
     * Recreated and shown by initView and refreshData, then stopped in handleCallBack when still
     * showing.
     */
    private LoadingDataDialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ordermanager, container, false);
        return view;
    }

    /**
     * initView reads views through getView(), which has a value only after onCreateView returns,
     * so it is called from this callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        tv_empty = (TextView) getView().findViewById(R.id.orderManager_fragment_empty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        orderOwnAdapter = new OrderOwnAdapter(context, orderManageBeens);
        orderOwnAdapter.setItemClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(getActivity(), EventId.LOGISTICS_ORDERS_DETAIL_CLICK);
                if (arg0.getTag() != null) {
                    // The clicked view's tag is read as the row position; a tag that is not an
                    // integer throws NumberFormatException, and an out-of-range position throws
                    // from get.
                    int index = Integer.parseInt(arg0.getTag().toString());
                    LogisticsOrderManageBean bean = orderManageBeens.get(index);
                    if (bean != null) {
                        Intent intent = new Intent(context, OrderIntentionAndConfirmDetailActivity.class);
                        intent.putExtra("orderID", bean.getOrderId());
                        // Order type 2 identifies the own-capacity list to the detail screen,
                        // where the abnormal list sends 3.
                        intent.putExtra("order_type", 2);
                        // Request code 1 is used on the activity, so the result goes to the
                        // activity's onActivityResult.
                        getActivity().startActivityForResult(intent, 1);
                    }
                }
            }
        });
        recyclerView.setAdapter(orderOwnAdapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this,
                Constant.PER_PAGE_COUNT));
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(getActivity());
        sendRequest();
    }

    /**
     * Each call asks for currentPage as it stands; the counter is advanced only in handleCallBack,
     * so a load-more sent before the previous reply arrives would ask for the same page.
     */
    public void sendRequest() {
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("page", currentPage + "");
        handshakeData.addProperty("rows", Constant.PER_PAGE_COUNT + "");
        handshakeData.addProperty("orderType", Constant.OWN_ORDER);
        LogisticsOrderManageModel orderListModel =
                new LogisticsOrderManageModel(URLConstant.QUERY_LOGISTICS_ORDER_LIST, handshakeData);
        HttpDataRequest.request(orderListModel, handler);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        currentPage = 1;
        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(getActivity());
        sendRequest();
    }

    private void notifyDataSetChanged() {
        // The threshold is the literal 20, independent of the Constant.PER_PAGE_COUNT sent in
        // sendRequest; a first page below it switches loading off.
        if (orderManageBeens.size() < 20) {
            orderOwnAdapter.setLoading(false);

        }
        orderOwnAdapter.notifyDataSetChanged();
        // The empty view is visible only when no rows are held.
        tv_empty.setVisibility(orderManageBeens.size() != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 回调函數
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
        // 0 means a result is present, -1 shows the data-request-failed toast, and other codes go
        // straight to the final cleanup.
        switch (msg.what) {
            case 0:
                if (baseModel != null) {
                    List<LogisticsOrderManageBean> mrows = (List<LogisticsOrderManageBean>) baseModel.getResult();
                    if (mrows != null && mrows.size() > 0) {
                        if (currentPage == 1) {
                            orderManageBeens.clear();
                            orderManageBeens.addAll(mrows);
                            notifyDataSetChanged();
                            currentPage++;

                        } else {
                            orderManageBeens.addAll(mrows);
                            orderOwnAdapter.setLoading(false);
                            // Insertion starts where the old rows ended; for example, 40 rows held
                            // plus 15 new ones inserts positions 40 through 54.
                            orderOwnAdapter.notifyItemRangeInserted(orderManageBeens.size() - mrows.size(),
                                    mrows.size());

                            currentPage++;
                        }

                    } else {
                        //服务器返回的是空，数据，显示的是空页面
                        if (currentPage == 1) {
                            // With no rows on page 1, the list is emptied and the empty view shown
                            // while the counter remains 1.
                            currentPage = 1;
                            orderManageBeens.clear();
                            orderOwnAdapter.notifyDataSetChanged();
                            tv_empty.setVisibility(View.VISIBLE);
                        } else {
                            // With no rows on a later page, the counter is left as is and a
                            // no-more-data toast appears.
                            ToastUtil.show(getActivity(), getActivity().getString(R.string.have_no_more_data));
                        }
                    }
                }
                break;
            case -1:
                ToastUtil.show(context, context.getString(R.string.data_request_failed));
                break;
            default:
                break;
        }
        // Runs after every message, whatever its code, so the spinner and loading indicator never
        // stay on after a reply.
        refreshLayout.setRefreshing(false);
        orderOwnAdapter.setLoading(false);
        orderOwnAdapter.notifyItemChanged(orderOwnAdapter.getItemCount() - 1);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Only the swipe spinner is shown here, not the loading dialog, and handleCallBack stops
        // it.
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        sendRequest();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Nothing is requested unless the adapter reports it can load more; the loading flag is
        // set and the last position redrawn before the request goes out.
        if (orderOwnAdapter.canLoadMore()) {
            orderOwnAdapter.setLoading(true);
            orderOwnAdapter.notifyItemChanged(orderOwnAdapter.getItemCount() - 1);
            sendRequest();
        }
    }
}
