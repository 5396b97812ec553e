/*
 * Shows a paged list of activity messages fetched through Retrofit, with pull-to-refresh and
 * load-more. initView builds the list and calls requestData for page 1. Pull-to-refresh resets
 * currentPage and raises refreshGeneration, and scrolling near the end calls onLoadMore; both go
 * back through requestData. Each response replaces or extends mListAct, advances currentPage only
 * when rows came back, and ends by clearing the refresh and loading indicators. Tapping an item
 * reads its position from the view tag and opens its link in WebViewActivity.
 */
package com.tallevo.driver.activity;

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
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RefreshLayoutUtils;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.Constant;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.UserInfo;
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

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 活动消息中心
 */
public class MyMessageActActivity extends BaseActivity  implements RecyclerViewLoadMoreListener.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MessageActAdapter messageActAdapter;
    /**
     * Shared by reference with messageActAdapter; the callbacks change it in place and then notify
     * the adapter.
     */
    List<MessageActBean> mListAct = new ArrayList<>();
    private TextView mtxt_title;
    private ImageView im_left,mimg_right;
    private TextView tv_empty;
    private LoadingDataDialog dialog;
    /**
     * Page number sent in each request; it advances only after a response with rows, so an empty
     * or failed page is requested again.
     */
    private int  currentPage  = 1 ;
    /**
     * Raised by each pull-to-refresh so responses to requests made before it are dropped.
     */
    private int refreshGeneration = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessage_act_layout);
        initView();
    }

    private void initView() {
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);
        im_left = (ImageView) findViewById(R.id.mimg_left);
        mtxt_title.setText(getResources().getString(R.string.event_message));
        im_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout= (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_act);
        tv_empty = (TextView)findViewById(R.id.orderManager_fragment_empty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        messageActAdapter = new MessageActAdapter(mAppContext, mListAct);
        recyclerView.setAdapter(messageActAdapter);
        // The listener calls onLoadMore near the list end, using Constant.PER_PAGE_COUNT as the
        // page size.
        recyclerView.setOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        // The activity is the item click listener; onClick reads the tapped view's tag as a
        // position in mListAct.
        messageActAdapter.setItemClickListen(this);
        dialog = new LoadingDataDialog();
        // Closed by whichever callback of the first request arrives.
        dialog.startProgressDialog(this);
        requestData();

    }

    private void requestData(){
        Retrofit retrofit = RetrofitClient.getInstance();
        CommonService commonService = retrofit.create(CommonService.class);
        QueryActMessageCondition paras = new QueryActMessageCondition();
        paras.setType("1");
        paras.setPage(currentPage + "");
        paras.setRows(Constant.PER_PAGE_COUNT + "");
        paras.setMemberId(UserInfo.memberId);
        paras.setAppType("3");
        BaseEntity baseEntity = new BaseEntity();
        // The query form is wrapped in a BaseEntity and serialized by fastjson into the JSON
        // string passed to getSysActList.
        baseEntity.setForm(paras);
        baseEntity.setMemberId(UserInfo.memberId);
        Call<BaseCallModel<MessageActBeanRows>> call = commonService.getSysActList(JSON.toJSONString(baseEntity));
        // Captures the generation when the request is sent. Example: a load-more for page 2 goes
        // out at generation 0, the user pulls to refresh (now 1), and the page 2 response arrives;
        // 0 != 1, so it is dropped.
        final int requestGeneration = refreshGeneration;

        call.enqueue(new MyCallback<BaseCallModel<MessageActBeanRows>>() {
            @Override
            public void onSuc(Response<BaseCallModel<MessageActBeanRows>> response) {
                // The dialog is closed before the generation check, so a stale response still
                // dismisses it.
                if (dialog != null && dialog.isShowing()) {
                    dialog.stopProgressDialog();
                }
                if (requestGeneration != refreshGeneration) {
                    return;
                }
                BaseCallModel<MessageActBeanRows> baseCallModel = response.body();
                MessageActBeanRows messageBean = baseCallModel.data;
                if (messageBean != null && messageBean.getRows() != null && messageBean.getRows().size() > 0) {
                    // A first page replaces the list through notifyDataSetChanged; later pages are
                    // appended and only the new range is announced. Example: 20 held, 20 new gives
                    // notifyItemRangeInserted(20, 20).
                    if(currentPage == 1){
                        mListAct.clear();
                        mListAct.addAll(messageBean.getRows());
                        notifyDataSetChanged();
                        currentPage++;
                    }else {
                        mListAct.addAll(messageBean.getRows());
                        messageActAdapter.setLoading(false);
                        messageActAdapter.notifyItemRangeInserted(mListAct.size() - messageBean.getRows().size(), messageBean.getRows().size());
                        currentPage++;
                    }

                } else {
                    // With no rows the list is left as it was and currentPage does not move, so
                    // the next load-more asks for the same page.
                    ToastUtil.show(mAppContext, mAppContext.getString(R.string.have_no_more_data));
                }
                refreshComplet();

            }
            @Override
            public void onFail(String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.stopProgressDialog();
                }
                // A stale failure returns before refreshComplet; the newer request's own callback
                // clears the indicators.
                if (requestGeneration != refreshGeneration) {
                    return;
                }
                ToastUtil.show(mContext, message);
                refreshComplet();
            }
        });

    }

    /**
     * Reached only after a first page with rows; loading is switched off when fewer than 20 items
     * are held, and the whole list is redrawn.
     */
    private void notifyDataSetChanged() {
        //低于默认值，关闭加载更多
        if (mListAct.size() < 20) {
            messageActAdapter.setLoading(false);
        }
        messageActAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(mListAct.size() == 0 ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onRefresh() {
        //下拉刷新
        refreshLayout.setRefreshing(true);
        // Both values change before requestData, so the new request captures the new generation
        // and asks for page 1.
        currentPage = 1;
        refreshGeneration++;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // setLoading(true) and redrawing the last item show the footer; refreshComplet switches it
        // off when the response arrives.
        if (messageActAdapter.canLoadMore()) {
            messageActAdapter.setLoading(true);
            messageActAdapter.notifyItemChanged(messageActAdapter.getItemCount() - 1);
            //加载更多
            requestData();
        }
    }
    @Override
    public void onClick(View v) {
        // The tag is turned into an int through its string form and used as an index into
        // mListAct. An item without a link only logs.
        if(null!=v.getTag()){
            int itemPosition = Integer.parseInt(v.getTag() + "");
            MessageActBean messageActBean = mListAct.get(itemPosition);
            if(null!=messageActBean){
                HashMap<String, String> map = new HashMap<>();
                map.put("actId", messageActBean.getVoucherMessageId());
                MobclickAgent.onEvent(MyMessageActActivity.this, EventId.MY_CENTER_ACT_MESSAGE_ITEM_CLICK, map);
                String linkUrl = messageActBean.getAdUrl();
                String picName = messageActBean.getPicName();
                Intent intent = new Intent();
                if(linkUrl!=null&&linkUrl.length()>0){
                    intent.setClass(mAppContext, WebViewActivity.class);
                    intent.putExtra("url",linkUrl);
                    intent.putExtra("title",picName);
                    startActivity(intent);
                }else{
                    Log.i("test","没有找到地址");
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called at the end of both current-generation callbacks: it stops the pull-to-refresh
     * spinner, switches the loading footer off and redraws the last item.
     */
    private void refreshComplet() {
        refreshLayout.setRefreshing(false);
        messageActAdapter.setLoading(false);
        messageActAdapter.notifyItemChanged(messageActAdapter.getItemCount() - 1);
    }
}
