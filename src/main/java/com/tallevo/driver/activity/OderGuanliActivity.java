/*
 * Shows an order-management list that reloads from the server each time the screen resumes. The
 * request asks for page 1 with 10 rows, order type "4" and status "0". A progress dialog created
 * in initData is closed by the first reply. When a reply holds an OrderResult, listHandler swaps
 * its rows into mlist and the adapter. Tapping a row opens OrderDetailActivity with that row's
 * order id under "order_key", and the title-bar back image closes the screen.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.adapter.OderGuanliAdapter;
import com.tallevo.driver.bean.OrderResult;
import com.tallevo.driver.chauffeur.entity.OrderManagerBean;
import com.tallevo.driver.model.OrderManagerModel;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

public class OderGuanliActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView titleContent;
	private ImageView titleLeft;
	OderGuanliAdapter adapter;
	private ListView listView;

	private LoadingDataDialog mDialog;
	/**
	 * listHandler replaces this field with the server's rows, and onItemClick indexes into it, so
	 * it must match what the adapter shows.
	 */
	List<OrderManagerBean> mlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_guanli_activity_loction);
		initView();
		// Must follow initView, because it attaches the adapter and item listener to listView.
		initData();
		setListener();
	}

	private void initView() {
		titleContent = (TextView) findViewById(R.id.mtxt_title);
		titleContent
				.setText(this.getResources().getString(R.string.qd_ddgl));
		titleContent.setVisibility(View.VISIBLE);
		titleLeft = (ImageView) findViewById(R.id.title_img_left);
		listView = (ListView) findViewById(R.id.ll_qian);
		// The notice view is shown whenever the adapter has zero rows, such as before the first
		// reply or when the server returns none.
		listView.setEmptyView(findViewById(R.id.notice));
	}

	private void initData() {
		mlist = new ArrayList<OrderManagerBean>();
		mDialog = new LoadingDataDialog();
		// The spinner is shown only here; later reloads from onResume run without it.
		mDialog.startProgressDialog(this);
		adapter = new OderGuanliAdapter(this, mlist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first start and each return from
		// OrderDetailActivity.
		getListData();
	}

	private void getListData() {
		JsonObject paramJsonObject = new JsonObject();
		paramJsonObject.addProperty("orderType", "4");
		paramJsonObject.addProperty("orderStatus", "0");
		// Only the first ten rows are requested; this class does not fetch further pages.
		paramJsonObject.addProperty("rows", "10");
		paramJsonObject.addProperty("page", "1");

		OrderManagerModel listModel = new OrderManagerModel(
				URLConstant.GET_ORDERLIST, paramJsonObject);
		HttpDataRequest.request(listModel, listHandler);
	}

	private Handler listHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null && msg.obj instanceof BaseModel) {
				BaseModel model = (BaseModel) msg.obj;
			}
			// The spinner is closed for any reply, before the data check, so a failed or empty
			// reply still clears it.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.stopProgressDialog();
			} 
			if (null != msg && msg.obj instanceof BaseModel) {
				OrderManagerModel baseModel = (OrderManagerModel) msg.obj;
				OrderResult orderResult = baseModel.getOrderResult();
				// A reply without an OrderResult leaves the previous list and adapter contents
				// unchanged.
				if (orderResult != null) {
					mlist = orderResult.getRows();
					// mlist is reassigned before the adapter update, so onItemClick reads the same
					// rows the adapter was just given.
					adapter.setDataChange(mlist);
				}
			}
		}
	};

	private void setListener() {
		titleLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_img_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mlist.get(position).getOrderStatus();
		// The list has no header views, so the clicked position maps directly into mlist.
		String orderId = mlist.get(position).getOrderId();

		Bundle bundle = new Bundle();
		// Uses the same extra key that NaviActivity reads for the order id.
		bundle.putString("order_key", orderId);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, OrderDetailActivity.class);
		this.startActivity(intent);

	}

	/**
	 * 页面onStart
	 */
	@Override
	protected void onStart() {
		super.onStart();
		MobclickAgent.onEvent(this, EventId.MY_CENTER_ORDER_LIST_UV);
	}

}
