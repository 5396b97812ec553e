/*
 * Shows the driver's orders under tab headers, with pull-to-refresh, paged loading and per-item
 * open and delete actions. Clicking a header stores its tag in currentId, restyles the headers and
 * reloads page 1. sendRequest posts tabIndex, rows and page through the shared handler, and
 * handleCallBack replaces or appends rows and advances currentPage. Deleting an order, or
 * receiving the "event_arrive_destination" bus event, reloads the list from page 1. currentPage is
 * reset to 1 by every reload path and is incremented only after a non-empty list reply.
 */
package com.tallevo.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.refreshrecyclerview.RecyclerViewLoadMoreListener;
import com.vallenix.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.Constant;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.adapter.OrderManageAdapter;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.chauffeur.entity.OrderManagerBean;
import com.tallevo.driver.enums.OrderStatus;
import com.tallevo.driver.model.DeleteOrderModel;
import com.tallevo.driver.model.OrderManagerModel;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DriverOrderManageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener,OrderManageAdapter.UserItemClickListen{

	private ImageView back;
	private TextView title;
	private LinearLayout headLayout;
	/**
	 * Sent as tabIndex and compared with each header's tag by checkHeadView; it stays "0" until a
	 * header is clicked.
	 */
	private String currentId = "0";
	/**
	 * Holds the first child of each header, whose children checkHeadView recolours or hides.
	 */
	private List<RelativeLayout> headViews = new ArrayList<RelativeLayout>();
	private LoadingDataDialog mDialog;
	public SwipeRefreshLayout refreshLayout;
	/**
	 * The 1-based page the next list request asks for.
	 */
	private int currentPage = 1;
	// The list request asked for last; replies to earlier ones are dropped.
	private OrderManagerModel listModel;
	public RecyclerView recyclerView;
	private OrderManageAdapter orderManageAdapter;
	private TextView tv_empty;
	private LinearLayout nullOrder;
	/**
	 * The adapter is given this same list, so rows are changed in place and then announced with
	 * notify calls.
	 */
	private List<OrderManagerBean> orderManageBeans = new ArrayList<OrderManagerBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_manage);
		initView();
		setListen();
		setViewValue();
		// Registered here and unregistered in onDestroy so onEventMainThread receives bus events
		// only while the screen exists.
		EventBus.getDefault().register(this);
		mDialog = new LoadingDataDialog();
		
		//订单列表
		mDialog.startProgressDialog(this);
		sendRequest();
	}
	
	private void initView() {
		headLayout = (LinearLayout) findViewById(R.id.head_layout);
		back = (ImageView) findViewById(R.id.mimg_left);
		title = (TextView) findViewById(R.id.mtxt_title);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		nullOrder = (LinearLayout)findViewById(R.id.ll_null_order);
		nullOrder.setVisibility(View.GONE);
		/* 定义一个布局 */
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		orderManageAdapter = new OrderManageAdapter(DriverOrderManageActivity.this, orderManageBeans);
		orderManageAdapter.setItemClickListen(DriverOrderManageActivity.this);
		recyclerView.setAdapter(orderManageAdapter);
		// Calls back onLoadMore on this activity as the list scrolls, using the same page size
		// that sendRequest sends as rows.
		recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this,Constant.PER_PAGE_COUNT));
		RefreshLayoutUtils.initOnCreate(refreshLayout, this);
	}
	
	/**
	 * 订单列表
	 * **/
	public void sendRequest() {
		// Numbers go in as strings; for example, page 3 sends page "3" with rows set to
		// PER_PAGE_COUNT. The model is stored in listModel before sending, so a slow reply to an
		// older request, such as a previous tab's, is dropped.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("tabIndex", currentId);
		jsonObject.addProperty("rows",Constant.PER_PAGE_COUNT+"");
		jsonObject.addProperty("page",currentPage+"");
		OrderManagerModel orderManagerModel;
		orderManagerModel = new OrderManagerModel(URLConstant.GET_ORDERLIST,jsonObject);
		listModel = orderManagerModel;
		HttpDataRequest.request(orderManagerModel, handler);
	}

	public void setListen(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initHeadView();
	}
	
	public void setViewValue(){
		title.setText(getResources().getString(R.string.order_manger));
	}
	
	private void checkHeadView(){
		// The header whose tag equals currentId gets the dark text colour and its non-text
		// children shown; every other header gets the normal colour and its non-text children set
		// INVISIBLE, which keeps their layout space.
		for(int i=0;i<headViews.size();i++){
			final RelativeLayout rootView = headViews.get(i);
			if(rootView.getTag().toString().equals(currentId)){
				for(int m=0;m<rootView.getChildCount();m++){
					if(rootView.getChildAt(m) instanceof TextView){
						TextView contentTextView = (TextView)rootView.getChildAt(m);
						contentTextView.setTextColor(getResources().getColor(R.color.zall_grad_drak));
					}else{
						rootView.getChildAt(m).setVisibility(View.VISIBLE);
					}
				}
			}else{
				for(int n=0;n<rootView.getChildCount();n++){
					if(rootView.getChildAt(n) instanceof TextView){
						TextView contentTextView = (TextView)rootView.getChildAt(n);
						contentTextView.setTextColor(getResources().getColor(R.color.font_color_normal));
					}else{
						rootView.getChildAt(n).setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}
	
	public void initHeadView(){
		// Only RelativeLayout children of head_layout act as tabs, and each must carry a tag. The
		// click reads the outer layout's tag, but checkHeadView compares the inner first child's
		// tag, so both need the same value for the highlight to follow the click.
		for(int i=0;i<headLayout.getChildCount();i++){
			if((headLayout.getChildAt(i) instanceof RelativeLayout)){
				final RelativeLayout rootView = (RelativeLayout) headLayout.getChildAt(i);
				rootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						currentId = rootView.getTag().toString();
						// Tags "1" to "4" each log their own analytics event; any other tag logs
						// none but still reloads.
						if (currentId.equals("1"))
						{
							MobclickAgent.onEvent(mContext, EventId.ORDER_MANAGEMENT_ALL_CLICK);
						}
						else if (currentId.equals("2"))
						{
							MobclickAgent.onEvent(mContext, EventId.ORDER_MANAGEMENT_ONGOING_CLICK);
						}
						else if (currentId.equals("3"))
						{
							MobclickAgent.onEvent(mContext, EventId.ORDER_MANAGEMENT_FINISH_CLICK);
						}
						else if (currentId.equals("4"))
						{
							MobclickAgent.onEvent(mContext, EventId.ORDER_MANAGEMENT_CANCEL_DATE_CLICK);
						}
						
						checkHeadView();
						//订单列表
						refreshData();
					}
				});
				if(rootView.getChildAt(0) instanceof RelativeLayout){
					RelativeLayout relativeLayout = (RelativeLayout) rootView.getChildAt(0);
					headViews.add(relativeLayout);
				}
			}
		}
	}
	
	private void notifyDataSetChanged(){
		// A list shorter than one page means no further page exists, so the loading footer is
		// turned off; the empty view shows only when no rows are left.
		if (orderManageBeans.size() < Constant.PER_PAGE_COUNT) {
			orderManageAdapter.setLoading(false);
		}
		orderManageAdapter.notifyDataSetChanged();
		nullOrder.setVisibility(orderManageBeans.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onLoadMore() {
		// canLoadMore guards against a second request while one is in flight. The last item is
		// refreshed so the footer shows loading, and the request uses the currentPage that the
		// previous reply already advanced.
		if (orderManageAdapter.canLoadMore()) {
			orderManageAdapter.setLoading(true);
			orderManageAdapter.notifyItemChanged(orderManageAdapter.getItemCount()-1);
			sendRequest();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 1 with only the swipe spinner and no dialog.
		refreshLayout.setRefreshing(true);
		currentPage = 1;
		//订单列表
		sendRequest();
	}
	
	@Override
	public void handleCallBack(Message msg) {
		// Replies to older list requests are dropped here, before any state changes; delete
		// replies pass through because only OrderManagerModel is checked.
		if (msg.obj instanceof OrderManagerModel && msg.obj != listModel) {
			return;
		}
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}

		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}

		switch (msg.what) {
		case 0:
			if (baseModel != null) {
				if (baseModel instanceof OrderManagerModel) {
					List<OrderManagerBean> mrows = (List<OrderManagerBean>) baseModel.getResult();
					if (mrows != null && mrows.size() > 0) {
						// Page 1 replaces the list, and later pages append and announce only the
						// new range. For example, with 20 rows held and 10 arriving, the size
						// becomes 30 and the inserted range starts at 30 − 10 = 20 with a count of
						// 10.
						if (currentPage == 1) {
							orderManageBeans.clear();
							orderManageBeans.addAll(mrows);
							notifyDataSetChanged();
							currentPage++;
						}else{
							orderManageBeans.addAll(mrows);
							orderManageAdapter.setLoading(false);
			                orderManageAdapter.notifyItemRangeInserted(orderManageBeans.size()-(mrows.size()), mrows.size());
			                currentPage++;
						}
					} else {
						// An empty page 1 clears the list and shows the empty view. An empty later
						// page only shows a toast and leaves currentPage as it is, so the next
						// load-more asks for the same page again.
						if (currentPage == 1) {
							currentPage = 1;
							orderManageBeans.clear();
							orderManageAdapter.notifyDataSetChanged();
							nullOrder.setVisibility(View.VISIBLE);
						} else {
							ToastUtil.show(this,getString(R.string.have_no_more_data));
						}
					}
				}
				
				// A successful delete reloads from page 1, so the removed order disappears.
				if (baseModel instanceof DeleteOrderModel) {
					refreshData();
				}
			}
			break;
		case -1:
			ToastUtil.show(this, getString(R.string.data_request_failed));
			break;
		}
		// Runs for every reply that was not dropped, success or failure, so the spinner and
		// loading footer are always reset.
		refreshLayout.setRefreshing(false);
		orderManageAdapter.setLoading(false);
		orderManageAdapter.notifyItemChanged(orderManageAdapter.getItemCount()-1);

	}
	
	/**
	 * 根据订单编号删除点订单
	 * **/
	public void deleteOrder(String orderID) {
		// Sends only the orderId, without a loading dialog; the reply reaches handleCallBack as a
		// DeleteOrderModel.
		JsonObject js = new JsonObject();
		js.addProperty("orderId", orderID);
		DeleteOrderModel taskNumModel;
		taskNumModel = new DeleteOrderModel(URLConstant.UPDATE_ORDER_VISIABLE, js);
		HttpDataRequest.request(taskNumModel, handler);
	}

	@Override
	public void userClick(int type, int position) {
		// position indexes orderManageBeans directly: type 0 opens the order and type 1 deletes
		// it.
		switch (type) {
		case 0://详情
			skipDetailsActivity(orderManageBeans.get(position));
			break;
		case 1://删除
			deleteOrder(orderManageBeans.get(position).getOrderId());
			break;
		}
	}
	
	private void skipDetailsActivity(OrderManagerBean item) {
		Bundle bundle = new Bundle();
		bundle.putString("order_key", item.getOrderId());
		bundle.putString("order_status", item.getOrderStatus());

		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 如果处于待接单或调度中，跳转到订单运输界面
		if (OrderStatus.RECEIVING.getValue().equals(item.getOrderStatus()) || OrderStatus.DISPATCH.getValue().equals(item.getOrderStatus())) {
			intent.setClass(mContext, OrderFreightActivity.class);
		} else {
			intent.setClass(mContext, OrderDetailInfoActivity.class);
		}
		startActivity(intent);
	}
	
	private void refreshData() {
		// Shared by header clicks, successful deletes and the arrive-destination event. The page
		// is reset before sending so the reply replaces the list rather than appending to it.
		currentPage = 1;
		// A new dialog is made for each reload; one still showing is stopped first.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);
		sendRequest();
	};
	
	/**
	 * 处理EventBus的事件响应
	 * 
	 * @param event
	 */
	public void onEventMainThread(BusEvent event) {
		// Other event ids are ignored.
		if ("event_arrive_destination".equals(event.getId())) {
			refreshData();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
