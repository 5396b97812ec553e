/*
 * Lists type "2" messages from the same endpoint as the activity list, for the logged-in member,
 * with pull-to-refresh and load-more on scroll. The field page is the next page to ask for.
 * loadData captures it, and the callback ignores a reply whose page no longer matches, which
 * happens after a refresh. Non-empty replies refill the list on page 1 and append to it on later
 * pages, then advance page. Tapping a row opens its link in WebViewActivity, with no analytics
 * event.
 */
package com.tallevo.driver.ownbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener.OnLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RefreshLayoutUtils;
import com.common.json.JsonUtil;
import com.tallevo.driver.AppConstants;
import com.tallevo.driver.R;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.adapter.MessageActAdapter;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.QueryActMessageCondition;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.MessageActBean;
import com.tallevo.driver.bean.MessageActBeanRows;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyMessageAidActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnLoadMoreListener {
    private ImageView backIcon;
    private TextView titleView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    MessageActAdapter adapter;
    LoadingDataDialog loadingDialog;

    /**
     * The adapter holds this same list, so adding rows here and calling a notify method is how the
     * screen updates.
     */
    List<MessageActBean> messages = new ArrayList<>();
    /**
     * Starts at 1. It grows only after a reply that carries rows, and refresh sets it back to 1.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_aid);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        backIcon = (ImageView) findViewById(R.id.title_back);
        titleView.setText(getResources().getString(R.string.my_message_aid));
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_bid_grab_srl);
        recyclerView = (RecyclerView) findViewById(R.id.my_message_aid_rv);
        emptyView = (TextView) findViewById(R.id.my_message_aid_no_result);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new MessageActAdapter(context, messages);
        recyclerView.setAdapter(adapter);

        // The scroll listener is given the manager and the page size and calls onLoadMore on this
        // activity.
        recyclerView.setOnScrollListener(new RecyclerViewLoadMoreListener(manager, this, AppConstants.PAGE_SIZE));
        RefreshLayoutUtils.init(refreshLayout, this);
        adapter.setOnItemClickListener(this);
        loadingDialog = new LoadingDataDialog();
        // Shown once for the first load. Success or failure dismisses it if it is still showing.
        loadingDialog.show(this);
        loadData();
    }

    private void loadData() {
        CommonService service = RetrofitClient.getInstance().create(CommonService.class);
        QueryActMessageCondition condition = new QueryActMessageCondition();
        // Type "2" is the one value that differs from the activity-message request.
        condition.setType("2");
        // Snapshot of the page this request is for, compared against page when the reply comes
        // back.
        final int requestedPage = page;
        condition.setPage(page + "");
        condition.setRows(AppConstants.PAGE_SIZE + "");
        condition.setMemberId(UserSession.memberId);
        condition.setAppType("3");

        BaseEntity<QueryActMessageCondition> baseEntity = new BaseEntity<>();
        baseEntity.setForm(condition);
        baseEntity.setMemberId(UserSession.memberId);

        // The condition and the member id travel as a single JSON string built from baseEntity.
        Call<BaseCallModel<MessageActBeanRows>> call
                = service.getSysActList(JsonUtil.toJson(baseEntity));

        MyCallback<BaseCallModel<MessageActBeanRows>> myCallback = new MyCallback<BaseCallModel<MessageActBeanRows>>(this.requestContext) {
            @Override
            public void onSuc(Response<BaseCallModel<MessageActBeanRows>> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A reply for another page than the one now expected was replaced by a refresh.
                if (requestedPage != page) {
                    // A stale reply returns before finishLoading. Only the dialog is dismissed,
                    // and the newer request resets the indicators.
                    return;
                }
                MessageActBeanRows messageActBeanRow = response.body().data;
                // No data, no rows or an empty row list all show "no more data" and keep page as
                // it is.
                if (messageActBeanRow != null && messageActBeanRow.getRows() != null && messageActBeanRow.getRows().size() > 0) {
                    if (page == 1) {
                        messages.clear();
                        messages.addAll(messageActBeanRow.getRows());
                        // Page 1 clears any earlier rows first, so a refresh never duplicates
                        // them.
                        updateList();
                        page++;
                    } else {
                        messages.addAll(messageActBeanRow.getRows());
                        adapter.setLoadingMore(false);
                        // Notifies only the appended range. With 40 rows after adding 20, the
                        // insert starts at position 20 and covers 20 items.
                        adapter.notifyItemRangeInserted(messages.size() - messageActBeanRow.getRows().size(), messageActBeanRow.getRows().size());
                        page++;
                    }
                } else {
                    ToastUtil.show(MyMessageAidActivity.this.context, MyMessageAidActivity.this.context.getString(R.string.no_more_data));
                }
                // Both the data and the no-more-data paths end here, stopping the spinner and the
                // footer.
                finishLoading();
            }

            @Override
            public void onFail(String error_msg, int error_code) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The server's error text is shown as is, and page is not advanced, so a retry
                // repeats the same page.
                ToastUtil.show(MyMessageAidActivity.this.activity, error_msg);
                finishLoading();
            }
        };
        call.enqueue(myCallback);
    }

    final void updateList() {
        // With fewer than 20 rows the footer is turned off. The empty view appears only for a list
        // with no rows.
        if (messages.size() < 20) {
            adapter.setLoadingMore(false);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Once page is reset, any load-more reply still in flight fails the page check and is
        // dropped.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Nothing is requested unless the adapter reports it can load more. Otherwise the footer's
        // loading state is set and its item redrawn before the call.
        if (adapter.canLoadMore()) {
            adapter.setLoadingMore(true);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tag carries the row position as a string. A non-numeric tag makes parseInt
            // throw.
            int position = Integer.parseInt(v.getTag().toString());
            MessageActBean messageActBean = messages.get(position);
            if (messageActBean != null) {
                String url = messageActBean.getAdUrl();
                String title = messageActBean.getPicName();

                Intent intent = new Intent();
                // Opens the web page only for a non-empty URL. Otherwise it just logs.
                if (url != null && url.length() > 0) {
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else {
                    Log.i("test", "没有找到地址");
                }
            }
        }
    }

    /**
     * 取消加载动画
     */
    final void finishLoading() {
        // Turns off the refresh spinner and the adapter's loading flag, then redraws the last item
        // so the footer updates.
        refreshLayout.setRefreshing(false);
        adapter.setLoadingMore(false);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }
}
