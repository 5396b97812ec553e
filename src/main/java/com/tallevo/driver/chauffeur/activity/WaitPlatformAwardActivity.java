/*
 * Shows a driver's pending platform awards as four bonus totals above a paged list of bonus income
 * rows. initData builds the Retrofit service, fills the totals with a placeholder and wires the
 * RecyclerView to a load-more scroll listener and to swipe-to-refresh. It then calls loadData,
 * which fetches page 1 if the device is online and otherwise shows the no-network view.
 * requestAwardList's success callback fills the totals and hands the rows to showAwardList, which
 * either replaces or appends them and then advances pageNum. Refresh and reload reset pageNum to
 * 1, while load-more reuses whatever value the last page left.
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
import com.tallevo.driver.bean.BonusIncomeBean;
import com.tallevo.driver.bean.PlatformAwardData;
import com.tallevo.driver.chauffeur.adapter.BonusIncomeAdapter;
import com.tallevo.driver.view.LoadingDataDialog;
import com.tallevo.driver.view.NoNetWorkView;
import com.tallevo.driver.view.OnBackClickListener;
import com.tallevo.driver.view.OnReloadClickListener;
import com.tallevo.driver.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 待收平台奖励
 */
public class WaitPlatformAwardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View
        .OnClickListener, OnLoadMoreListener {
    private TitleBarView titleBar;
    private List<BonusIncomeBean> bonusList;
    private BonusIncomeAdapter adapter;
    private Retrofit retrofit;
    private ChauffeurService chauffeurService;
    LoadingDataDialog loadingDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    TextView firstOrderBonusText;
    TextView dailyOrderBonusText;
    TextView weekOrderBonusText;
    TextView onlineBonusText;
    LinearLayout emptyLayout;
    RelativeLayout noDataLayout;
    private TextView contactButton; // 联系客服
    NoNetWorkView noNetworkView; // 无网络视图
    /**
     * Next page to request. It starts at 1, goes up by one after each non-null page arrives, and
     * is set back to 1 by loadData, reload and onRefresh.
     */
    int pageNum = 1;
    /**
     * Loaded from resources in initData and put in front of each bonus total.
     */
    String currencyPrefix = "";
    /**
     * Shown in all four totals until the first successful response replaces them.
     */
    private String placeholderText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_platform_award);

        // initViews has to run first, because initData uses the views it finds and ends by
        // starting the first request.
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        initTitleBar();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        noNetworkView = (NoNetWorkView) findViewById(R.id.view_no_network);
        contactButton = (TextView) findViewById(R.id.tv_contact_button);
        onlineBonusText = (TextView) findViewById(R.id.tv_online_bonus);
        firstOrderBonusText = (TextView) findViewById(R.id.tv_first_order_bonus);
        dailyOrderBonusText = (TextView) findViewById(R.id.tv_daily_bonus);
        weekOrderBonusText = (TextView) findViewById(R.id.tv_week_bonus);
    }

    private void initTitleBar() {
        titleBar = (TitleBarView) findViewById(R.id.title_wait_platform_award_new);
        titleBar.setRightBtnVisable(false);
        titleBar.setTitle(getResources().getString(R.string.wait_platform_award_new));
        titleBar.setLeftbackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    private void initData() {
        loadingDialog = new LoadingDataDialog();
        retrofit = RetrofitClient.getInstance();
        chauffeurService = retrofit.create(ChauffeurService.class);
        currencyPrefix = mContext.getResources().getString(R.string.currency_prefix);
        placeholderText = mContext.getResources().getString(R.string.placeholder_string);
        onlineBonusText.setText(placeholderText);
        firstOrderBonusText.setText(placeholderText);
        dailyOrderBonusText.setText(placeholderText);
        weekOrderBonusText.setText(placeholderText);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_0099ff, R.color.color_ff9933);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Passes the same layout manager that is set on the RecyclerView two lines below, so the
        // scroll listener reads the list's real positions when it triggers onLoadMore.
        recyclerView.setOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this, Constant.PAGE_SIZE));
        RefreshLayoutUtils.attach(swipeRefreshLayout, this);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_0099ff, R.color.color_ff9933);
        // showAwardList later changes this list in place and follows each change with an adapter
        // notify call.
        bonusList = new ArrayList<>();
        adapter = new BonusIncomeAdapter(mContext, bonusList, R.layout.item_bonus_income);
        recyclerView.setAdapter(adapter);
        // Both stay hidden until a response decides: onSuc shows emptyLayout, and
        // updateListVisibility then picks between noDataLayout and the list.
        noDataLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadData();
    }

    private void loadData() {
        if (NetUtil.isNetworkConnected(mContext)) {
            loadingDialog.show(this);
            pageNum = 1;
            requestAwardList();
        } else {
            emptyLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
        // The reload listener is registered whether or not the first load went ahead. When tapped
        // online, it hides the no-network view and repeats the page-1 request. When tapped
        // offline, it keeps the view and shows a toast.
        noNetworkView.setReLoadClickListener(new OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                if (NetUtil.isNetworkConnected(mContext)) {
                    noNetworkView.setVisibility(View.GONE);
                    loadingDialog.show(mContext);
                    pageNum = 1;
                    requestAwardList();
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.VISIBLE);
                    ToastUtil.show(mContext, mContext.getString(R.string.no_network_error));
                }
            }
        });
    }

    private void setListeners() {
        contactButton.setOnClickListener(this);
    }

    /**
     * Asks for settle status "0" and sends pageNum and Constant.PAGE_SIZE as strings. For example,
     * after two pages have loaded, pageNum is 3, so page is "3".
     */
    public void requestAwardList() {
        BaseEntity<IncomeListParam> baseEntity = new BaseEntity<>();
        IncomeListParam param = new IncomeListParam();
        param.setSettleStatus("0");
        param.setPage(String.valueOf(pageNum));
        param.setRows(String.valueOf(Constant.PAGE_SIZE));
        baseEntity.setForm(param);
        chauffeurService.getIncomeAwardList(baseEntity).enqueue(new MyCallback<BaseCallModel<PlatformAwardData>>(mContext) {
            @Override
            public void onSuc(Response<BaseCallModel<PlatformAwardData>> response) {
                // Only the first load and reload show the dialog, so the isShowing check skips the
                // dismiss for refresh and load-more.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Stops the refresh spinner and clears the loading flag on every outcome, so
                // neither indicator stays on.
                finishRefresh();
                emptyLayout.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                // If data is null, the totals keep their previous text, the list is left as it is
                // and pageNum does not advance.
                PlatformAwardData awardData = response.body().data;
                if (awardData != null) {
                    onlineBonusText.setText(currencyPrefix + awardData.getOnlineBonusIncome());
                    firstOrderBonusText.setText(currencyPrefix + awardData.getFirstOrderBonusIncome());
                    dailyOrderBonusText.setText(currencyPrefix + awardData.getDailyOrderBonusIncome());
                    weekOrderBonusText.setText(currencyPrefix + awardData.getWeekOrderBonusIncome());
                    List<BonusIncomeBean> list = awardData.getRows();
                    showAwardList(list);
                }
            }

            @Override
            public void onFail(String message, int flag) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                finishRefresh();
                ToastUtil.show(mContext, message);
                // Any failure, not only a network error, swaps in the no-network view. pageNum is
                // unchanged, so a retry asks for the same page again.
                emptyLayout.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
            }
        });
    }

    final void showAwardList(List<BonusIncomeBean> list) {
        if (list != null) {
            // Page 1 means a first load, refresh or reload, so the old rows are replaced instead
            // of appended.
            if (pageNum == 1) {
                bonusList.clear();
                bonusList.addAll(list);
                updateListVisibility();
                ++pageNum;
            } else {
                bonusList.addAll(list);
                adapter.setLoading(false);
                // The new rows take the last list.size() positions. For example, with 10 rows
                // already shown and 10 more arriving, the size becomes 20 and the insert starts at
                // position 10 with a count of 10.
                adapter.notifyItemRangeInserted(bonusList.size() - list.size(), list.size());
                ++pageNum;
            }
        } else {
            // A null row list leaves both the list and pageNum unchanged, so the next load-more
            // asks for the same page.
            ToastUtil.show(mContext, mContext.getString(R.string.str_response_data_null));
        }
    }

    private void updateListVisibility() {
        // A first page shorter than PAGE_SIZE means there is nothing more to fetch, so the loading
        // flag is cleared. For example, if PAGE_SIZE were 10 and 4 rows came back, this branch
        // would run.
        if (bonusList.size() < Constant.PAGE_SIZE) {
            adapter.setLoading(false);
        }
        adapter.notifyDataSetChanged();
        // An empty result hides the whole refresh container and shows noDataLayout in its place.
        noDataLayout.setVisibility(bonusList.size() == 0 ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setVisibility(bonusList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    final void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        adapter.setLoading(false);
        // Redraws the adapter's last position so that row reflects the cleared loading flag.
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // The reset makes showAwardList replace the rows instead of appending to them.
        pageNum = 1;
        requestAwardList();
    }

    @Override
    public void onLoadMore() {
        //再开一个请求 更新recyclerView
        if (adapter.hasMore()) {
            adapter.setLoading(true);
            // The last position is redrawn so it reflects the loading flag that was just set.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            requestAwardList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact_button: // 联系客服
                MyApplication.getInstance().callCustomerService();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadingDialog is created in initData, so this check only matters if the activity is
        // destroyed before that runs.
        if (loadingDialog != null) {
            loadingDialog.release();
        }
    }
}
