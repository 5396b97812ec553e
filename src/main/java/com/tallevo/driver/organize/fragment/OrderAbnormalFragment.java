/*
 * Shows a paged, pull-to-refresh list of a logistics company's abnormal orders and opens an
 * order's detail screen when an item is tapped. initView builds the list and fires the first
 * request. sendRequest posts the current page number, the page size and the abnormal order type,
 * and the reply comes back as a Message to handleCallBack. handleCallBack replaces the list for
 * page 1 or appends to it for later pages, then advances currentPage. onRefresh and refreshData
 * restart from page 1, and onLoadMore asks for the next page only when the adapter allows it, so
 * the page counter, the order list and the adapter's loading flag are shared by every path.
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
import com.tallevo.driver.organize.adapter.OrderAbnormaAdapter;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司 异常订单
 */
public class OrderAbnormalFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
     RecyclerViewLoadMoreListener.OnLoadMoreListener {

    /**
     * Stored in onAttach and later used to build the layout manager and adapter and to show the
     * failure toast.
     */
    Context context;
    /**
     * Next page to request, starting at 1; both refresh paths reset it to 1, and it advances only
     * after a reply brings rows.
     */
    private int currentPage = 1;
    public SwipeRefreshLayout refreshLayout; // 下拉刷新布局
    public RecyclerView recyclerView;
    private TextView tv_empty;

    // ///前后台界面交互所需变量
    private List<LogisticsOrderManageBean> orderBeans = new ArrayList<LogisticsOrderManageBean>();
    /**
     * Built over orderBeans in initView, so every change made to that list here is followed by a
     * notify call on this adapter.
     */
    private OrderAbnormaAdapter orderAbnormaAdapter;

    /**
     * A new dialog is created and shown before the first load and on each refreshData, and
     * handleCallBack closes it if it is showing; pull-to-refresh and load-more show none.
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
     * Views are looked up through getView(), which only returns a view after onCreateView, so
     * initView runs from here.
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
        orderAbnormaAdapter = new OrderAbnormaAdapter(context, orderBeans);
        orderAbnormaAdapter.setItemClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(getActivity(), EventId.LOGISTICS_ORDERS_DETAIL_CLICK);
                if (arg0.getTag() != null) {
                    // The item view's tag text is parsed as a list position; a non-numeric tag
                    // throws NumberFormatException, and a position past the list end throws from
                    // get.
                    int index = Integer.parseInt(arg0.getTag().toString());
                    LogisticsOrderManageBean bean = orderBeans.get(index);
                    if (bean != null) {
                        Intent intent = new Intent(getActivity(), OrderIntentionAndConfirmDetailActivity.class);
                        intent.putExtra("orderID", bean.getOrderId());
                        // Order type 3 marks this detail as opened from the abnormal list;
                        // OrderOwnFragment passes 2 to the same screen.
                        intent.putExtra("order_type", 3);
                        // Started from the host activity with request code 1, so the result is
                        // delivered to the activity rather than to this fragment.
                        getActivity().startActivityForResult(intent, 1);
                    }
                }
            }
        });
        recyclerView.setAdapter(orderAbnormaAdapter);
        // The scroll listener receives the page size and calls back onLoadMore on this fragment.
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this,
                Constant.PER_PAGE_COUNT));
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(getActivity());
        sendRequest();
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

    public void sendRequest() {
        JsonObject handshakeData = new JsonObject();
        // Page and row count go out as strings; for example, currentPage 3 sends page "3".
        handshakeData.addProperty("page", currentPage + "");
        handshakeData.addProperty("rows", Constant.PER_PAGE_COUNT + "");
        handshakeData.addProperty("orderType", Constant.ABNORMAL_ORDER);
        LogisticsOrderManageModel orderListModel = new
                LogisticsOrderManageModel(URLConstant.QUERY_LOGISTICS_ORDER_LIST, handshakeData);
        HttpDataRequest.request(orderListModel, handler);
    }

    private void notifyDataSetChanged() {
        // When the first page holds fewer rows than a full page, the loading state is switched
        // off.
        if (orderBeans.size() < Constant.PER_PAGE_COUNT) {
            orderAbnormaAdapter.setLoading(false);

        }
        orderAbnormaAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(orderBeans.size() != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 回调函數
     */
    @Override
    public void handleCallBack(Message msg) {

        BaseModel baseModel = null;
        // A message without a BaseModel still reaches the cleanup at the end, so every reply
        // resets the spinner and the loading state.
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            baseModel = (BaseModel) msg.obj;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.stopProgressDialog();
        }
        // A what of 0 carries a result, -1 shows a request-failed toast, and any other value only
        // runs the cleanup.
        switch (msg.what) {
            case 0:
                if (baseModel != null) {
                    List<LogisticsOrderManageBean> mrows = (List<LogisticsOrderManageBean>) baseModel.getResult();
                    if (mrows != null && mrows.size() > 0) {
                        if (currentPage == 1) {
                            orderBeans.clear();
                            orderBeans.addAll(mrows);
                            notifyDataSetChanged();
                            currentPage++;

                        } else {
                            orderBeans.addAll(mrows);
                            orderAbnormaAdapter.setLoading(false);
                            // The inserted range starts at the old list size; with 20 rows held
                            // and 20 new rows, positions 20 through 39 are inserted.
                            orderAbnormaAdapter.notifyItemRangeInserted(orderBeans.size() - mrows.size(),
                                    mrows.size());

                            currentPage++;
                        }

                    } else {
                        //服务器返回的是空，数据，显示的是空页面
                        if (currentPage == 1) {
                            // An empty first page clears the list and shows the empty view, and
                            // currentPage stays 1 so the next request asks for page 1 again.
                            currentPage = 1;
                            orderBeans.clear();
                            orderAbnormaAdapter.notifyDataSetChanged();
                            tv_empty.setVisibility(View.VISIBLE);
                        } else {
                            // An empty later page leaves currentPage unchanged, so the next
                            // load-more requests that same page again.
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

        // 关闭
        refreshLayout.setRefreshing(false);
        orderAbnormaAdapter.setLoading(false);
        // The last adapter position is redrawn after loading is turned off, matching the redraw
        // onLoadMore performs when it turns loading on.
        orderAbnormaAdapter.notifyItemChanged(orderAbnormaAdapter.getItemCount() - 1);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Unlike refreshData, no dialog is shown here; only the swipe spinner appears, and
        // handleCallBack turns it off.
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        sendRequest();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {

        // currentPage is not changed here because it was already advanced when the previous page
        // arrived. Loading is set and the last item redrawn before the request so the pending
        // state shows at once.
        if (orderAbnormaAdapter.canLoadMore()) {
            orderAbnormaAdapter.setLoading(true);
            orderAbnormaAdapter.notifyItemChanged(orderAbnormaAdapter.getItemCount() - 1);
            sendRequest();
        }
    }
}
