/*
 * Shows a paged list of type "1" messages that the server returns for the logged-in member, with
 * pull-to-refresh and load-more on scroll. The field page holds the next page to request. Refresh
 * resets it to 1, and each non-empty reply replaces or extends messages, the list the adapter
 * reads directly, then advances it. Each reply is checked against the page it was sent for, so a
 * refresh discards older load-more replies. Tapping a row logs an analytics event and opens the
 * row's link in WebViewActivity when it has one.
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
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.AppConstants;
import com.tallevo.driver.R;
import com.tallevo.driver.UmengEvents;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MyMessageActActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnLoadMoreListener {
    private ImageView backIcon;
    private TextView titleView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    MessageActAdapter adapter;
    LoadingDataDialog loadingDialog;

    /**
     * The adapter was built on this same list, so changes made here show once a notify call
     * follows them.
     */
    List<MessageActBean> messages = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Only a non-empty reply advances it.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_act);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        backIcon = (ImageView) findViewById(R.id.title_back);
        titleView.setText(getResources().getString(R.string.my_message_act));
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_bid_grab_srl);
        recyclerView = (RecyclerView) findViewById(R.id.fm_bid_grab_rv);
        emptyView = (TextView) findViewById(R.id.fm_noResult);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new MessageActAdapter(context, messages);
        recyclerView.setAdapter(adapter);

        // The listener gets the layout manager and the page size and calls onLoadMore on this
        // activity while the user scrolls.
        recyclerView.setOnScrollListener(new RecyclerViewLoadMoreListener(manager, this, AppConstants.PAGE_SIZE));
        RefreshLayoutUtils.init(refreshLayout, this);
        adapter.setOnItemClickListener(this);
        loadingDialog = new LoadingDataDialog();
        // Covers the first request. Either callback dismisses it.
        loadingDialog.show(this);

        loadData();
    }

    private void loadData() {
        CommonService service = RetrofitClient.getInstance().create(CommonService.class);
        QueryActMessageCondition condition = new QueryActMessageCondition();
        // This screen sends type "1". The aid screen calls the same endpoint with "2".
        condition.setType("1");
        // Captured so the callback can tell whether page changed while the call was in flight.
        final int requestedPage = page;
        condition.setPage(page + "");
        condition.setRows(AppConstants.PAGE_SIZE + "");
        condition.setMemberId(UserSession.memberId);
        condition.setAppType("3");

        BaseEntity<QueryActMessageCondition> baseEntity = new BaseEntity<>();
        baseEntity.setForm(condition);
        baseEntity.setMemberId(UserSession.memberId);

        // The condition is wrapped together with the member id and sent as one JSON string
        // argument.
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
                    return;
                }
                MessageActBeanRows messageActBeanRow = response.body().data;
                // Null data, null rows and zero rows all count as the end of the list. Page stays
                // where it is, so a later load-more asks for the same page again.
                if (messageActBeanRow != null && messageActBeanRow.getRows() != null && messageActBeanRow.getRows().size() > 0) {
                    // A page-1 reply replaces the whole list, as after a refresh, and redraws
                    // everything through updateList.
                    if (page == 1) {
                        messages.clear();
                        messages.addAll(messageActBeanRow.getRows());
                        updateList();
                        page++;
                    } else {
                        messages.addAll(messageActBeanRow.getRows());
                        adapter.setLoadingMore(false);
                        // Only the new rows are announced. With 20 rows shown and 15 arriving,
                        // size becomes 35, so the range starts at 35 − 15 = 20 with a count of 15.
                        adapter.notifyItemRangeInserted(messages.size() - messageActBeanRow.getRows().size(), messageActBeanRow.getRows().size());
                        page++;
                    }
                } else {
                    ToastUtil.show(MyMessageActActivity.this.context, MyMessageActActivity.this.context.getString(R.string.no_more_data));
                }
                // Reached on both the data and the no-more-data paths, so the refresh spinner and
                // the footer stop either way.
                finishLoading();
            }

            @Override
            public void onFail(String error_msg, int error_code) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A failure leaves page unchanged, so the next refresh or load-more asks for the
                // same page.
                ToastUtil.show(MyMessageActActivity.this.activity, error_msg);
                finishLoading();
            }
        };

        call.enqueue(myCallback);
    }

    final void updateList() {
        // Switches off the loading footer when fewer than 20 rows are held. The empty view shows
        // only when the list holds no rows at all.
        if (messages.size() < 20) {
            adapter.setLoadingMore(false);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Resetting page before loadData makes any load-more reply still in flight stale. The
        // page-1 reply then clears the list and refills it.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Requests only when the adapter allows it. The adapter's last item is redrawn so it picks
        // up the loading flag set just before.
        if (adapter.canLoadMore()) {
            adapter.setLoadingMore(true);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The row view's tag holds its position as text. parseInt throws if the tag is not a
            // number.
            int position = Integer.parseInt(v.getTag().toString());
            MessageActBean messageActBean = messages.get(position);
            if (messageActBean != null) {
                Map<String, String> params = new HashMap<>();
                // The analytics event carries the message's voucher id under the key "actId".
                params.put("actId", messageActBean.getVoucherMessageId());
                MobclickAgent.onEvent(this, UmengEvents.ACT_MESSAGE_CLICK, params);
                String url = messageActBean.getAdUrl();
                String title = messageActBean.getPicName();

                Intent intent = new Intent();
                // A row with a null or empty URL opens nothing and only writes a log line.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 取消加载动画
     */
    final void finishLoading() {
        // Clears both loading indicators and redraws the last adapter item so the footer can drop
        // its loading state.
        refreshLayout.setRefreshing(false);
        adapter.setLoadingMore(false);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }
}
