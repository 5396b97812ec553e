/*
 * Shows the driver's settled income as a paged list with a total at the top. onViewCreated binds
 * the views, builds the Retrofit service and adapter, and then starts the first request behind a
 * loading dialog. Each loadIncomeList call asks for the page held in the page field; the success
 * callback sets the total and hands the rows to showIncomes. On page 1 showIncomes replaces the
 * list, on later pages it appends, and after either it moves page forward. Pull-to-refresh sets
 * page back to 1, while scrolling to the end calls onLoadMore, which requests the next page only
 * while the adapter reports more.
 */
package com.tallevo.driver.chauffeur.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.tallevo.driver.base.BaseFragment;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.bean.IncomeDataListBean;
import com.tallevo.driver.bean.IncomeListBean;
import com.tallevo.driver.chauffeur.adapter.MyEarningsAdapter;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * ================================================
 * 已结算收益Fragment
 * <p>
 * ================================================
 */

public class SettlementIncomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnLoadMoreListener {

    private LinearLayout contentLayout;
    public RecyclerView recyclerView;

    /**
     * Set in onAttach, which runs before onViewCreated, so bindViews can already read string
     * resources through it.
     */
    Context context;//上下文
    private MyEarningsAdapter adapter;
    private List<IncomeListBean> incomeList;
    public SwipeRefreshLayout refreshLayout;
    private TextView detailLinkView;
    /**
     * Page number sent with the next request. The value 1 also tells showIncomes to replace the
     * list instead of appending to it.
     */
    private int page = 1;
    LoadingDataDialog loadingDialog;
    private Retrofit retrofit;
    private ChauffeurService chauffeurService;

    TextView totalIncomeView;
    RelativeLayout emptyLayout;
    /**
     * Prefix for the total text, read from resources in bindViews.
     */
    String incomeLabel = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settlement_income_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews uses the recyclerView and refreshLayout that bindViews looks
        // up.
        bindViews(view);
        initViews();
        bindListeners();
    }


    private void bindViews(View rootView) {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.fm_settlementincome_content);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.fm_settlementincome_empty);
        detailLinkView = (TextView) rootView.findViewById(R.id.fm_settlementincome_goto_detail);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fm_settlementincome_refreshLayout);
        totalIncomeView = (TextView) rootView.findViewById(R.id.fm_settlementincome_total_txt);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fm_settlementincome_recyclerview);
        incomeLabel = context.getResources().getString(R.string.my_income_txt_kye);
        // Both stay hidden until the first response decides whether the list or the empty view is
        // shown.
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void initViews() {
        loadingDialog = new LoadingDataDialog();
        retrofit = RetrofitClient.getInstance();
        chauffeurService = retrofit.create(ChauffeurService.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The scroll listener is given the same layout manager that the list uses, and it calls
        // back into onLoadMore.
        recyclerView.setOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PAGE_SIZE));
        RefreshLayoutUtils.attach(refreshLayout, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setColorSchemeResources(R.color.theme_color, R.color.textcolor_orange);
        incomeList = new ArrayList<>();
        adapter = new MyEarningsAdapter(context, incomeList, R.layout.item_myearning_history_layout);
        recyclerView.setAdapter(adapter);

        loadIncomeList();
        loadingDialog.show(context);
    }

    private void bindListeners() {
        detailLinkView.setOnClickListener(this);
    }

    /**
     * 获取已结算收益列表
     */
    public void loadIncomeList() {

        // Request body: settle status "1", the current page, and PAGE_SIZE rows, all sent as
        // strings.
        BaseEntity<IncomeListParam> baseJsonObject = new BaseEntity<>();
        IncomeListParam param = new IncomeListParam();
        param.setSettleStatus("1");
        param.setPage(String.valueOf(page));
        param.setRows(String.valueOf(Constant.PAGE_SIZE));
        baseJsonObject.setForm(param);

        chauffeurService.getIncomeList(baseJsonObject).enqueue(new MyCallback<BaseCallModel<IncomeDataListBean>>(context) {

            @Override
            public void onSuc(Response<BaseCallModel<IncomeDataListBean>> response) {
                // Only the first load shows the dialog, so refreshes and load-more calls reach
                // this with it hidden.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Runs on both success and failure, so the spinner and the adapter's loading flag
                // are always cleared.
                finishRefresh();

                // A null data object leaves the list, the total and page unchanged.
                IncomeDataListBean dataBean = response.body().data;
                if (dataBean != null) {
                    totalIncomeView.setText(incomeLabel + dataBean.getTotalOrderIncome());
                    List<IncomeListBean> rows = dataBean.getRows();
                    showIncomes(rows);
                }


            }

            @Override
            public void onFail(String errMsg, int errCode) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                finishRefresh();

                ToastUtil.show(context, errMsg);
                // Rows from an earlier load stay on screen; with none, the list is shown so
                // pull-to-refresh can try again.
                emptyLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

            }
        });
    }


    /**
     * A null row list shows a toast and leaves page as it was, so the next request asks for the
     * same page again.
     */
    private void showIncomes(List<IncomeListBean> incomeDataListBeen) {
        if (null != incomeDataListBeen) {
            // 第一次填充数据
            if (page == 1) {
                incomeList.clear();
                incomeList.addAll(incomeDataListBeen);
                updateEmptyState();
                // After the first fill page becomes 2, so the next load-more asks for the second
                // page.
                page++;
            } else {
                // 加载更多数据
                incomeList.addAll(incomeDataListBeen);
                adapter.setLoading(false);
                // Example: 10 rows already shown and 10 new ones arrive gives a size of 20, so
                // items 10 through 19 are reported as inserted.
                adapter.notifyItemRangeInserted(incomeList.size() - incomeDataListBeen.size(), incomeDataListBeen.size());
                page++;
            }
        } else {
            ToastUtil.show(context, context.getString(R.string.msg_load_failed));
        }
    }

    private void updateEmptyState() {
        // A first page shorter than PAGE_SIZE means there is nothing further to fetch, so the
        // loading flag is turned off.
        if (incomeList.size() < Constant.PAGE_SIZE) {
            adapter.setLoading(false);
        }
        adapter.notifyDataSetChanged();
        // The empty view and the content view swap, so exactly one of them is visible.
        emptyLayout.setVisibility(incomeList.size() == 0 ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(incomeList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    final void finishRefresh() {
        refreshLayout.setRefreshing(false);
        adapter.setLoading(false);
        // Redraws the last adapter position so the cleared loading flag shows.
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // With page at 1, the response replaces the list instead of appending to it.
        page = 1;
        loadIncomeList();
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // Without this check, each scroll to the end would send another request after the last
        // page.
        if (adapter.hasMore()) {
            adapter.setLoading(true);
            // Redraws the last position so the loading state appears before the request returns.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            loadIncomeList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fm_settlementincome_goto_detail:
                MyApplication.getInstance().openIncomeDetail();
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Releases the dialog before the fragment is torn down. Nulling the field makes the
        // callbacks' null checks skip it.
        if (loadingDialog != null) {
            loadingDialog.destroy();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
