/*
 * Lists the user's special lines page by page in a RecyclerView, with pull-to-refresh and
 * load-more on scroll. Tapping a row opens its details for a result, and the add button opens the
 * add screen. currentPage holds the next page to fetch: sendRequest reads it, and handleCallBack
 * advances it after each page that has rows, replacing the list on page 1 and appending on later
 * pages. loadMorePending and refreshQueued make a refresh wait until an outstanding load-more
 * reply has arrived, so the two replies never mix in the list.
 */
package com.tallevo.driver.organize.activity;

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
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.SpecialLineListBean;
import com.tallevo.driver.model.SpecialLineListModel;
import com.tallevo.driver.organize.adapter.SpecialLineListAdapter;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

public class SpecialLineActivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {
	private ImageView backImageView;// 返回箭头
	private TextView titlTextView; // 标题
	private TextView editTextView;//编辑
	private RelativeLayout rlSpecialLineAdd; // 列表中添加专线按钮
	private RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout linearNoData;
	private TextView txtNodataInfo;
	
	private LoadingDataDialog mDialog;
	private List<SpecialLineListBean> mlist;
	/**
	 * Only raised after a reply that has rows, so an empty or failed reply leaves it as it was and
	 * the same page is asked for next time.
	 */
	private int currentPage = 1;
	private SpecialLineListAdapter adapter;
	// Set while a load-more request is out; a refresh asked for meanwhile waits for its reply.
	private boolean loadMorePending = false;
	/**
	 * Set only by onRefresh while a load-more is out, and cleared by handleCallBack when it sends
	 * the page-1 request.
	 */
	private boolean refreshQueued = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_specialline);
		initView();
		setListener();
		fristLoadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from a details screen opened with request code 99 reloads from page 1,
		// whatever the result code.
		if (requestCode == 99) {
			if (requestCode == 99) {
				onRefresh();
			}
		}
	}
	
	private void initRecyclerView(){
				
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		RefreshLayoutUtils.initOnCreate(refreshLayout, this);
		
		// Initializes a Recycler view, and create an Adapter an configures it.
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

		recyclerView.setLayoutManager(linearLayoutManager);
		
		adapter = new SpecialLineListAdapter(this, mlist);

		adapter.setItemClickListen(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() != null) {
					
					// The tag holds the row's index into mlist as text, so it must match the row's
					// position in mlist or the wrong line is opened.
					int index = Integer.parseInt(v.getTag().toString());
					MobclickAgent.onEvent(mContext, EventId.LOGISTICS_LINE_GODETIAL_CLICK);
					SpecialLineListBean specialLineListBean = mlist.get(index);
					Intent intent = new Intent(SpecialLineActivity.this, SpecialLineDetailsActivity.class);
					intent.putExtra("lineId", specialLineListBean.getLogisticslineId());
					startActivityForResult(intent, 99);
				}
			}
		});
		
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, Constant.PER_PAGE_COUNT));
	}
	
	private void initView() {
		mDialog = new LoadingDataDialog();
		// The list must exist before initRecyclerView builds the adapter on it; later replies
		// change this same list and then notify the adapter.
		mlist = new ArrayList<SpecialLineListBean>();
		titlTextView = (TextView) findViewById(R.id.mtxt_title);
		backImageView = (ImageView) findViewById(R.id.mimg_left);
		rlSpecialLineAdd = (RelativeLayout) findViewById(R.id.specialline_list_rl_add);
		editTextView=(TextView) findViewById(R.id.mtxt_right_edit);
		editTextView.setVisibility(View.INVISIBLE);
		linearNoData = (LinearLayout) findViewById(R.id.ll_no_data);
		txtNodataInfo = (TextView) findViewById(R.id.tv_no_data_info);
		
		titlTextView.setText(getResources().getString(R.string.line_manger));
		txtNodataInfo.setText(getResources().getString(R.string.special_line_no_data));
		
		initRecyclerView();		
	}

	@Override
	public void onResume() {
		MobclickAgent.onEvent(mContext, EventId.LOGISTICS_MY_LINE_UV);
		super.onResume();
	}
	
	public void sendRequest(){
		JsonObject js = new JsonObject();
		 // Page and page size are sent as strings, e.g. page "2" with rows equal to PER_PAGE_COUNT
		 // written out as text.
		 js.addProperty("page", ""+currentPage);
		 js.addProperty("rows", ""+Constant.PER_PAGE_COUNT);
		 SpecialLineListModel model = new SpecialLineListModel(URLConstant.SPECIALLINE_LIST, js);
		 HttpDataRequest.request(model, handler);
    }
	
	private void setListener() {
		linearNoData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		backImageView.setOnClickListener(this);
		rlSpecialLineAdd.setOnClickListener(this);
	} 
	
	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		if (null != mDialog && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		// This runs before the switch, so a load-more reply is used up whatever its outcome. When
		// a refresh is queued, the return skips the resets at the end, so the refresh spinner
		// stays on until page 1 answers.
		if (loadMorePending) {
			loadMorePending = false;
			if (refreshQueued) {
				// A refresh was asked for while this load-more was out: drop its rows and request page 1.
				refreshQueued = false;
				sendRequest();
				return;
			}
		}
		switch (msg.what) {
		case -1:
		    ToastUtil.show(mContext, mContext.getString(R.string.data_request_failed));
			break;
		case 0:
			if(null != baseModel){
				List<SpecialLineListBean> mrows = (List<SpecialLineListBean>) baseModel.getResult();
				if (mrows != null && mrows.size() > 0) {
					// Page 1 replaces the whole list, so after a refresh that returns rows,
					// currentPage moves to 2.
					if (currentPage == 1) {
						mlist.clear();
						mlist.addAll(mrows);
						notifyDataSetChanged();
						currentPage += 1;
					} else {
						mlist.addAll(mrows);
						adapter.setLoading(false);
						// The insert starts at the old size: holding 20 rows and receiving 8 gives
						// a size of 28, and rows are inserted at 20, count 8.
						adapter.notifyItemRangeInserted(mlist.size() - mrows.size(), mrows.size());
						currentPage += 1;
					}

				} else {
					// An empty page 1 clears the list and shows the no-data view; an empty later
					// page only shows a toast and leaves currentPage where it is.
					if (currentPage == 1) {
						currentPage = 1;
						mlist.clear();
						adapter.notifyDataSetChanged();
						linearNoData.setVisibility(View.VISIBLE);
 					} else {
						ToastUtil.show(mContext, mContext.getString(R.string.have_no_more_data));
 					}
				}
			}
			break;
		default:
			break;
		}
		// Every reply that reaches here stops the spinner and clears the adapter's loading flag,
		// then redraws the last item, the same item onLoadMore redraws when loading starts.
		refreshLayout.setRefreshing(false);
		adapter.setLoading(false);
		adapter.notifyItemChanged(adapter.getItemCount() - 1);
	}
	
	private void notifyDataSetChanged(){
		// A first page shorter than the page size means there is nothing more to fetch, so the
		// loading flag is cleared; the no-data view shows only when the list is empty.
		if(mlist.size() < Constant.PER_PAGE_COUNT){
			adapter.setLoading(false);
		}
		adapter.notifyDataSetChanged();
		linearNoData.setVisibility(mlist.size() == 0 ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.specialline_list_rl_add:
			MobclickAgent.onEvent(mContext, EventId.LOGISTICS_LINE_ADDBTN_CLICK);
			startActivity(new Intent(this, SpecialLineAddActivity.class));
			break;
		case R.id.mimg_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// loadMorePending is set before the request goes out, so a refresh asked for during it is
		// queued instead of sent.
		if (adapter.canLoadMore()) {
			adapter.setLoading(true);
			adapter.notifyItemChanged(adapter.getItemCount() - 1);
			loadMorePending = true;
			sendRequest();
		}
	}

	@Override
	public void onRefresh() {
		refreshLayout.setRefreshing(true);
		// currentPage is reset even when the refresh is only queued, so the later resend in
		// handleCallBack asks for page 1.
		currentPage = 1;
		if (loadMorePending) {
			refreshQueued = true;
			return;
		}
		sendRequest();
	}
	
	
	/**
	 * 第一次加载数据
	 */
	private void fristLoadData() {
		// The first load shows the progress dialog instead of the refresh spinner; handleCallBack
		// closes it when the reply arrives.
		mDialog.startProgressDialog(this);
		currentPage = 1;
		sendRequest();
	}
}
