/*
 * Shows the driver's orders for the selected tab as a paged list, with pull-to-refresh and
 * load-more. Every fetch goes through loadOrders, which posts the tab, the page size and
 * pageIndex, then hands the rows to handleOrderList. That method either replaces or appends to the
 * orders list the adapter draws from, and advances pageIndex. Tab clicks, deletions, refresh
 * gestures and an arrival event on the EventBus all restart at page 1, while load-more keeps the
 * current page counter. requestSerial tags each request so only the newest response touches the
 * list, the spinner or the loading dialog.
 */
package com.tallevo.driver.chauffeur.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener.OnLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RefreshLayoutUtils;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.driver.AppConstants;
import com.tallevo.driver.R;
import com.tallevo.driver.UmengEvents;
import com.tallevo.driver.constant.OrderStatus;
import com.tallevo.driver.adapter.OrderItemListener;
import com.tallevo.driver.adapter.OrderManageAdapter;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseBeanRows;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.chauffeur.entity.OrderManagerBean;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 司机端-我的订单
 */
public class DriverOrderManageActivity extends BaseActivity implements
        OnRefreshListener, OnLoadMoreListener, OrderItemListener {
    private LinearLayout tabBar;
    private ImageView backIcon;
    private TextView titleText;
    public RecyclerView recyclerView;
    private OrderManageAdapter orderAdapter;
    public SwipeRefreshLayout refreshLayout;
    LoadingDataDialog loadingDialog;
    private LinearLayout emptyView;
    private Retrofit retrofit;
    private ChauffeurService chauffeurService;
    /**
     * Tab key sent as tabIndex; it holds the tag of the last clicked tab and starts at "1".
     */
    String currentTab = "1";
    /**
     * Inner layouts of the tabs, filled by collectTabItems and restyled by updateTabStyles.
     */
    private List<RelativeLayout> tabItems = new ArrayList<>();
    /**
     * Page number the next loadOrders call will request; it goes up by one after each non-empty
     * page and is set back to 1 on every reload or refresh.
     */
    private int pageIndex = 1;
    /**
     * Incremented on each loadOrders call; callbacks whose captured value no longer matches return
     * early, so if a refresh starts while page 3 is in flight, the page 3 reply is dropped.
     */
    private int requestSerial;
    /**
     * Backing data for the list, given to the adapter in initViews; each change made here is
     * followed by an adapter notify call.
     */
    private List<OrderManagerBean> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_driver_order_manage);
        retrofit = RetrofitClient.getInstance();
        chauffeurService = retrofit.create(ChauffeurService.class);

        initViews();
        initListeners();
        initTitle();
        // Registered so onEventMainThread receives BusEvents; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        loadingDialog = new LoadingDataDialog();
        loadingDialog.show(this);

        loadOrders();
    }

    private void initViews() {
        tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        backIcon = (ImageView) findViewById(R.id.common_title_iv_back);
        titleText = (TextView) findViewById(R.id.common_title_tv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        orderAdapter = new OrderManageAdapter(this, orders);
        orderAdapter.setOrderItemListener(this);
        recyclerView.setAdapter(orderAdapter);
        // Scroll events reach onLoadMore through this listener, which gets the layout manager and
        // the page size.
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(
                layoutManager, this, AppConstants.PAGE_SIZE));
        // Passes this activity as the refresh listener, so a pull gesture calls onRefresh.
        RefreshLayoutUtils.setup(refreshLayout, this);
    }

    /**
     * invoke tabIndex service
     */
    private void loadOrders() {
        // Captured by both callbacks and compared with requestSerial to discard replies from
        // superseded requests.
        final int serial = ++requestSerial;
        JsonObject form = new JsonObject();
        form.addProperty("tabIndex", currentTab);
        // Page size and page number are sent as strings, e.g. page "2" for the second page.
        form.addProperty("rows", "" + AppConstants.PAGE_SIZE);
        form.addProperty("page", "" + pageIndex);
        BaseEntity baseEntity = new BaseEntity();
        baseEntity.setForm(form);
        Gson gson = new Gson();
        // The whole BaseEntity is serialized to one JSON string and passed as the single service
        // argument.
        retrofit2.Call<BaseCallModel<BaseBeanRows<OrderManagerBean>>> message = chauffeurService
                .getOrderMessageList(gson.toJson(baseEntity));
        message.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<OrderManagerBean>>>(activity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<OrderManagerBean>>> response) {
                if (serial != requestSerial) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                finishLoading();

                // The page content is in data.getRows(); handleOrderList chooses between replace
                // and append from pageIndex.
                BaseBeanRows<OrderManagerBean> datas = response.body().data;
                handleOrderList(datas.getRows());
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                if (serial != requestSerial) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                finishLoading();
                // A failure leaves orders and pageIndex unchanged, so the next load-more asks for
                // the same page again.
                ToastUtil.show(DriverOrderManageActivity.this.context, errorMsg);
            }
        });
    }

    // Clears the refresh spinner and the loading-more state once the request has answered.
    private void finishLoading() {
        refreshLayout.setRefreshing(false);
        orderAdapter.setLoadingMore(false);
        // Redraws the last adapter item so that its look follows the loading-more flag just
        // cleared.
        orderAdapter.notifyItemChanged(orderAdapter.getItemCount() - 1);
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderId) {
        // Reuses the current dialog instance; on success reloadOrders replaces it with a new one.
        loadingDialog.show(this);
        BaseEntity baseEntity = new BaseEntity();
        JsonObject form = new JsonObject();
        form.addProperty("orderId", orderId);
        baseEntity.setForm(form);
        Gson gson = new Gson();
        retrofit2.Call<BaseCallModel> message = chauffeurService.getDeleteOrder(gson.toJson(baseEntity));
        message.enqueue(new MyCallback<BaseCallModel>(activity) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                // After a successful delete, the list is fetched again from page 1 rather than the
                // item being removed locally, so positions follow the server's list.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // refresh list
                reloadOrders();
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(DriverOrderManageActivity.this.context, errorMsg);
            }
        });
    }

    /**
     * 处理页面数据
     *
     * @param datas
     */
    private void handleOrderList(List<OrderManagerBean> datas) {
        // A null or empty rows list counts as no data.
        if (datas != null && datas.size() > 0) {
            // Page 1 replaces the whole list; e.g. after a tab switch, the old tab's orders are
            // cleared before the new ones go in.
            if (pageIndex == 1) {
                orders.clear();
                orders.addAll(datas);
                refreshEmptyState();
                pageIndex++;
            } else {
                orders.addAll(datas);
                orderAdapter.setLoadingMore(false);
                // Notifies only the new range: with 10 orders shown and 10 more arriving, the
                // insert starts at 20 - 10 = 10 and covers 10 items.
                orderAdapter.notifyItemRangeInserted(orders.size() - datas.size(), datas.size());
                // pageIndex moves on only when rows arrived, so an empty later page leaves it
                // where it is.
                pageIndex++;
            }
        } else {
            // 若无数据
            if (pageIndex == 1) {
                pageIndex = 1;
                orders.clear();
                orderAdapter.notifyDataSetChanged();
                // An empty first page shows the empty view; refreshEmptyState hides it again once
                // rows exist.
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // Asking past the last page only shows a toast; the list and pageIndex stay as
                // they are.
                ToastUtil.show(this, getString(R.string.not_more));
            }
        }
    }

    public void initListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        collectTabItems();
    }

    public void initTitle() {
        titleText.setText(getResources().getString(R.string.tv_chauffeur_my_order));
    }

    /**
     * Highlights the tab whose inner layout tag equals currentTab: its TextView children get the
     * accent color and its other children become visible. Every other tab gets the plain color,
     * and its non-text children are set INVISIBLE, which keeps their space in the layout.
     */
    final void updateTabStyles() {
        for (int i = 0; i < tabItems.size(); i++) {
            RelativeLayout item = tabItems.get(i);
            if (item.getTag().toString().equals(currentTab)) {
                for (int j = 0; j < item.getChildCount(); j++) {
                    if (item.getChildAt(j) instanceof TextView) {
                        ((TextView) item.getChildAt(j))
                                .setTextColor(getResources().getColor(R.color.common_FF6D00));
                    } else {
                        item.getChildAt(j).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                for (int j = 0; j < item.getChildCount(); j++) {
                    if (item.getChildAt(j) instanceof TextView) {
                        ((TextView) item.getChildAt(j))
                                .setTextColor(getResources().getColor(
                                        R.color.common_3E3E3F));
                    } else {
                        item.getChildAt(j).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * For each RelativeLayout child of tabBar, sets a click handler that reads the outer layout's
     * tag into currentTab and stores the first child, if it is a RelativeLayout, in tabItems. The
     * outer tag therefore selects the tab, and the inner tag must carry the same value for
     * updateTabStyles to highlight it.
     */
    public void collectTabItems() {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if (tabBar.getChildAt(i) instanceof RelativeLayout) {
                final RelativeLayout childAt = (RelativeLayout) tabBar
                        .getChildAt(i);
                childAt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentTab = childAt.getTag().toString();
                        // Tags 1 to 4 each log their own analytics event; any other tag still
                        // switches and reloads but logs nothing.
                        if (currentTab.equals("1")) {
                            MobclickAgent.onEvent(context, UmengEvents.ORDER_TAB_ONE);
                        } else if (currentTab.equals("2")) {
                            MobclickAgent.onEvent(context, UmengEvents.ORDER_TAB_TWO);
                        } else if (currentTab.equals("3")) {
                            MobclickAgent.onEvent(context, UmengEvents.ORDER_TAB_THREE);
                        } else if (currentTab.equals("4")) {
                            MobclickAgent.onEvent(context, UmengEvents.ORDER_TAB_FOUR);
                        }
                        updateTabStyles();
                        // 重新加载数据
                        reloadOrders();
                    }
                });

                if (childAt.getChildAt(0) instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) childAt
                            .getChildAt(0);
                    tabItems.add(relativeLayout);
                }
            }
        }
    }

    private void refreshEmptyState() {
        // Fewer rows than one page means nothing more will come, so loading-more is cleared; e.g.
        // if PAGE_SIZE were 10, 7 rows would clear it.
        if (orders.size() < AppConstants.PAGE_SIZE) {
            orderAdapter.setLoadingMore(false);
        }
        orderAdapter.notifyDataSetChanged();
        emptyView.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Only asks for the next page when the adapter allows it; pageIndex already points past
        // the last page loaded.
        if (orderAdapter.canLoadMore()) {
            orderAdapter.setLoadingMore(true);
            orderAdapter.notifyItemChanged(orderAdapter.getItemCount() - 1);
            loadOrders();
        }
    }

    @Override
    public void onRefresh() {
        // pageIndex goes back to 1 so the reply replaces the list; any older request still in
        // flight is ignored through requestSerial.
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        loadOrders();
    }

    @Override
    public void onItemAction(int action, int position) {
        // Action 0 opens the order and 1 deletes it; other codes do nothing. A position outside
        // orders is caught and logged instead of crashing.
        switch (action) {
            case 0:
                // 点击订单item
                try {
                    openOrderDetail(orders.get(position));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // 删除当前订单
                try {
                    deleteOrder(orders.get(position).getOrderId());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void openOrderDetail(OrderManagerBean orderManagerBean) {
        Bundle bundle = new Bundle();
        // The detail screens receive the order id under order_key and its status under
        // order_status.
        bundle.putString("order_key", orderManagerBean.getOrderId());
        bundle.putString("order_status", orderManagerBean.getOrderStatus());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The status check comes first: a RECEIVING or DISPATCH order opens OrderFreightActivity
        // even if it is centralized; otherwise the order type picks between the centralized and
        // the regular detail screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        /**
         * 调度中接单
         */
        if (OrderStatus.RECEIVING.getCode().equals(orderManagerBean.getOrderStatus())
                || OrderStatus.DISPATCH.getCode().equals(
                orderManagerBean.getOrderStatus())) {
            intent.setClass(context, OrderFreightActivity.class);
        } else if (AppConstants.ORDER_TYPE_CENTRALIZE.equals(orderManagerBean.getOrderType())) {
            intent.setClass(context, CentralizeOrderDtlActivity.class);
        } else {
            intent.setClass(context, OrderDetailInfoActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 重新加载
     */
    final void reloadOrders() {
        // Shared reset for tab switches, deletes and the arrival event: it goes back to page 1
        // with a fresh loading dialog, which the callbacks in loadOrders dismiss.
        pageIndex = 1;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDataDialog();
        loadingDialog.show(this);
        loadOrders();
    }

    /**
     * 到达目的地后刷新列表
     *
     * @param event
     */
    public void onEventMainThread(BusEvent event) {
        // EventBus calls this on the main thread for each posted BusEvent; only the arrival id
        // triggers a reload.
        if ("event_arrive_destination".equals(event.getId())) {
            reloadOrders();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
