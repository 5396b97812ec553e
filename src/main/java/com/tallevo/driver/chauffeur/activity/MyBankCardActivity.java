/*
 * Lists the current user's bound bank cards, which it fetches from the chauffeur service using the
 * session's ucenterId, and lets the user open the bind page or unbind a card. A load runs on
 * create, on pull-to-refresh, and whenever a BusEvent with the bank card refresh id arrives over
 * EventBus. Each reply clears the card list, refills it and redraws the adapter. An unbind starts
 * in the adapter, which sends a what-101 message through this activity's Handler. A successful
 * unbind posts the refresh event, which this same activity receives and answers with a new load.
 */
package com.tallevo.driver.chauffeur.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.refreshrecyclerview.RefreshLayoutUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.adapter.BankCardListAdpater;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseBeanRows;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.BankCardListBean;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MyBankCardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	public SwipeRefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	private ImageView backButton;
	private TextView titleText;
	/**
	 * Its visibility is driven by the results: shown when a load returns no cards or an unbind
	 * succeeds, hidden when cards are found or a load fails.
	 */
	TextView addButton; //添加银行卡
	/**
	 * Each reply clears this list and refills it in place rather than replacing it, then calls
	 * notifyDataSetChanged.
	 */
	private List<BankCardListBean> bankCards;
	private BankCardListAdpater adapter;
	private TextView emptyText;
	private ChauffeurService service;

	Context context;
	LoadingDataDialog loadingDialog;

	private Retrofit retrofit;
	/**
	 * Created while the activity is being constructed on the main thread, so messages the adapter
	 * sends are handled on the UI thread and forwarded to handleMessage(Message) below.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MyBankCardActivity.this.handleMessage(msg);
		}
	};
	/**
	 * The service is created before initViews and initData because initData starts a load right
	 * away, and that load needs the service, the views and the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_bankcard_activity);
		context = this;
		retrofit = RetrofitClient.getInstance();
		service = retrofit.create(ChauffeurService.class);
		initViews();
		initData();
		bindListeners();
	}
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_iv);
		titleText = (TextView) findViewById(R.id.title_tv);
		addButton  = (TextView) findViewById(R.id.tvRight1);
		titleText.setText("我的银行卡");
		addButton.setText("添加");
		addButton.setVisibility(View.VISIBLE);


		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.median_swip);
		recyclerView = (RecyclerView) findViewById(R.id.median_rcyc);
		emptyText = (TextView) findViewById(R.id.tvNoData);
		emptyText.setText("暂未查到你的绑卡记录");
		bankCards = new ArrayList<>() ;

		adapter = new BankCardListAdpater(this, bankCards);
		// The adapter reports unbind requests through this handler as message 101, with the bank
		// bind id in obj.
		adapter.setHandler(handler);
		adapter.setActivity(this);
		LinearLayoutManager llm = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(llm);
		RefreshLayoutUtils.setup(refreshLayout,this);
		refreshLayout.setColorSchemeResources(R.color.primary);
		recyclerView.setAdapter(adapter);

		// Registered here and unregistered in onDestroy.
		EventBus.getDefault().register(this);
	}

	private void initData() {
		loadingDialog = new LoadingDataDialog();
		loadBankCards(true);
	}
	private void bindListeners() {
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	/**
	 * isShowLoading is false only for pull-to-refresh, where the swipe spinner already shows
	 * progress.
	 */
	private void loadBankCards(final boolean isShowLoading) {
		if(isShowLoading) loadingDialog.show(this);
		JsonObject jsonObject = new JsonObject();
		// The form holds the session's ucenterId and a fixed channel code; it is wrapped in
		// BaseEntity and sent as a Gson JSON string.
		jsonObject.addProperty("ucenterId", UserSession.ucenterId);
		jsonObject.addProperty("channelCode","zallfh");

		BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
		baseEntity.setForm(jsonObject);
		service.getShowBankCard(new Gson().toJson(baseEntity)).enqueue(new MyCallback<BaseCallModel<BaseBeanRows<BankCardListBean>>>(activity) {
			@Override
			public void onSuc(Response<BaseCallModel<BaseBeanRows<BankCardListBean>>> response) {
				//如果loading框在显示的话，取消掉
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				BaseBeanRows<BankCardListBean> pcombodetails = response.body().data;
				showBankCards(pcombodetails.getRows());
			}

			@Override
			public void onFail(String errorMessage, int errorCode) {
				//如果loading框在显示的话，取消掉
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// On failure the add button is hidden and the list keeps its previous contents.
				addButton.setVisibility(View.GONE);
			}
		});
		// enqueue returns at once, so these two steps run before the callback; the empty label
		// here reflects the list as it stood before this request, and showBankCards sets it again
		// when rows arrive.
		refreshLayout.setRefreshing(false);
		emptyText.setVisibility(bankCards.size() == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * For example, two rows hide the empty label and the add button and leave two entries in the
	 * list, while null or empty rows show both and leave the list empty.
	 */
	private void showBankCards(List<BankCardListBean> rows) {
		emptyText.setVisibility(rows == null || rows.size() == 0 ? View.VISIBLE : View.GONE);
		bankCards.clear();
		addButton.setVisibility(View.VISIBLE);
		if(rows != null && rows.size()>0) {
			addButton.setVisibility(View.GONE);
			bankCards.addAll(rows);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only message 101 (unbind) is handled; any other what value is ignored.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 101:
				unbindCard((String)msg.obj);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:
				finish();
				break;

			// The add button opens the bind screen.
			case R.id.tvRight1:
				startActivity(new Intent(this, MyBankCardBindActivity.class));
				break;
		}
	}

	@Override
	public void onRefresh() {//下拉刷新
		loadBankCards(false);
	}

	/**
	 * The handler name follows EventBus's convention for delivery on the main thread; the same id
	 * is posted by unbindCard, so an unbind reloads this list with the dialog shown.
	 */
	public void onEventMainThread(BusEvent event) {
		if ("event_refesh_bankcard_list".equals(event.getId())) {
			//加载列表
			loadBankCards(true);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//解注册
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The call sends only the bank bind id; the list is not changed here but reloaded through the
	 * event posted on success.
	 */
	public void unbindCard(String bankBindId) {

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("bankBindId", bankBindId);

		BaseEntity<JsonObject> baseEntity = new BaseEntity<>();
		baseEntity.setForm(jsonObject);
		service.getUnBindBankCard(new Gson().toJson(baseEntity)).enqueue(new MyCallback<BaseCallModel>(activity) {
			@Override
			public void onSuc(Response<BaseCallModel> response) {
				String url = (String) response.body().data;
				// The button is shown at once, and the reload triggered by the event then sets it
				// again from the new rows.
				addButton.setVisibility(View.VISIBLE);
				EventBus.getDefault().post(new BusEvent("event_refesh_bankcard_list"));
			}

			@Override
			public void onFail(String errorMessage, int errorCode) {
				// A failed unbind only shows the server's error message, and the list stays as it
				// was.
				ToastUtil.show(context, errorMessage);
			}
		});
	}

}
