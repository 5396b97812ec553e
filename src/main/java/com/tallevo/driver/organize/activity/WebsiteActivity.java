/*
 * Shows the logged-in user's list of sites (网点) and lets the user open one, add one, or pick one
 * and hand it back to the calling screen. Each time the screen resumes, getIntentValue reads the
 * "choose_type" extra, sets the title and calls sendRequest, which posts the coordinates and
 * address to the site-list endpoint. The reply arrives in handleCallBack, which replaces the list
 * adapter. The flags field, set from the intent, decides whether a tapped row opens the details
 * screen or ends this screen with the site's data as its result.
 */
package com.tallevo.driver.organize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.StringManager;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.adapter.WebsiteListAdapter;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.organize.entity.WebsiteListBean;
import com.tallevo.driver.model.WebsiteListModel;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.List;

/**
 * 网点管理
 */
public class WebsiteActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView backImageView;
	private TextView titleTextView;
	private ListView mListView;
	private RelativeLayout addRly;
	private WebsiteListAdapter websiteListAdapter;
	private LoadingDataDialog mDialog;
	private List<WebsiteListBean> mWebsiteListBeans;
	/**
	 * Holds the "choose_type" extra; only "1", "2" and "3" trigger a request, and any other value
	 * leaves the list unloaded.
	 */
	private String type;
	private String latitude;
	private String longitude;
	private String detailAddress;
	private LinearLayout linearNoData;
	private int requestCode = 11;
	/**
	 * When this equals StringManager.INSTANCE.FLAG, the screen acts as a picker and a row tap
	 * returns the site to the caller; it is only set for types "2" and "3".
	 */
	private String flags;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_website);
		initView();
		setListener();
	}
	
	/**
	 * Assumes the launching intent carries extras. Type "1" sends empty coordinates and address,
	 * type "2" sends the caller's coordinates and detail address, and type "3" sends only the
	 * detail address.
	 */
	private void getIntentValue(Intent intent){
		if (intent.getExtras().getString("choose_type") != null) {
			type = intent.getExtras().getString("choose_type");
			if("1".equals(type)){
				latitude = "";
				longitude = "";
				detailAddress = "";
				sendRequest(longitude, latitude, detailAddress);
				titleTextView.setText("我的网点");
			}
			if("2".equals(type)){
				String address_type = intent.getExtras().getString("specialline_address");
				latitude = intent.getExtras().getString("latitude");
				longitude = intent.getExtras().getString("longitude");
				detailAddress = intent.getStringExtra("specialline_detailaddress");
				flags = intent.getStringExtra("flags");
				sendRequest(longitude, latitude, detailAddress);
				// "4".endsWith(address_type) is true for "4" and also for an empty string, so both
				// show the start-site title; every other value shows the destination title.
				if ("4".endsWith(address_type)) {
					titleTextView.setText("起始网点");
				} else {
					titleTextView.setText("目的地网点");
				}
			}
			if("3".equals(type)){
				String address_type = intent.getStringExtra("specialline_address");
				flags = intent.getStringExtra("flags");
				latitude = "";
				longitude = "";
				detailAddress = intent.getStringExtra("specialline_detailaddress");
				sendRequest(longitude, latitude, detailAddress);
				if ("4".endsWith(address_type)) {
					titleTextView.setText("起始网点");
				} else {
					titleTextView.setText("目的地网点");
				}
			}
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(mContext,EventId.LOGISTICS_MY_NETPOINT_UV);
		getIntentValue(getIntent());
	}
	

	private void initView() {
		backImageView = (ImageView) findViewById(R.id.mimg_left);
		titleTextView = (TextView) findViewById(R.id.mtxt_title);
		mListView = (ListView) findViewById(R.id.website_listview);
		addRly = (RelativeLayout) findViewById(R.id.website_rly_add);
		titleTextView.setText("我的网点");
		linearNoData = (LinearLayout) findViewById(R.id.ll_no_data);
		// The no-data view stands in for the list while its adapter is missing or empty, which is
		// the state before the first reply.
		mListView.setEmptyView(linearNoData);

	}

	private void setListener() {
		backImageView.setOnClickListener(this);
		addRly.setOnClickListener(this);
		// A tap on the no-data view retries with blank filters, whatever type the screen was
		// opened with.
		linearNoData.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendRequest("", "", "");
			}
		});
	}

	private void sendRequest(String longitude, String latitude, String detailAddress) {

		// A dialog still showing from an earlier request is closed before a new one replaces it.
		if (mDialog != null && mDialog.isShowing())
			mDialog.stopProgressDialog();
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);
		JsonObject handshakeData = new JsonObject();
		handshakeData.addProperty("longitude", longitude);
		handshakeData.addProperty("latitude", latitude);
		handshakeData.addProperty("detailAddress", detailAddress);
		WebsiteListModel mModel = new WebsiteListModel(
				URLConstant.GETSITELIST_URL, handshakeData);
		// The reply is passed through the base class handler and comes back as a Message in
		// handleCallBack.
		HttpDataRequest.request(mModel, handler);
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;

		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		if (mDialog != null && mDialog.isShowing())
			mDialog.stopProgressDialog();
		switch (msg.what) {
		case -1:
			ToastUtil.show(this, "数据请求失败...");
			break;
		case 0:
			if (baseModel instanceof WebsiteListModel) {
				WebsiteListModel bean = (WebsiteListModel) baseModel;
				List<WebsiteListBean> result = bean.getResult();
				// A reply without a result list returns early and keeps whatever list is already
				// shown.
				if (result == null) {
					return;
				}
				mWebsiteListBeans = result;
				System.out.println("mWebsiteListBeans ==" + mWebsiteListBeans.toString());
				// A new adapter is built for each reply. The item click listener is attached only
				// once a list exists, so onItemClick always has mWebsiteListBeans to index.
				websiteListAdapter = new WebsiteListAdapter(this, mWebsiteListBeans);
				mListView.setAdapter(websiteListAdapter);
				mListView.setOnItemClickListener(this);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.website_rly_add:
			MobclickAgent.onEvent(mContext, EventId.LOGISTICS_NETPOINT_ADDBTN_CLICK);
			Intent intent = new Intent(WebsiteActivity.this,
					WebsiteAddActivity.class);
			intent.putExtra("addweb_flags", "1");
			startActivity(intent);
			break;
		case R.id.mimg_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if(StringManager.INSTANCE.FLAG.equals(flags)){
			this.intent = new Intent();
			intent.putExtra("siteId",mWebsiteListBeans.get(position).getSiteId());
			intent.putExtra("detailAddress",mWebsiteListBeans.get(position).getDetailAddress());
			intent.putExtra("linkName", mWebsiteListBeans.get(position).getLinkName());
			intent.putExtra("tel", mWebsiteListBeans.get(position).getTel());
			// The caller's "requestCode" extra (0 if absent) is used as the result code, so the
			// caller can tell which pick this answers.
			setResult(getIntent().getIntExtra("requestCode", 0), intent);
			finish();
		}else {
			MobclickAgent.onEvent(mContext, EventId.LOGISTICS_NETPOINT_GODETIAL_CLICK);
			this.intent = new Intent(WebsiteActivity.this,
					WebsiteDetailsActivity.class);
			intent.putExtra("siteId", mWebsiteListBeans.get(position)
					.getSiteId());
			// "2" tells the shared screens they were opened for an existing site, while the add
			// button passes "1".
			intent.putExtra("addweb_flags", "2");
			startActivity(intent);
		}
	}
	
	/**
	 * 动态设置ListView的高度
	 * @param listView
	 * @param adapter 用着给的Adapter
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,
			BaseAdapter adapter) {
		// Only the first row is measured, and its height is used for every row, so the adapter
		// must hold at least one item. For example, 15 items of 60 px with a 1 px divider are
		// capped at 10 rows, giving 600 + 1 × 9 = 609 px.
		View listItem = adapter.getView(0, null, listView);
		listItem.measure(0, 0);
		int totalHeight = 0;
		int count = adapter.getCount();
		// 要显示的条目不能大于指定显示的条目个数
		if (count > 10) {
			count = 10;
		}
		// 算出要显示条目的总长度
		totalHeight += listItem.getMeasuredHeight() * count;
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 计算算出要显示条目的高度
		params.height = totalHeight + listView.getDividerHeight()
				* (count - 1);
		listView.setLayoutParams(params);
	}

}
