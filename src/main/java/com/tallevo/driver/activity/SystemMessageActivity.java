/*
 * Shows the member's system messages in a paged list with pull-to-refresh and load-more, and turns
 * a tap on a message into navigation chosen by its cause code. The list request shares currentPage
 * with onRefresh and onLoadMore. A refresh resets it to 1, each non-empty page advances it, and a
 * response is dropped when the page it asked for no longer matches currentPage. Page 1 replaces
 * the list and later pages append to it. A parallel member-info request refreshes
 * UserInfo.authenticateStatus, which the tap handler checks. Order-related taps fetch the order
 * detail by id and then open a freight or detail screen based on the order's status.
 */
package com.tallevo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RefreshLayoutUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.adapter.SystemMessageAdapter;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.QuerySystemMessageCondition;
import com.tallevo.driver.api.entity.SystemMessageBean;
import com.tallevo.driver.api.entity.SystemMessageBeanRows;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.CityOrderDetailsBean;
import com.tallevo.driver.chauffeur.entity.MemberInfo;
import com.tallevo.driver.enums.OrderStatus;
import com.tallevo.driver.model.MemberModel;
import com.tallevo.driver.organize.activity.LogisticsOrderManageActivity;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/***
 * 系统消息界面
 */
public class SystemMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , RecyclerViewLoadMoreListener.OnLoadMoreListener
        , View.OnClickListener {

    private TextView title;
    private View back;
    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;
    private SystemMessageAdapter systemMessageAdapter;
    private TextView emptyView;
    /**
     * The next 1-based page to request. It advances only after a page returns at least one row.
     */
    private int currentPage = 1;
    /**
     * The adapter holds this same list, so every change here must be followed by an adapter notify
     * call.
     */
    private List<SystemMessageBean> mListMessageSys = new ArrayList<>();

    /**
     * Shown once at creation and stopped by whichever callback arrives first; every later callback
     * checks isShowing before stopping it.
     */
    private LoadingDataDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.mtxt_title);
        back = findViewById(R.id.mimg_left);
        title.setText(getResources().getString(R.string.system_message));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (TextView) findViewById(R.id.orderManager_fragment_empty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        systemMessageAdapter = new SystemMessageAdapter(mAppContext, mListMessageSys);
        recyclerView.setAdapter(systemMessageAdapter);
        // The scroll listener calls onLoadMore and is given the page size.
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        // Item clicks are routed to onClick, which reads the clicked row's position from the view
        // tag.
        systemMessageAdapter.setItemClickListen(this);

        dialog = new LoadingDataDialog();
        dialog.startProgressDialog(this);
        // The member-info and list requests run in parallel, and both callbacks stop the same
        // dialog.
        sendMemberInfoRequset();
        requestData();
    }

    /**
     * Clears both the pull spinner and the adapter's loading flag, then rebinds the last adapter
     * position so its loading state is redrawn.
     */
    private void refreshComplet() {
        refreshLayout.setRefreshing(false);

        systemMessageAdapter.setLoading(false);
        systemMessageAdapter.notifyItemChanged(systemMessageAdapter.getItemCount() - 1);
    }

    private void requestData() {
        Retrofit retrofit = RetrofitClient.getInstance();
        CommonService commonService = retrofit.create(CommonService.class);

        QuerySystemMessageCondition paras = new QuerySystemMessageCondition();
        paras.setMemberId(UserInfo.memberId);
        // The page is captured for the staleness check in onSuc. Example: a load-more asks for
        // page 3, then a refresh sets currentPage to 1; when page 3 returns, 3 != 1 and it is
        // ignored.
        final int requestedPage = currentPage;
        paras.setPage(requestedPage + "");
        paras.setRows(Constant.PER_PAGE_COUNT + "");
        paras.setAppType("3");
        BaseEntity<QuerySystemMessageCondition> baseEntity = new BaseEntity<>();
        baseEntity.setMemberId(UserInfo.memberId);
        baseEntity.setForm(paras);
        // The request body is the BaseEntity, with the member id and the paging form, serialized
        // to one JSON string.
        Call<BaseCallModel<SystemMessageBeanRows>> call = commonService.getSysMsgList(JSON.toJSONString(baseEntity));
        call.enqueue(new MyCallback<BaseCallModel<SystemMessageBeanRows>>() {
            @Override
            public void onSuc(Response<BaseCallModel<SystemMessageBeanRows>> response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.stopProgressDialog();
                }
                // A response for a page other than the one now expected belongs to an earlier
                // request that a refresh replaced, so it is dropped.
                if (requestedPage != currentPage) {
                    return;
                }
                BaseCallModel<SystemMessageBeanRows> baseCallModel = response.body();
                SystemMessageBeanRows messageBean = baseCallModel.data;

                // With missing or empty rows the list and currentPage stay unchanged, so a refresh
                // that returns nothing keeps the old messages on screen.
                if (messageBean != null && messageBean.getRows() != null && messageBean.getRows().size() > 0) {
                    // Example with a page size of 10: a refresh returning 8 rows replaces the list
                    // with those 8, notifyDataSetChanged clears the loading flag because 8 < 10,
                    // and currentPage becomes 2.
                    if (currentPage == 1) {
                        mListMessageSys.clear();
                        mListMessageSys.addAll(messageBean.getRows());
                        notifyDataSetChanged();
                        currentPage++;
                    } else {
                        mListMessageSys.addAll(messageBean.getRows());

                        systemMessageAdapter.setLoading(false);
                        // New rows are inserted at the old size. For example, 10 existing rows
                        // plus 10 returned gives an insert at position 10 with count 10.
                        systemMessageAdapter.notifyItemRangeInserted(mListMessageSys.size() - messageBean.getRows().size(), messageBean.getRows().size());
                        currentPage++;
                    }
                } else {
                    ToastUtil.show(mAppContext, mAppContext.getString(R.string.have_no_more_data));
                }
                // Runs on both the data and no-data paths, so the spinner and footer state are
                // always reset.
                refreshComplet();
            }

            @Override
            public void onFail(String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.stopProgressDialog();
                }
                ToastUtil.show(mContext, message);
                refreshComplet();
            }
        });
    }

    /**
     * Clears the loading flag when the list is shorter than one page, then redraws everything and
     * shows the empty view only for an empty list.
     */
    private void notifyDataSetChanged() {
        if (mListMessageSys.size() < Constant.PER_PAGE_COUNT) {
            systemMessageAdapter.setLoading(false);
        }
        systemMessageAdapter.notifyDataSetChanged();
        emptyView.setVisibility(mListMessageSys.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next successful response replace the list instead of
        // appending to it.
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The adapter decides whether another page may load. The loading flag is set before the
        // request and cleared again in refreshComplet.
        if (systemMessageAdapter.canLoadMore()) {
            systemMessageAdapter.setLoading(true);
            systemMessageAdapter.notifyItemChanged(systemMessageAdapter.getItemCount() - 1);
            requestData();
        }
    }

    /**
     * The result comes back through the handler as a message with code 0, handled in
     * handleCallBack.
     */
    public void sendMemberInfoRequset() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("memberId", UserInfo.memberId);
        MemberModel memberModel = new MemberModel(URLConstant.GET_USERINFO,
                jsonObject);
        HttpDataRequest.request(memberModel, handler);
    }

    @Override
    public void handleCallBack(Message msg) {
        super.handleCallBack(msg);
        BaseModel baseModel = null;
        // Any handler message stops the loading dialog, even when the list request is still
        // pending.
        if (dialog != null && dialog.isShowing()) {
            dialog.stopProgressDialog();
        }
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            baseModel = (BaseModel) msg.obj;
        }
        switch (msg.what) {

            case 0:
                if (baseModel instanceof MemberModel) {
                    MemberModel memberModel = (MemberModel) baseModel;
                    // The certification status stored here is what the "402" and "502" tap
                    // branches compare against.
                    MemberInfo memberInfo = (MemberInfo) memberModel.getResult();
                    UserInfo.authenticateStatus = memberInfo.getCertifiedStatus();
                }
                break;
        }
    }

    CityOrderDetailsBean orderDtlBean;

    /***
     * 跳转至城配订单详情
     */
    private void skipOrderDetailActivity(String targetId, String orderStatus) {
        // The order id goes in under "order_key". Both branches below replace the class given to
        // the constructor: orders in RECEIVING or DISPATCH status open the freight screen and
        // every other status opens the detail screen.
        Intent intent = new Intent(mContext, OrderDetailInfoActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("order_key",
                targetId);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (OrderStatus.RECEIVING.getValue().equals(orderStatus) || OrderStatus.DISPATCH.getValue().equals(orderStatus)) {
            intent.setClass(mContext, OrderFreightActivity.class);
        } else {
            intent.setClass(mContext, OrderDetailInfoActivity.class);
        }
        startActivity(intent);
    }

    /***
     * 请求订单详情
     */
    private void requestData(String orderId) {
        // This overload takes an order id, fetches the city order detail, and on success opens the
        // order screen using the returned id and status. A null result or a failed request shows
        // the same toast and opens nothing.
        dialog.startProgressDialog(this);
        final BaseEntity<JSONObject> baseEntity = new BaseEntity<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        baseEntity.setForm(jsonObject);

        Retrofit retrofit = RetrofitClient.getInstance();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<BaseCallModel<CityOrderDetailsBean>> cityDetailCall = apiService.getCityDetail(JSONObject.toJSONString(baseEntity));
        cityDetailCall.enqueue(new MyCallback<BaseCallModel<CityOrderDetailsBean>>() {
            @Override
            public void onSuc(Response<BaseCallModel<CityOrderDetailsBean>> response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.stopProgressDialog();
                }
                BaseCallModel<CityOrderDetailsBean> baseCallModel = response.body();
                CityOrderDetailsBean orderDetailsBean = baseCallModel.data;
                if (orderDetailsBean == null) {
                    ToastUtil.show(mContext, "订单ID获取失败");
                    return;
                }

                skipOrderDetailActivity(orderDetailsBean.getOrderId(), orderDetailsBean.getOrderStatus());
            }

            @Override
            public void onFail(String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.stopProgressDialog();
                }
                ToastUtil.show(mContext, "订单ID获取失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tag holds the row position as text and is used directly as an index into the
            // message list.
            int index = Integer.parseInt(v.getTag().toString());
            SystemMessageBean bean = mListMessageSys.get(index);

            if (bean != null) {
                String messageType = bean.getMessageCause();

                String targetId = bean.getTargetId();
                if (messageType != null && messageType.length() > 0) {
                    Intent intent;
                    // Codes 401, 305 and 307 call mApplication.exit(), and 501 and 504 call
                    // logisticsExit(). Codes 402 and 502 open the driver or logistics
                    // authentication screen unless the status is "9". Codes 304 and 306 fetch the
                    // order by targetId, 303 opens earnings and 503 opens logistics order
                    // management; any other code does nothing.
                    switch (messageType) {
                        case "401":
                            mApplication.exit();
                            break;
                        case "402":
                            // For status "9" only a toast is shown and no authentication screen
                            // opens.
                            if (UserInfo.authenticateStatus.equals("9")) {
                                ToastUtil.show(this, getResources().getString(R.string.certification_message));
                            } else {
                                intent = new Intent(this, AuthenticationActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case "306":
                            requestData(targetId);
                            break;
                        case "307":
                            mApplication.exit();
                            break;

                        case "304":
                            requestData(targetId);
                            break;
                        case "305":
                            mApplication.exit();
                            break;
                        case "303":
                            intent = new Intent(mContext, MyEarningsActivity.class);
                            startActivity(intent);
                            break;

                        case "501":
                            mApplication.logisticsExit();
                            break;
                        case "502":
                            if (UserInfo.authenticateStatus.equals("9")) {
                                ToastUtil.show(this, getResources().getString(R.string.certification_message));
                            } else {
                                intent = new Intent(this, AuthenticateLogisticsActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case "503":
                            intent = new Intent(this, LogisticsOrderManageActivity.class);
                            startActivity(intent);
                            break;
                        case "504":
                            mApplication.logisticsExit();
                            break;
                    }
                }
            }
        }
    }
}
