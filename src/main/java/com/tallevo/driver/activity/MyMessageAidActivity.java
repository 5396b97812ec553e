/*
 * Shows the current user's paged list of messages, fetched through the common service's
 * getSysActList call, with swipe-to-refresh and loading of further pages on scroll. initView wires
 * the list, adapter, scroll listener and refresh layout, then shows a loading dialog and fetches
 * page 1. requestData sends a request for currentPage. Its callback either replaces the list (page
 * 1) or appends to it, then advances currentPage. onRefresh resets currentPage to 1 and onLoadMore
 * requests the next page, and both share mListAid and currentPage with that callback. Tapping an
 * item with a link opens it in WebViewActivity.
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
import com.tallevo.driver.Constant;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyMessageAidActivity extends BaseActivity implements RecyclerViewLoadMoreListener.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    private SwipeRefreshLayout refreshLayout;
    private TextView tv_empty;
    private RecyclerView rv_aidview;
    private MessageActAdapter messageAidAdapter;
    /**
     * Backing list handed to the adapter; it is changed in place and the adapter is notified, so
     * reassigning it would detach the adapter from the data.
     */
    private List<MessageActBean> mListAid = new ArrayList<>();
    private LoadingDataDialog dialog;
    /**
     * 1-based number of the next page to request; it advances only after a response that contains
     * rows.
     */
    private int currentPage = 1;

    private TextView mtxt_title;
    private ImageView im_left, mimg_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessage_aid_layout);
        initView();
    }

    private void initView() {
        mtxt_title = (TextView) findViewById(R.id.mtxt_title);

        im_left = (ImageView) findViewById(R.id.mimg_left);

        mtxt_title.setText(getResources().getString(R.string.helper_message));
        im_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        rv_aidview = (RecyclerView) findViewById(R.id.rv_aid);
        tv_empty = (TextView) findViewById(R.id.tv_fragment_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppContext);
        rv_aidview.setLayoutManager(linearLayoutManager);
        messageAidAdapter = new MessageActAdapter(mAppContext,mListAid);
        rv_aidview.setAdapter(messageAidAdapter);
        // The scroll listener calls onLoadMore as the list nears its end, using the page size.
        rv_aidview.setOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));

        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        // The activity itself handles item clicks; onClick uses the view's tag to find the item.
        messageAidAdapter.setItemClickListen(this);

        dialog = new LoadingDataDialog();
        // The dialog is shown before the first request, and either callback stops it.
        dialog.startProgressDialog(this);
        requestData();
    }

    private void requestData() {

        Retrofit retrofit = RetrofitClient.getInstance();
        CommonService commonService = retrofit.create(CommonService.class);

        QueryActMessageCondition paras=new QueryActMessageCondition();
        // The filter values and paging are sent as strings, wrapped in a BaseEntity and serialized
        // to a JSON string for the call.
        paras.setType("2");
        paras.setPage(""+currentPage);
        paras.setRows(""+Constant.PER_PAGE_COUNT);
        paras.setMemberId(UserInfo.memberId);
        paras.setAppType("3");

        BaseEntity baseEntity=new BaseEntity();
        baseEntity.setForm(paras);
        baseEntity.setMemberId(UserInfo.memberId);

        // Remembers the page this request asked for, so the callback can tell whether onRefresh
        // reset currentPage while the request was in flight.
        final int requestedPage = currentPage;
        Call<BaseCallModel<MessageActBeanRows>> call = commonService.getSysActList(JSON.toJSONString(baseEntity));
        call.enqueue(new MyCallback<BaseCallModel<MessageActBeanRows>>() {

            @Override
            public void onSuc(Response<BaseCallModel<MessageActBeanRows>> response) {

                if(dialog!=null && dialog.isShowing())
                    dialog.stopProgressDialog();

                // A response for a page other than the current one is dropped without touching the
                // list. For example, page 3 arriving after a refresh has set currentPage back to 1
                // is ignored.
                if (requestedPage != currentPage) {
                    return;
                }

                BaseCallModel<MessageActBeanRows> baseCallModel=response.body();

                MessageActBeanRows messageBean =baseCallModel.data;
                if(messageBean != null && messageBean.getRows() != null && messageBean.getRows().size() > 0){
                    // Page 1 replaces the contents, so a refresh does not duplicate rows.
                    if(currentPage == 1){
                        mListAid.clear();
                        mListAid.addAll(messageBean.getRows());
                        notifyDataSetChanged();

                        currentPage ++;
                    }else{
                        mListAid.addAll(messageBean.getRows());
                        messageAidAdapter.setLoading(false);
                        // Only the appended range is notified. With 10 rows shown and 10 new ones,
                        // the list grows to 20 and the call is notifyItemRangeInserted(10, 10).
                        messageAidAdapter.notifyItemRangeInserted(mListAid.size() - messageBean.getRows().size(),messageBean.getRows().size());

                        currentPage ++;
                    }
                }else{
                    // Empty or missing rows leave currentPage unchanged, so the next load-more
                    // asks for the same page again.
                    ToastUtil.show(mAppContext,mAppContext.getString(R.string.have_no_more_data));
                }

                // Clears the refresh spinner and the adapter's loading state after a handled
                // response.
                refreshComplet();
            }
            @Override
            public void onFail(String message) {

                if(dialog!=null && dialog.isShowing())
                    dialog.stopProgressDialog();

                ToastUtil.show(mContext,message);

                refreshComplet();
            }
        });
    }

    private void notifyDataSetChanged() {
        // With fewer than 20 items the adapter's loading flag is cleared before the full redraw.
        // The empty view shows only when the list holds nothing.
        if (mListAid.size() < 20 ) {
            messageAidAdapter.setLoading(false);
        }
        messageAidAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(mListAid.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // A request starts only if the adapter's canLoadMore allows it. Setting loading first and
        // redrawing the last position lets the adapter show that state until refreshComplet clears
        // it.
        if (messageAidAdapter.canLoadMore()) {
            messageAidAdapter.setLoading(true);
            messageAidAdapter.notifyItemChanged(messageAidAdapter.getItemCount() - 1);
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The item view's tag holds its list index as text, which is parsed back to look up
            // the bean in mListAid.
            int index = Integer.parseInt(v.getTag().toString());
            MessageActBean bean = mListAid.get(index);
            if (bean!=null) {
                String linkUrl = bean.getAdUrl();
                String picName = bean.getPicName();
                Intent intent = new Intent();
                // Only a non-empty ad URL opens the web view, with picName as its title; otherwise
                // the click is only logged.
                if(linkUrl!=null && linkUrl.length()>0) {
                    intent.setClass(mAppContext, WebViewActivity.class);
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("title", picName);
                    startActivity(intent);
                }else {
                    Log.i("test", "没有找到地址");
                }
            }
        }
    }

    /**
     * Called by both callbacks to stop the swipe spinner, clear the adapter's loading flag and
     * redraw the last position.
     */
    private void refreshComplet() {
        refreshLayout.setRefreshing(false);
        messageAidAdapter.setLoading(false);
        messageAidAdapter.notifyItemChanged(messageAidAdapter.getItemCount() - 1);
    }
}
