/*
 * Shows the signed-in user's bound bank card. Each time the screen resumes it posts a query keyed
 * by UserInfo.ucenterId and shows a loading dialog. handleCallBack later fills the list from the
 * reply and hides the add button once a card is present. The add button opens
 * MyBankCardBindActivity, and coming back from it resumes this screen, which queries again.
 */
package com.tallevo.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.adapter.MyBankCardAdpater;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.BankCardBindBean;
import com.tallevo.driver.model.BankCardModel;
import com.tallevo.driver.view.LoadingDataDialog;
import com.vallenix.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class BankCardActivity extends BaseActivity implements View.OnClickListener {

	private ListView mListView;
	private MyBankCardAdpater mAdpater;// 适配器
	private LoadingDataDialog mDialog;
	private List<BankCardBindBean> mList;
	private TextView addTextView;
	private ImageView backImageView;
	private TextView titleTextView;

	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybankcard);
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		  // Each resume replaces the list and adapter inside sendRequest, so a new reply does not
		  // append to the rows of an earlier one.
		  sendRequest();
	}

	

	private void initView() {
		backImageView = (ImageView)findViewById(R.id.im_back);
		titleTextView = (TextView)findViewById(R.id.mtxt_title);
		addTextView = (TextView)findViewById(R.id.mtxt_add);
		mListView = (ListView)findViewById(R.id.mybankcard_listview);
	}

	private void setListener() {
		titleTextView.setText("我的银行卡");
		backImageView.setOnClickListener(this);
		addTextView.setOnClickListener(this);
	}

		private void sendRequest() { 
			// 请求数据
			mDialog = new LoadingDataDialog();
			// The dialog, list and adapter are built before the ucenterId check, so the fields
			// that handleCallBack uses exist even when no request is sent.
			mList = new ArrayList<BankCardBindBean>();
			mAdpater = new MyBankCardAdpater(BankCardActivity.this);
			if(!TextUtils.isEmpty(UserInfo.ucenterId)){ 
				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("ucenterId", UserInfo.ucenterId);
				// Only ucenterId and the fixed channel code narrow the query; the account, number,
				// mobile and time filters go out as empty strings.
				jsonObject.addProperty("channelCode", "zallfh");
				jsonObject.addProperty("accountName", "");
				jsonObject.addProperty("bankAccountNumber", "");
				jsonObject.addProperty("bindMobile", "");
				jsonObject.addProperty("endTime", "");
				jsonObject.addProperty("startTime", "");
			BankCardModel bankCardModel = new BankCardModel(URLConstant.BANKCARDBIND_QUERY,jsonObject);
					HttpDataRequest.request(bankCardModel,handler);					
					mDialog.startProgressDialog(BankCardActivity.this);
			}else{
				ToastUtil.show(this, "数据有误，ucenterId is null");
			}
				
		}

		@Override
		public void handleCallBack(Message msg) {
	    	BaseModel baseModel = null;
	    	// A payload that is not a BaseModel leaves baseModel null, and the code 0 branch then
	    	// skips it through its instanceof check.
	    	if(msg.obj != null && (msg.obj instanceof BaseModel)){
	    		baseModel = (BaseModel) msg.obj;
	    	}
			// The dialog is dismissed before the switch, so it closes on success, on failure and
			// on unknown codes alike.
			if(mDialog != null && mDialog.isShowing()){
				mDialog.stopProgressDialog();
			}
			switch (msg.what) {
			// 模型层没有预期结果返回时
			case -1:
				ToastUtil.show(this, "数据请求失败...");//failed toast
				mAdpater.setDataChange(mList);//防止显示上次数据
				mListView.setAdapter(mAdpater);
				break;
			// 回调模型层后
			case 0: 
				if(baseModel instanceof BankCardModel){
					// The result is cast to a single bean, so one reply adds at most one card; a
					// null result adds nothing and falls into the empty branch.
					BankCardBindBean bean = (BankCardBindBean) baseModel.getResult();
					if(bean != null){
						mList.add(bean);
					}
					if(mList != null && mList.size()>0){
						mAdpater.setDataChange(mList);
						mListView.setAdapter(mAdpater);
						if(mList.size()>0){
							// Once any card is listed the add button is hidden, and nothing in
							// this class makes it visible again.
							addTextView.setVisibility(View.GONE);
						}
						}else{
							// The empty case installs a fresh empty list so the ListView drops any
							// earlier rows before the prompt to bind a card.
							mList = new ArrayList<BankCardBindBean>();
							mAdpater.setDataChange(mList);
							mListView.setAdapter(mAdpater);
							ToastUtil.show(this, "您还未绑定银行卡，请先绑定银行卡！");
						}
				}
				break;
			default:
				break;
			}
		}
		
		private void goBackCardBindUI() {
			Intent intent = new Intent(BankCardActivity.this,MyBankCardBindActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("ucneterId", UserInfo.ucenterId);
			intent.putExtras(bundle);
			startActivity(intent);
			
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.im_back:
				finish();
				break;
			case R.id.mtxt_add:
				intent = new Intent(BankCardActivity.this, MyBankCardBindActivity.class);
				intent.putExtra("ucenterId", UserInfo.ucenterId);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	
}
