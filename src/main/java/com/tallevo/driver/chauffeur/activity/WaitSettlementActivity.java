/*
 * Shows the driver's list of income still waiting for settlement, with a total at the top and
 * pages of income records below. Every fetch goes through requestIncomeList, which posts the
 * shared page counter and hands the rows to onIncomeLoaded. onIncomeLoaded replaces the list when
 * page is 1 and appends otherwise, then advances page. Pull-to-refresh and the no-network reload
 * button reset page to 1 first, while scrolling to the end reuses the already advanced page. The
 * incomes list is the one given to MyEarningsAdapter, so changing it and then notifying the
 * adapter is how the screen updates.
 */
package com.tallevo.driver.chauffeur.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.NetUtil;
import com.vallenix.common.utils.NumberUtil;
import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener.OnLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RefreshLayoutUtils;
import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.IncomeListParam;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.bean.IncomeDataListBean;
import com.tallevo.driver.bean.IncomeListBean;
import com.tallevo.driver.chauffeur.adapter.MyEarningsAdapter;
import com.tallevo.driver.view.LoadingDataDialog;
import com.tallevo.driver.view.NoNetWorkView;
import com.tallevo.driver.view.OnBackClickListener;
import com.tallevo.driver.view.OnReloadClickListener;
import com.tallevo.driver.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class WaitSettlementActivity extends BaseActivity implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private TitleBarView titleBar;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    TextView incomeText;
    /**
     * Same list object given to the adapter in initData; it is changed in place and never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<IncomeListBean> incomes;
    LinearLayout contentLayout;
    RelativeLayout emptyLayout;
    private TextView actionText;
    NoNetWorkView noNetWorkView;
    LoadingDataDialog loadingDialog;

    private MyEarningsAdapter adapter;
    /**
     * Page number sent with the next request. It starts at 1, goes back to 1 before a full reload,
     * and rises by one after each successful response with rows.
     */
    int page = 1;

    private Retrofit retrofit;
    private ChauffeurService service;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_wait_balance);

        // initViews must run before initData, because initData sets up refreshLayout and
        // recyclerView and loadData changes the layouts that initViews looks up.
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        initTitleBar();

        contentLayout = (LinearLayout)findViewById(R.id.contentLayout);
        emptyLayout = (RelativeLayout)findViewById(R.id.emptyLayout);
        actionText = (TextView)findViewById(R.id.actionText);
        noNetWorkView = (NoNetWorkView)findViewById(R.id.noNetWorkView);
        incomeText = (TextView)findViewById(R.id.incomeText);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);


        // Both layouts stay hidden until the first response picks one from the reported total.
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void initData() {
        loadingDialog = new LoadingDataDialog();

        retrofit = RetrofitClient.getInstance();
        service = retrofit.create(ChauffeurService.class);

        //①第一步设置刷新的样式
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.red);
        // The same manager goes to the load-more scroll listener and to the RecyclerView, so the
        // listener reads the positions of the list that is actually shown.
        LinearLayoutManager manager =new LinearLayoutManager(context);

        //②设置RecyclerView的滚动事件
        recyclerView.setOnScrollListener(new RecyclerViewLoadMoreListener(manager, this, Constant.PAGE_SIZE));
        //③调用方法，设置刷新事件
        RefreshLayoutUtils.setup(refreshLayout, this);
        //④再次设置RecyclerView的列表样式
        recyclerView.setLayoutManager(manager);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.red);

        incomes = new ArrayList<>();
        adapter = new MyEarningsAdapter(context, incomes, R.layout.item_income_list);
        recyclerView.setAdapter(adapter);

        // The first fetch starts as soon as the list and adapter exist.
        loadData();
    }

    private void initTitleBar() {
        titleBar = (TitleBarView)findViewById(R.id.titleBar);
        titleBar.setRightBtnVisable(false);//右边控件不可见
        titleBar.setRightText(getResources().getString(R.string.title_p3));
        titleBar.setTitle(getResources().getString(R.string.title_p2));
        titleBar.setLeftbackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                WaitSettlementActivity.this.finish();
            }
        });
    }

    private void loadData() {
        // Only the network check decides whether to request; when offline, the no-network view
        // replaces both layouts.
        if(NetUtil.isNetworkConnected(context)) {
            loadingDialog.show(this);
            page = 1;
            requestIncomeList();

        }else {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            noNetWorkView.setVisibility(View.VISIBLE);
        }

        // The reload listener is set on both branches, so the no-network view can always retry. It
        // checks the network again and restarts from page 1.
        noNetWorkView.setReLoadClickListener(new OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                if(NetUtil.isNetworkConnected(context)){

                    noNetWorkView.setVisibility(View.GONE);
                    loadingDialog.show(context);
                    page = 1;
                    requestIncomeList();
                }else {
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    noNetWorkView.setVisibility(View.VISIBLE);
                    ToastUtil.show(context, context.getString(R.string.net_error));
                }
            }
        });
    }

    private void initListeners() {
        actionText.setOnClickListener(this);
    }

    /**
     * 请求待结算收入列表数据
     */
    public void requestIncomeList() {

        BaseEntity<IncomeListParam> entity = new BaseEntity<>();
        IncomeListParam param = new IncomeListParam();
        // The settle status is sent as the fixed string "2"; page and rows are sent as strings,
        // and rows is the same PAGE_SIZE that the scroll listener uses.
        param.setSettleStatus("2");
        param.setPage(String.valueOf(page));
        param.setRows(String.valueOf(Constant.PAGE_SIZE));
        entity.setForm(param);

        // Both callbacks dismiss the loading dialog and stop the refresh state, so the spinner
        // ends whether the call succeeds or fails.
        service.getIncomeList(entity).enqueue(new MyCallback<BaseCallModel<IncomeDataListBean>>(context) {

            @Override
            public void onSuc(Response<BaseCallModel<IncomeDataListBean>> response) {
                if(loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Clears the refresh spinner and the adapter's loading row before any rows are
                // added.
                stopRefreshing();
                noNetWorkView.setVisibility(View.GONE);
                IncomeDataListBean listBean = response.body().data;
                if(listBean != null) {
                    // The total income string is parsed with 0 as the fallback argument; a value
                    // above zero shows the content layout, otherwise the empty layout. For example
                    // "12.5" shows content and "0.00" shows the empty layout.
                    if(NumberUtil.convertTodouble(listBean.getTotalOrderIncome(), 0) > 0){
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }else{
                        contentLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // The total text is updated whichever layout was chosen.
                    incomeText.setText(context.getResources().getString(R.string.balance_desc1) + listBean.getTotalOrderIncome());

                    List<IncomeListBean> list = listBean.getRows();
                    // The rows go through onIncomeLoaded even when the total is zero, so the list
                    // stays in step with the reply.
                    onIncomeLoaded(list);
                }
            }

            @Override
            public void onFail(String message, int code) {
                if(loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                stopRefreshing();
                ToastUtil.show(context, message);
                // page is still 1 only for a first-page request, so only a failed full load hides
                // the list; a failed load-more keeps the rows already shown.
                if(page == 1){
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    noNetWorkView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Merges one page of rows into incomes using the page value of the request just answered. A
     * null row list only shows a toast and leaves page unchanged, so the next request asks for the
     * same page again.
     */
    final void onIncomeLoaded(List<IncomeListBean> list) {
        if (null != list) {
            // The first page replaces everything and redraws the whole list, which also drops
            // stale rows after a pull-to-refresh.
            if (page == 1) {
                incomes.clear();
                incomes.addAll(list);
                updateLoadState();
                page++;
            } else {
                // Later pages set the adapter state to "1" and turn off its loading row before the
                // insert is announced.
                adapter.setState("1");
                incomes.addAll(list);
                // 通知RecyclerView数据更新，此通知的范围是指定范围的更新
                adapter.setLoading(false);
                // The new rows sit at the end, so the insert starts at the old size. For example
                // 20 rows plus 10 new gives 30, and 10 rows are inserted from position 20.
                adapter.notifyItemRangeInserted(incomes.size() - list.size(), list.size());
                page++;
            }

        }else{
            ToastUtil.show(context, context.getString(R.string.call_failed_resonse));
        }
    }

    /**
     * 判断还有没有更多数据，判断刷新的位置等，数据更新是通知的整个范围更新。
     */
    private void updateLoadState() {
        // After a first page only, a list shorter than PAGE_SIZE means there is no further page,
        // so the loading row is turned off before the full redraw.
        if(incomes.size() < Constant.PAGE_SIZE){
            adapter.setLoading(false);
        }
        adapter.notifyDataSetChanged();

    }


    /**
     * 停止刷新
     */
    final void stopRefreshing() {
        //ui界面停止刷新
        refreshLayout.setRefreshing(false);
        //不在刷新
        adapter.setLoading(false);
        //销毁最后一次刷新
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // A pull-to-refresh always starts again from the first page, and onIncomeLoaded then
        // replaces the list.
        page = 1;
        requestIncomeList();
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        // The request reuses the current page value, which onIncomeLoaded has already moved past
        // the last page received, so it asks for the next page.
        if (adapter.hasMore()) {//首先判断是否还有更多，这个在没有多余数据的时候，自己主动设置进行进行控制的
            // 改变最后一项的状态为正在加载，用于显示动画
            adapter.setLoading(true);
            // 通知RecyclerView显示最后一个更新，这里刷新的状态改变了，所以这一条也会重新绑定，达到刷新动画
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            // 请求加载更多数据,通知
            requestIncomeList();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionText:
                // The action text leads back to the main screen through the application object
                // instead of only closing this activity.
                MyApplication.getInstance().backToMain();
                break;
            default:

                break;
        }

    }

    @Override
    public void onDestroy() {
        // The dialog is released before the superclass finishes destroying the activity; the null
        // check covers a destroy that comes before initData.
        if(loadingDialog != null){
            loadingDialog.destroy();
        }
        super.onDestroy();
    }


}
