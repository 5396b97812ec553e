/*
 * Login screen that takes a phone number plus either a password or an SMS verification code, sends
 * the request through HttpDataRequest and handles the reply in handleCallBack. After a successful
 * login it adds the phone number to a comma-separated history preference, passes the returned bean
 * to DriverInfoSave, then picks the next screen from the stored certification status and member
 * type. The isPsdOrCodeLogin field, set by the two tab labels, decides which request the login
 * button sends. onCreate starts location tracking and registers with EventBus; onDestroy
 * unregisters, and a matching close event finishes the screen.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.KeyboardUtil;
import com.vallenix.common.utils.NetUtil;
import com.vallenix.common.utils.PreferencesUtils;
import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.adapter.MyHistoryAdpter;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.base.MyApplication;
import com.tallevo.driver.bean.BaseBean;
import com.tallevo.driver.bean.BusEvent;
import com.tallevo.driver.bean.DriverInfoSave;
import com.tallevo.driver.chauffeur.activity.DriverMarketActivity;
import com.tallevo.driver.model.IdCodeMode;
import com.tallevo.driver.model.LoginMode1;
import com.tallevo.driver.organize.activity.LogisticsHomeActivity;
import com.tallevo.driver.third.amap.TrackLocationTask;
import com.tallevo.driver.third.amap.MyLocationGetListener;
import com.tallevo.driver.utils.CountDownButtonHelper;
import com.tallevo.driver.util.LogUtil;
import com.tallevo.driver.view.LoadingDataDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 用户管理页 - 登录
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private Button mtxt_hqyzm; // 获取验证码
	private TextView mtxt_regis; // 注册账号
	private TextView mtxt_choosepassw; // 找回密码
	private Button btn_login; // 登陆
	private EditText edit_login;
	private ImageView mimg_left;
	private TextView mtxt_title;
	/**
	 * True means the history dropdown is closed, so the next tap on rl_login_more opens it; each
	 * tap flips the value.
	 */
	private boolean isOpen = true; // 判断展开历史记录
	private TextView mtxt_right, txtCodeLogin, txtPsdLogin;

	private EditText edit_pw, editPassword;
	private LoadingDataDialog mDialog;

	private Activity mContext;
	private TrackLocationTask loactionTast;
	private LinearLayout mlin_yzm, linerCodeLogin, linerPsdLogin;
	private MyApplication application;
	private CheckBox cbxPlainToPassword;

	private MyHistoryAdpter adapter;
	private ArrayList<String> hoistoryList;
	private PopupWindow popupWindow;
	private ListView mlist;
	private ImageView mimgCloseAuto;
	private View view_divide,viewCodeLogin,viewPsdLogin;
	private CountDownButtonHelper helper;
	private RelativeLayout rlLoginClose;
	/**
	 * These five values and memberId are filled from preferences by initload and drive the routing
	 * in checkAuthentication.
	 */
	private String newCertifiedStatus; // 认证状态
	private String workStatus; // 工作状态
	private String realName; // 姓名
	private String pcode; // 推荐人手机
	private String memberType; // 身份信息
	private String memberId;
	long timeLast = 0L;
	long timeNow = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.login_dialog);

		mContext = this;
		getActivateLoaction();
		// Needs the unregister in onDestroy so the bus does not keep delivering events to a
		// destroyed activity.
		EventBus.getDefault().register(this);
		init();
		initData();
		LogUtil.d(getClass().getSimpleName(), "===================>" + Thread.currentThread().getId());
	}

	private void init() {
		txtCodeLogin = (TextView) findViewById(R.id.tv_code_login);
		txtPsdLogin = (TextView) findViewById(R.id.tv_password_login);
		viewCodeLogin = findViewById(R.id.view_code_login);
		viewPsdLogin = findViewById(R.id.view_password_login);
		linerCodeLogin = (LinearLayout) findViewById(R.id.ll_code_login);
		linerPsdLogin = (LinearLayout) findViewById(R.id.ll_password_login);
		cbxPlainToPassword = (CheckBox) findViewById(R.id.cb_plain_to_password);
		editPassword = (EditText) findViewById(R.id.edit_password);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mimg_left.setVisibility(View.GONE);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_hqyzm = (Button) findViewById(R.id.mtxt_hqyzm);
		mtxt_title.setText("登  录");

		mimg_left.setOnClickListener(this);

		mtxt_choosepassw = (TextView) findViewById(R.id.mtxt_choosepassw);
		mtxt_regis = (TextView) findViewById(R.id.mtxt_regis);

		btn_login = (Button) findViewById(R.id.btn_login);

		mlin_yzm = (LinearLayout) findViewById(R.id.mlin_yzm);
		edit_login = (EditText) findViewById(R.id.edit_login);
		edit_pw = (EditText) findViewById(R.id.edit_pw);
		rlLoginClose=(RelativeLayout)findViewById(R.id.rl_login_more);
		mtxt_choosepassw.setOnClickListener(this);
		mtxt_regis.setOnClickListener(this);
		mlin_yzm.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		mtxt_hqyzm.setOnClickListener(this);
		rlLoginClose.setOnClickListener(this);
		mimgCloseAuto = (ImageView) findViewById(R.id.login_mimg_closeAuto);
		view_divide = findViewById(R.id.view_divide);
		// Bound to the get-code button; handleCallBack starts it only after the server accepts a
		// code request.
		helper = new CountDownButtonHelper(mtxt_hqyzm, "获取验证码", 60, 1);
		
		txtCodeLogin.setOnClickListener(this);
		txtPsdLogin.setOnClickListener(this);
		cbxPlainToPassword.setOnCheckedChangeListener(this);
	}

	private void initData() {
		// 加入到堆栈中
		application = (MyApplication) getApplication();
		application.addActivity(this);

		mDialog = new LoadingDataDialog();

		// 将历史记录信息放入到LitView中
		hoistoryList = new ArrayList<String>();
		// Created over an empty list; showPullDownMenu replaces its data each time the dropdown
		// opens.
		adapter = new MyHistoryAdpter(this, hoistoryList);
		initload();
	}
	
	/**
	 * Each key falls back to "" when absent, so the string comparisons in checkAuthentication then
	 * take their else branches.
	 */
	private void initload() {
		// 认证状态
		newCertifiedStatus = PreferencesUtils.getString(this,
				"authenticateStatus", "");
		// 工作状态
		workStatus = PreferencesUtils.getString(this, "workStatus", "");
		// 姓名
		realName = PreferencesUtils.getString(this, "realName", "");
		// 推荐人
		pcode = PreferencesUtils.getString(this, "pcode", "");
		// 身份信息
		memberType = PreferencesUtils.getString(this, "memberType", "");
		memberId = PreferencesUtils.getString(this, "memberId", "");
	}
	

	
	@Override
	public void handleCallBack(Message msg) {
		// Any msg.obj that is not a BaseModel becomes null, so every instanceof check below fails
		// and only the dialog is closed.
		BaseModel baseModel = msg.obj != null && msg.obj instanceof BaseModel ? (BaseModel) msg.obj : null;
		// Runs before the switch so the progress dialog closes on success, on failure and on any
		// other msg.what.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {

		// Failure: a code request shows getErrorMessage, a login shows getInfo; any other model
		// gets no message.
		case -1:
			if (baseModel instanceof IdCodeMode) {
				IdCodeMode mode=(IdCodeMode) baseModel;
				ToastUtil.show(this, mode.getErrorMessage());

			} else if (baseModel instanceof LoginMode1) {

				LoginMode1 mode=(LoginMode1) baseModel;
				ToastUtil.show(this, mode.getInfo());
			
			}
			break;
		case 0: {// 获取数据成功
			if (baseModel instanceof IdCodeMode) {

				// The countdown starts only when the server accepts the request, so a rejected
				// request leaves the button enabled.
				helper.start();
		
			} else if (baseModel instanceof LoginMode1) {
					
				// getResult must return a BaseBean for the cast to succeed.
				BaseBean bean = (BaseBean) baseModel.getResult();

				ToastUtil.show(mContext, "登录成功");
				// Order matters: the number is stored in history and the driver info saved before
				// checkAuthentication reads preferences back.
				saveHiotoryPhone();
				saveDriverInfo(mContext, bean);

				checkAuthentication();
			}
			break;
		}
		}
	}

	private void saveDriverInfo(Context context, BaseBean bean) {
		DriverInfoSave driverInfoSave = new DriverInfoSave(context);
		driverInfoSave.saveUserInfo(context, bean);
	}
	
	/**
	 * Re-reads preferences instead of using the values loaded in onCreate. Status "0" sends member
	 * type "2" and "3" to their authentication screens and any other type to identity selection,
	 * each with the "exitLogin" extra; otherwise "2" and "3" open their home screens. Example:
	 * status "1" with type "" opens ChooseIdentityActivity and finishes this screen.
	 */
	private void checkAuthentication() {
		initload();
		if ("0".equals(newCertifiedStatus)) {
			if ("2".equals(memberType)) {
				Intent intent = new Intent(LoginActivity.this, AuthenticateLogisticsActivity.class);
				intent.putExtra("exitLogin", "exitLogin");
				startActivity(intent);
			}else if ("3".equals(memberType)) {
				Intent intent = new Intent(LoginActivity.this, AuthenticationActivity.class);
				intent.putExtra("exitLogin", "exitLogin");
				startActivity(intent);
			}else {
				Intent intent = new Intent(LoginActivity.this, ChooseIdentityActivity.class);
				intent.putExtra("exitLogin", "exitLogin");
				startActivity(intent);
			}
		} else {
			if ("2".equals(memberType)) {
				Intent intent = new Intent(LoginActivity.this, LogisticsHomeActivity.class);
				startActivity(intent);
			}else if ("3".equals(memberType)) {
				Intent intent = new Intent(LoginActivity.this, DriverMarketActivity.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(LoginActivity.this, ChooseIdentityActivity.class);
				intent.putExtra("exitLogin", "exitLogin");
				startActivity(intent);
			}
			// Finishes only in the non-"0" branch, so in the "0" branch LoginActivity stays below
			// the authentication screen.
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mimg_left:
			// 收起键盘
			KeyboardUtil.closeKeybord(edit_login, LoginActivity.this);

			finish();
			break;

		case R.id.mtxt_hqyzm:
			// A GetNetype result of -1 is treated as no connection and no request is sent.
			if (NetUtil.GetNetype(mContext) == -1) {
				ToastUtil.show(mContext, "亲，您好像断网了");
			} else {

				// Accepts exactly 11 digits after trimming, starting with 1 and then 3 to
				// 9; "13812345678" passes, "12812345678" does not.
				if (!edit_login.getText().toString().trim()
						.matches("^[1][3-9][0-9]{9}$")) {
					ToastUtil.show(this, "请输入正确格式的手机号码");
				} else {
					// 手机号格式正确，请求验证码
					requsetVerificationCode();
				}
			}

			break;
		case R.id.tv_code_login:
			// "1" makes the login button call passwordRequest; this tab shows ll_password_login
			// and the find-password link.
			isPsdOrCodeLogin = "1";
			txtCodeLogin.setTextColor(getResources().getColor(R.color.zall_orange));
			txtPsdLogin.setTextColor(getResources().getColor(R.color.aider_text_color));
			viewCodeLogin.setVisibility(View.VISIBLE);
			viewPsdLogin.setVisibility(View.INVISIBLE);
			linerPsdLogin.setVisibility(View.VISIBLE);
			linerCodeLogin.setVisibility(View.GONE);
			mtxt_choosepassw.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_password_login:
			// "2" makes the login button call codeRequest; INVISIBLE keeps the find-password
			// link's layout space while hiding it.
			isPsdOrCodeLogin = "2";
			txtPsdLogin.setTextColor(getResources().getColor(R.color.zall_orange));
			txtCodeLogin.setTextColor(getResources().getColor(R.color.aider_text_color));
			viewCodeLogin.setVisibility(View.INVISIBLE);
			viewPsdLogin.setVisibility(View.VISIBLE);
			linerCodeLogin.setVisibility(View.VISIBLE);
			linerPsdLogin.setVisibility(View.GONE);
			mtxt_choosepassw.setVisibility(View.INVISIBLE);
			break;
		case R.id.rl_login_more:
			//历史记录点击
			if (isOpen==true) {
	            isOpen = false;
	            mimgCloseAuto.setImageResource(R.drawable.ic_more);
	            // 收起键盘
				KeyboardUtil.closeKeybord(edit_login, LoginActivity.this);
				showPullDownMenu(view_divide);
			} else {
				// 点击事件处理
				KeyboardUtil.openKeybord(edit_login, LoginActivity.this);
				//设置档期箭头显示
				mimgCloseAuto.setImageResource(R.drawable.ic_more_back);
				// 点击时让PopupWindow消失
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				isOpen = true;
			}
			break;
		// "2" sends codeRequest and "1" passwordRequest; any other value sends nothing.
		case R.id.btn_login:
			// 登陆
			if (isPsdOrCodeLogin.equals("2")) {
				// 验证码登录
				codeRequest();
			}else if (isPsdOrCodeLogin.equals("1")) {
				// 密码登录
				passwordRequest();
			}
		
			break;

		case R.id.mtxt_choosepassw:

			// 找回密码
			startActivity(new Intent(mContext, FindPassWordActivity.class));
			break; 
		case R.id.mtxt_regis:

			// 注册账号
			Intent intent = new Intent(mContext, RegitinActivity.class);
			startActivity(intent);

			break;

		}
	}

	// 请求获取验证码信息接口（网络）
	private void requsetVerificationCode() {

		JsonObject js_code = new JsonObject();
		js_code.addProperty("mobile", edit_login.getText()
				.toString());
		js_code.addProperty("mesType", "02");

		IdCodeMode mIdCodeMode = new IdCodeMode(URLConstant.SEND_VERIFY_CODE,
				js_code);
		// The reply arrives through handler into handleCallBack, which closes the progress dialog
		// started just after.
		HttpDataRequest.request(mIdCodeMode, handler);

		mDialog.startProgressDialog(this);
	}

	/**
	 * Starts at "1", so until a tab is tapped the login button sends a password login.
	 */
	String isPsdOrCodeLogin = "1"; //默认密码登录
	// 验证码登录 - 请求
	private void codeRequest() {
		// The phone number is checked before the code, so only one toast shows, naming the first
		// failing field.
		if (!edit_login.getText().toString().trim().matches("^[1][3-9][0-9]{9}$")) {
            ToastUtil.show(this, "请输入正确格式的手机号码");
        }else if (TextUtils.isEmpty(edit_pw.getText().toString())) {
           ToastUtil.show(this, "请输入验证码");
        }else{
		JsonObject js = new JsonObject();
		js.addProperty("mobile", edit_login.getText().toString());
		js.addProperty("verifyCode", edit_pw.getText().toString());
		js.addProperty("cityCode", UserInfo.entity.cityCode);
		js.addProperty("sourceType", "3");
        js.addProperty("appVersion", AppUtil.getVersionName(this));
        js.addProperty("osVersion", AppUtil.getBuildVersion());
        js.addProperty("os", "android");
        js.addProperty("enrolChannel", AppUtil.getMetaData(mAppContext, "UMENG_CHANNEL"));
        js.addProperty("latitude", Double.valueOf(UserInfo.entity.latitue));
        js.addProperty("longitude", Double.valueOf(UserInfo.entity.longitude));
        // The JSON is built first but goes out only when a connection exists; offline, only a
        // toast appears.
        if (!AppUtil.isNetworkConnected(this)) {
            // 网络连接是否失败
        	ToastUtil.show(this, getResources().getString(R.string.nonetwork));
        } else {
		LoginMode1 taskNumModel = new LoginMode1(
				URLConstant.VERIFY_CODE_LOGIN_BY_FREIGHT, js, this);
		HttpDataRequest.request(taskNumModel, handler);

		mDialog.startProgressDialog(this);
		}
		}
	}

	// 密码登陆 - 请求
	private void passwordRequest() {
		// Checks run in order: empty phone, phone format, empty password, then the password must
		// be six or more ASCII letters or digits after trimming. Example: "abc12" fails that last
		// check, "abc123" passes.
		if (TextUtils.isEmpty(edit_login.getText().toString().trim())) {
			ToastUtil.show(this, "手机号不能为空");
        }else if(!edit_login.getText().toString().trim().matches("^[1][3-9][0-9]{9}$"))
        {
            ToastUtil.show(this, "请输入正确格式的手机号码");
        }else if (TextUtils.isEmpty(editPassword.getText().toString())) {
           ToastUtil.show(this, "请输入密码");
        }else if(!editPassword.getText().toString().trim().matches("^[0-9A-Za-z]{6,}$"))
        {
           ToastUtil.show(this,"密码长度必须大于6位");
        }else{
		JsonObject js = new JsonObject();
		js.addProperty("mobile", edit_login.getText().toString());

		js.addProperty("password", editPassword.getText().toString()); // 密码
		js.addProperty("cityCode", UserInfo.entity.cityCode);// 城市编码
		js.addProperty("sourceType", "3");

		js.addProperty("appVersion", AppUtil.getVersionName(this));
        js.addProperty("osVersion", AppUtil.getBuildVersion());
        js.addProperty("os", "android");
        js.addProperty("enrolChannel", AppUtil.getMetaData(mAppContext, "UMENG_CHANNEL"));
        js.addProperty("latitude", Double.valueOf(UserInfo.entity.latitue));
        js.addProperty("longitude", Double.valueOf(UserInfo.entity.longitude));
		
		if (!AppUtil.isNetworkConnected(this)) {
            // 网络连接是否失败
        	ToastUtil.show(this, getResources().getString(R.string.nonetwork));
        } else {
			
			// Uses the same handler path as the code login; handleCallBack tells the two replies
			// apart only by model type.
			LoginMode1 taskNumModel = new LoginMode1(URLConstant.MEM_DO_PASSWORD_LOGIN,js,this);
			
			HttpDataRequest.request(taskNumModel, handler);
			
			mDialog.startProgressDialog(this);
		    
       }
      }
	}

	// 清除历史纪录
	public void cleanHistory(View v) {
		// Mode 0 is MODE_PRIVATE; clear() then commit() removes every key in the "history" file,
		// and a Toast duration of 0 is LENGTH_SHORT.
		SharedPreferences sp = getSharedPreferences("history", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
		Toast.makeText(this, "清除成功", 0).show();
	}

	// 保存登录成功之后的手机号码到sp
	public void saveHiotoryPhone() {
		// Appends "number," only if the stored string does not already contain it. Example: stored
		// "13812345678," and input "13912345678" gives "13812345678,13912345678,"; entering
		// "13812345678" again changes nothing.
		String text = edit_login.getText().toString();
		String old_text = PreferencesUtils.getString(mContext,
				"driver_historyphone", "");

		StringBuilder builder = new StringBuilder(old_text);
		builder.append(text + ",");

		// 判断 sp 中是否有该号码，并返回结果
		if (!old_text.contains(text + ",")) {

			PreferencesUtils.putString(mContext, "driver_historyphone",
					builder.toString());
		}

	}
	//将数组从后往前倒数
	private ArrayList<String> toInvertedOrderList(String[] strings) {
		// Stops before index 0 because the caller prefixes a comma, which makes index 0 empty.
		// Example: ["", "a", "b"] gives ["b", "a"]; an empty array gives an empty list.
		ArrayList<String> arrayList = new ArrayList<String>();
		for (int i = strings.length-1; i >0; i--) {
			arrayList.add(strings[i]); 
		}
		return arrayList;
	}
	//截取前三个 
	private ArrayList<String> InterceptionOFThree(ArrayList<String> list) {
		// Reads indexes 0 to 2, so the list needs at least three items; the caller calls it only
		// when the split array has more than three slots.
		ArrayList<String> arrayList = new ArrayList<String>();
		for (int i = 0; i< 3; i++) {
			arrayList.add(list.get(i)); 
		}
		return arrayList;
	}
    //只有一个号码时单独截取一个
	private ArrayList<String> InterceptionOFOne(String str) {
		ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add(str); 
		return arrayList;
	}
	

	// 展示下拉列表
	private void showPullDownMenu(View view) {
		// 将显示的数据放入到listview中 封装数据
		View popView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_historyphone, null);
		// The window is built once, sized to the anchor's measured width, and reused on later
		// opens.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popView, view.getMeasuredWidth(),
					LayoutParams.WRAP_CONTENT);
		}
		// The background together with outside touchability lets a tap outside dismiss the popup;
		// not focusable keeps focus in the phone field.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.showAsDropDown(view);

		// 找到历史记录框
		mlist = (ListView) popView.findViewById(R.id.historyphone_lv);

		// A length of exactly 12 means one stored number plus its comma. Example: "13812345678,"
		// becomes the single entry "13812345678".
		String longhistory = PreferencesUtils.getString(mContext,
				"driver_historyphone", "");
		/**
		 * 只存了一个号码时（11位号码加逗号），直接截取出前11位。
		 * 否则按逗号拆分，倒序后最多取三个。
		 */

		if (longhistory.length() <= 12 && longhistory.length() > 11) {
			longhistory = longhistory.substring(0, 11);
			hoistoryList=InterceptionOFOne(longhistory);
		} else {
			// The leading comma leaves an empty slot at index 0. Example: "a,b,c,d," splits to
			// ["", "a", "b", "c", "d"], reverses to [d, c, b, a] and is trimmed to [d, c, b], so
			// the newest three show first.
			String[] histories = (","+longhistory).split(",");
			
            hoistoryList=toInvertedOrderList(histories);
			if(histories.length>3)
			{
			//截取前三个
			hoistoryList=InterceptionOFThree(hoistoryList);
			}
		}

		adapter.setData(hoistoryList);
		adapter.setPopupWindow(popupWindow);
		mlist.setAdapter(adapter);
		// Fills the phone field with the tapped entry, read from hoistoryList as it stands at tap
		// time, then closes the popup.
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 点击条目，设置Tv
				edit_login.setText(hoistoryList.get(position));
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

	}
	
	/**
	 * 是否明文显示密码
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the password as plain text; unchecked masks it again.
		if (isChecked) {
			editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
	}

	/**
	 * 关闭页面用EventBus
	 * @param event
	 */
	public void onEventMainThread(BusEvent event) {
		// Only this event id finishes the screen; other BusEvents are ignored.
		if ("close_LoginActivityactivity".equals(event.getId())) {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back opens the home screen instead of finishing, so LoginActivity stays alive
		// underneath; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			this.startActivity(i);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * 方法：获取固定位置
	 */
	public void getActivateLoaction() {
		// Fetches the shared tracking task, attaches the location listener and starts locating
		// when the screen is created.
		loactionTast = TrackLocationTask.getInstance(this);
		loactionTast.setOnLocationGetListener(new MyLocationGetListener(this));
		loactionTast.startLocate(Boolean.TRUE);
	}

}
