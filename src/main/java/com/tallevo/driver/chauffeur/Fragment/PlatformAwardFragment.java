/*
 * Shows the driver's platform award totals and a paged list of award income. initViews sets
 * default amounts, wires the RecyclerView with a load-more scroll listener and swipe refresh, then
 * loads the first page. Each request goes through loadData with the current page value, and
 * BonusCallback fills the totals and passes the rows to showData. showData replaces the list on
 * page 1 and appends on later pages, advancing page after each non-null batch, while onRefresh
 * resets page to 1.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener.OnLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RefreshLayoutUtils;
import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.IncomeListParam;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.base.BaseFragment;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.bean.BonusIncomeBean;
import com.tallevo.driver.chauffeur.adapter.BonusIncomeAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class PlatformAwardFragment extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,OnLoadMoreListener{
    /**
     * context is set in onAttach and read by initViews and by BonusCallback for toasts.
     */
    Context context;
    TextView onlineBonusText;//在线奖金
    TextView firstOrderBonusText;//首单奖金
    TextView dailyOrderBonusText;//每日订单奖金
    TextView weekOrderBonusText;//每周订单奖金
    RelativeLayout emptyLayout; //缺省布局
    private TextView helpText;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * page is the next page to request. It starts at 1 and only showData advances it, after
     * non-null rows.
     */
    private int page = 1;//页数
    private BonusIncomeAdapter adapter;
    /**
     * This list is passed to the adapter's constructor. showData changes it and then notifies the
     * adapter of the change.
     */
    private List<BonusIncomeBean> bonusList;
    private Retrofit retrofit;
    private ChauffeurService chauffeurService;
    /**
     * The currency symbol prefixes each bonus total. It stays empty until initViews reads it from
     * resources.
     */
    String currencySymbol = "";
    private String defaultText = "";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_platform_award, container, false);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initViews();
        setListeners();
    }

    private void bindViews(View view) {
        emptyLayout = (RelativeLayout) view.findViewById(R.id.emptyLayout);
        helpText = (TextView) view.findViewById(R.id.helpText);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        onlineBonusText = (TextView) view.findViewById(R.id.onlineBonusText);
        firstOrderBonusText = (TextView) view.findViewById(R.id.firstOrderBonusText);
        dailyOrderBonusText = (TextView) view.findViewById(R.id.dailyOrderBonusText);
        weekOrderBonusText = (TextView) view.findViewById(R.id.weekOrderBonusText);
    }


    private void initViews() {
        retrofit = RetrofitClient.getInstance();
        chauffeurService = retrofit.create(ChauffeurService.class);
        // onViewCreated runs after onAttach, so context is set by this point.
        currencySymbol = context.getResources().getString(R.string.currency_symbol);
        defaultText = context.getResources().getString(R.string.currency_default_amount);
        onlineBonusText.setText(defaultText);
        firstOrderBonusText.setText(defaultText);
        dailyOrderBonusText.setText(defaultText);
        weekOrderBonusText.setText(defaultText);

        refreshLayout.setColorSchemeResources(R.color.theme_primary, R.color.theme_accent);
        bonusList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // PAGE_SIZE is passed to the load-more listener, and the same value is sent as rows in
        // loadData.
        recyclerView.setOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this, Constant.PAGE_SIZE));
        recyclerView.setLayoutManager(layoutManager);
        RefreshLayoutUtils.init(refreshLayout, this);
        refreshLayout.setColorSchemeResources(R.color.theme_primary, R.color.theme_accent);
        adapter = new BonusIncomeAdapter(context, bonusList, R.layout.item_bonus_income);
        recyclerView.setAdapter(adapter);
        // page is still 1 here, so the first reply replaces the empty list.
        loadData();
    }

    private void setListeners() {
        helpText.setOnClickListener(this);
    }
    //加载数据
    public void loadData() {
        BaseEntity baseEntity = new BaseEntity();
        IncomeListParam incomeListParam = new IncomeListParam();
        incomeListParam.setSettleStatus("1");
        // The page number and page size are sent as strings.
        incomeListParam.setPage(String.valueOf(page));
        incomeListParam.setRows(String.valueOf(Constant.PAGE_SIZE));
        baseEntity.setForm(incomeListParam);
        chauffeurService.getIncomeAwardList(baseEntity).enqueue(new BonusCallback(this,context));
    }
    void showData(List<BonusIncomeBean> rows) {
        if (rows != null) {
            // Page 1 replaces the list. For example, after a refresh, old items are cleared,
            // refreshViewState updates the views, and page becomes 2.
            if (page == 1) {
                bonusList.clear();
                bonusList.addAll(rows);
                refreshViewState();
                page++;
            } else {
                bonusList.addAll(rows);
                adapter.setLoading(false);
                // Only the appended range is announced. For example, with 20 items already shown
                // and 10 new rows, the range starts at 20 with a count of 10.
                adapter.notifyItemRangeInserted(bonusList.size() - rows.size(), rows.size());
                page++;
            }
        } else {
            // Null rows leave page unchanged, so the next load asks for the same page again.
            ToastUtil.show(context, context.getString(R.string.null_pointer_hint));
        }
    }
    //刷新视图状态
    private void refreshViewState() {
        // A first page shorter than PAGE_SIZE turns the loading state off. This check runs only on
        // page 1.
        if (bonusList.size() < Constant.PAGE_SIZE) {
            adapter.setLoading(false);
        }
        adapter.notifyDataSetChanged();//刷新view
        // An empty list shows the placeholder and hides the refresh layout; otherwise the reverse.
        emptyLayout.setVisibility(bonusList.size() == 0 ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(bonusList.size() != 0 ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.helpText:
                MyApplication.getInstance().openHelp();
                break;
        }
    }
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // page is reset before loadData, so the reply replaces the list instead of appending to
        // it.
        page = 1;
        loadData();
    }
    @Override
    public void onLoadMore() {
        // Requests the next page only when adapter.hasMore() allows it, using the current page
        // value.
        if (adapter.hasMore()) {
            adapter.setLoading(true);
            // The last adapter position is redrawn after the loading flag changes.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            loadData();
        }
    }

    /**
     * BonusCallback calls this on both success and failure, so the spinner and the loading state
     * always end.
     */
    final void finishLoading() {
        this.refreshLayout.setRefreshing(false);
        this.adapter.setLoading(false);
        this.adapter.notifyItemChanged(this.adapter.getItemCount() - 1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
