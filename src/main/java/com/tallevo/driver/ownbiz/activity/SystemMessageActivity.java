/*
 * Shows a paged list of system messages with pull-to-refresh and load-more, and opens a related
 * screen when a message is tapped. pageIndex holds the next page to request. requestMessages sends
 * it, and the reply replaces the list for page 1 or appends for later pages, then advances
 * pageIndex. The adapter's load-more flag limits requests: onLoadMore sets it before asking for a
 * page, and finishRefreshing clears it once a reply is processed or fails. At start it also
 * fetches member info so that UserSession.certifiedStatus is current for the tap handling of
 * causes 401, 402 and 502. Order-related taps first fetch the order detail, then route through
 * jumpToOrder.
 */
package com.tallevo.driver.ownbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener.OnLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.driver.AppConstants;
import com.tallevo.driver.R;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.adapter.SystemMessageAdapter;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.entity.QuerySystemMessageCondition;
import com.tallevo.driver.api.entity.SystemMessageBean;
import com.tallevo.driver.api.entity.SystemMessageBeanRows;
import com.tallevo.driver.api.service.ApiService;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.enums.OrderStatus;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.CityOrderDetailsBean;
import com.tallevo.driver.chauffeur.activity.AmapListActivity;
import com.tallevo.driver.chauffeur.activity.AmapListGatherActivity;
import com.tallevo.driver.chauffeur.activity.CentralizeOrderDtlActivity;
import com.tallevo.driver.chauffeur.activity.MyNewEarningsActivity;
import com.tallevo.driver.chauffeur.activity.OrderDetailInfoActivity;
import com.tallevo.driver.chauffeur.activity.OrderFreightActivity;
import com.tallevo.driver.chauffeur.entity.MemberInfo;
import com.tallevo.driver.organize.activity.LogisticsOrderManageActivity;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SystemMessageActivity extends BaseActivity
		implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnLoadMoreListener {

	private View backView;
	private TextView titleView;

	public SwipeRefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	SystemMessageAdapter messageAdapter;
	private TextView emptyText;
	/**
	 * The next page to request, starting at 1. It advances only when a reply brings rows, and
	 * onRefresh resets it to 1.
	 */
	int pageIndex = 1;
	/**
	 * Passed to the adapter in initViews. The code changes this list and then notifies the adapter
	 * of the change.
	 */
	List<SystemMessageBean> messages = new ArrayList<SystemMessageBean>();
	LoadingDataDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_bar_textview_title);
		backView = findViewById(R.id.top_bar_imageview_back);
		titleView.setText(getResources().getString(R.string.top_link_system_message));
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		recyclerView = (RecyclerView) findViewById(R.id.rv_common);
		emptyText = (TextView) findViewById(R.id.empty_view);
		LinearLayoutManager lm = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(lm);
		messageAdapter = new SystemMessageAdapter(context, messages);
		recyclerView.setAdapter(messageAdapter);
		recyclerView
				.addOnScrollListener(new RecyclerViewLoadMoreListener(lm, this, AppConstants.pageSize));
		RefreshLayoutUtils.init(refreshLayout, this);
		// Item taps arrive in onClick, which reads the tapped row's index from the view's tag.
		messageAdapter.setOnItemClickListener(this);
		loadingDialog = new LoadingDataDialog();
		loadingDialog.setCallback(this);
		// Both requests start together, and each callback dismisses the loading dialog if it is
		// showing.
		loadUserInfo();
		requestMessages();
	}

	/**
	 * Stops the refresh spinner, switches the load-more flag off and redraws the last adapter
	 * position. Clearing the flag is what lets the next onLoadMore send a request.
	 */
	final void finishRefreshing() {
		refreshLayout.setRefreshing(false);
		messageAdapter.setLoadMoreEnabled(false);
		messageAdapter.notifyItemChanged(messageAdapter.getItemCount() - 1);
	}

	private void requestMessages() {
		CommonService service = RetrofitClient.getInstance().create(CommonService.class);
		QuerySystemMessageCondition params = new QuerySystemMessageCondition();
		params.setMemberId(UserSession.memberId);
		// Captured at send time so the callback can check whether a refresh has reset pageIndex in
		// the meantime.
		final int requestedPage = pageIndex;
		params.setPage("" + pageIndex);
		params.setRows("" + AppConstants.pageSize);
		params.setAppType("3");
		BaseEntity<QuerySystemMessageCondition> baseEntity = new BaseEntity<QuerySystemMessageCondition>();
		baseEntity.setMemberId(UserSession.memberId);
		baseEntity.setForm(params);
		service.getSysMsgList(JSON.toJSONString(baseEntity)).enqueue(
				new MyCallback<BaseCallModel<SystemMessageBeanRows>>(requestContext) {
					@Override
					public void onSuc(Response<BaseCallModel<SystemMessageBeanRows>> response) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// A reply for another page than the one now expected was replaced by a refresh.
						if (requestedPage != pageIndex) {
							return;
						}
						SystemMessageBeanRows model = response.body().data;
						// An empty or missing page only shows a toast and leaves pageIndex
						// unchanged, so the next load-more asks for the same page again.
						if (model == null || model.getRows() == null || model.getRows().size() <= 0) {
							ToastUtil.show(context, context.getString(R.string.message_no_more));
						} else {
							// For example, a refresh returning 20 rows clears the list, fills it
							// with those 20 and sets pageIndex to 2. If page 2 then returns 7
							// rows, they are appended, notifyItemRangeInserted(20, 7) is called,
							// and pageIndex becomes 3.
							if (pageIndex == 1) {
								messages.clear();
								messages.addAll(model.getRows());
								updateEmptyView();
								pageIndex++;
							} else {
								messages.addAll(model.getRows());
								messageAdapter.setLoadMoreEnabled(false);
								messageAdapter.notifyItemRangeInserted(messages.size() - model.getRows().size(),
										model.getRows().size());
								pageIndex++;
							}
						}
						finishRefreshing();
					}

					@Override
					public void onFail(String errMsg, int errCode) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						ToastUtil.show(hostContext, errMsg);
						finishRefreshing();
					}
				});
	}

	/**
	 * When the first page holds fewer than pageSize rows, load-more is switched off. The empty
	 * text shows only while the list is empty.
	 */
	final void updateEmptyView() {
		if (messages.size() < AppConstants.pageSize) {
			messageAdapter.setLoadMoreEnabled(false);
		}
		messageAdapter.notifyDataSetChanged();
		emptyText.setVisibility(messages.size() != 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		refreshLayout.setRefreshing(true);
		// Resetting to 1 makes any reply still pending for a later page fail the requestedPage
		// check, so that reply is dropped.
		pageIndex = 1;
		requestMessages();
	}

	@Override
	public void onLoadMore() {
		// A further page is requested only while the adapter reports load-more as not yet enabled.
		if (!messageAdapter.isLoadMoreEnabled()) {
			// The flag is set before the request so that further scroll callbacks do not send
			// duplicate requests while this one is pending.
			messageAdapter.setLoadMoreEnabled(true);
			messageAdapter.notifyItemChanged(messageAdapter.getItemCount() - 1);
			requestMessages();
		}
	}

	/**
	 * Refreshes UserSession.certifiedStatus when the reply holds member info. A null body keeps
	 * the previous value, and a failure only shows the error.
	 */
	private void loadUserInfo() {
		JsonObject params = new JsonObject();
		params.addProperty("memberId", UserSession.memberId);
		BaseEntity<JsonObject> be = new BaseEntity<JsonObject>();
		be.setForm(params);
		RetrofitClient.getInstance().create(ChauffeurService.class).getUserInfo(new Gson().toJson(be))
				.enqueue(new MyCallback<BaseCallModel<MemberInfo>>(requestContext) {
					@Override
					public void onSuc(Response<BaseCallModel<MemberInfo>> resp) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						MemberInfo userInfo = resp.body().data;
						if (null != userInfo) {
							UserSession.certifiedStatus = userInfo.getCertifiedStatus();
						}
					}

					@Override
					public void onFail(String errMsg, int errCode) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						ToastUtil.show(hostContext, errMsg);
					}
				});
	}

	/**
	 * Routes by order status and type; both intents carry order_key and the NEW_TASK | CLEAR_TOP
	 * flags. SUBMIT with either amap type opens AmapListActivity. SUBMIT with the gather type
	 * opens AmapListGatherActivity. RECEIVING or DISPATCH opens
	 * OrderFreightActivity. Any other status opens CentralizeOrderDtlActivity for the gather type
	 * and OrderDetailInfoActivity for everything else.
	 */
	final void jumpToOrder(String orderId, String orderStatus, String orderType) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("order_key", orderId);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (OrderStatus.SUBMIT.getCode().equals(orderStatus)) {
			if (AppConstants.orderTypeAmap.equals(orderType) || AppConstants.orderTypeAmapAlt.equals(orderType)) {
				intent.setClass(hostContext, AmapListActivity.class);
			} else if (AppConstants.orderTypeGather.equals(orderType)) {
				intent.setClass(hostContext, AmapListGatherActivity.class);
			}
		} else if (OrderStatus.RECEIVING.getCode().equals(orderStatus)
				|| OrderStatus.DISPATCH.getCode().equals(orderStatus)) {
			intent.setClass(hostContext, OrderFreightActivity.class);
		} else if (TextUtils.equals(AppConstants.orderTypeGather, orderType)) {
			intent.setClass(hostContext, CentralizeOrderDtlActivity.class);
		} else {
			intent.setClass(hostContext, OrderDetailInfoActivity.class);
		}
		startActivity(intent);
	}

	private void loadOrderDetail(String orderId) {
		// Asks the server for the order and routes by the order id, status and type it returns,
		// not by the passed id alone. A reply with no data and a failed request both show the same
		// fixed toast.
		loadingDialog.setCallback(this);
		BaseEntity<JSONObject> baseEntity = new BaseEntity<JSONObject>();
		JSONObject params = new JSONObject();
		params.put("orderId", orderId);
		baseEntity.setForm(params);
		RetrofitClient.getInstance().create(ApiService.class).getCityDetail(JSONObject.toJSONString(baseEntity))
				.enqueue(new MyCallback<BaseCallModel<CityOrderDetailsBean>>(requestContext) {
					@Override
					public void onSuc(Response<BaseCallModel<CityOrderDetailsBean>> response) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						final CityOrderDetailsBean bean = response.body().data;
						if (bean == null) {
							ToastUtil.show(hostContext, "订单ID获取失败");
							return;
						}
						jumpToOrder(bean.getOrderId(), bean.getOrderStatus(), bean.getOrderType());
					}

					@Override
					public void onFail(String errMsg, int errCode) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						ToastUtil.show(hostContext, "订单ID获取失败");
					}
				});
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() == null) {
			return;
		}
		// The tag holds the row index as text, and that index selects the tapped message in
		// messages.
		int index = Integer.parseInt(view.getTag().toString());
		SystemMessageBean msg = messages.get(index);
		if (msg == null) {
			return;
		}
		String msgCause = msg.getMessageCause();
		String targetId = msg.getTargetId();
		if (msgCause == null || msgCause.length() <= 0)
			return;

		// Routes by message cause. 303 opens earnings. 304 and 306 fetch the order targetId and
		// route by its status. 305 and 307 show the certify dialog. 501 and 504 show the order
		// dialog. 503 opens logistics order management. 803 opens the gather order detail
		// directly. Any other cause does nothing.
		switch (msgCause) {
			case "303":
				startActivity(new Intent(hostContext, MyNewEarningsActivity.class));
				break;
			case "304":
				loadOrderDetail(targetId);
				break;
			case "305":
				activityDialogHelper.showCertifyDialog();
				break;
			case "306":
				loadOrderDetail(targetId);
				break;
			case "307":
				activityDialogHelper.showCertifyDialog();
				break;
			case "401":
				// An empty status does nothing. "1" only shows a toast, and any other value shows
				// the certify dialog.
				if (!TextUtils.isEmpty(UserSession.certifiedStatus)) {
					if (UserSession.certifiedStatus.equals("1")) {// 审核中
						ToastUtil.show(this, "审核中，请不要重复认证");
					} else {
						activityDialogHelper.showCertifyDialog();
					}
				}
				break;
			case "402":
				// An empty status does nothing. "9" reports success, "1" reports that review is
				// pending, and any other value opens AuthenticationActivity.
				if (!TextUtils.isEmpty(UserSession.certifiedStatus)) {
					if (UserSession.certifiedStatus.equals("9")) {// 通过
						ToastUtil.show(this, getResources().getString(R.string.top_link_member_certify_success));
					} else if (UserSession.certifiedStatus.equals("1")) {// 审核中
						ToastUtil.show(this, "审核中，请不要重复认证");
					} else {// 去认证
						startActivity(new Intent(this, AuthenticationActivity.class));
					}
				}
				break;
			case "501":
				activityDialogHelper.showOrderDialog();
				break;
			case "502":
				// Any status other than "9" opens the logistics authentication screen instead of
				// AuthenticationActivity.
				if (UserSession.certifiedStatus.equals("9")) {
					ToastUtil.show(this, getResources().getString(R.string.top_link_member_certify_success));
				} else {
					startActivity(new Intent(this, AuthenticateLogisticsActivity.class));
				}
				break;
			case "503":
				startActivity(new Intent(this, LogisticsOrderManageActivity.class));
				break;
			case "504":
				activityDialogHelper.showOrderDialog();
				break;
			case "803":
				// targetId is used as the order key directly, without fetching details, with the
				// same flags that jumpToOrder sets.
				Intent intent = new Intent(this, CentralizeOrderDtlActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("order_key", targetId);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
