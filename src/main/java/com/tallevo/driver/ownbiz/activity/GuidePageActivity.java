/*
 * Shows swipeable guide images and, once the user leaves the last page, routes to the next screen
 * based on stored login and identity status. Leaving is triggered either by a leftward swipe
 * caught in the pager's touch listener or by the enter button, and both call goNextPage, which
 * acts only once. goNextPage picks a destination code and posts it to handler after
 * AppConstants.DELAY_MILLIS; dispatchRoute then starts the matching activity and finishes this
 * one. When a token exists, fetchUserInfo refreshes member data in UserSession and UserInfoStore
 * while that delay runs.
 */
package com.tallevo.driver.ownbiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.vallenix.common.utils.ToastUtil;
import com.vallenix.core.indicator.PageIndicator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.driver.AppConstants;
import com.tallevo.driver.R;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.CommonService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.MemberTypeInfoBean;
import com.tallevo.driver.organize.activity.LogisticsHomeActivity;
import com.tallevo.driver.ownbiz.data.UserInfoStore;

import retrofit2.Response;

public class GuidePageActivity extends BaseActivity {

	private ViewPager viewPager; // 导航页面管理滑动
	public PageIndicator pageIndicator; // 底部默认的小点数目
	/**
	 * Message codes posted by goNextPage and switched on in dispatchRoute; each maps to one
	 * destination activity.
	 */
	private static final int TO_LOGIN = 1; // 登录页面
	private static final int LOGISTICS_HOME_PAGE = 2; // 物流主页面
	private static final int DRIVER_HOME_PAGE = 3; // 司机主页面
	private static final int CHOOSE_IDENTITY = 4; // 选择身份页面
	private static final int AUTHENTICATE_LOGISTICS = 5; // 车证认证页面
	private static final int AUTHENTICATE_DRIVER = 6; // 司机认证页面

	private GuidePagerAdapter adapter; // 适配器
	/**
	 * Guide image resources; its length decides which page counts as the last in the touch and
	 * page-change listeners.
	 */
	int[] imageIds; // 图片资源的数组
	int currentPage; // 当前页面
	Button enterButton; // 用于进入按钮
	int touchDownX, touchUpX; // 按下松开的坐标X
	int touchDownY = 0; // 按下松开的坐标Y
	int touchUpY = 0; // 按下松开的坐标Y

	private String loginStatus;// 登录状态
	private String identityStatus; // 身份认证状态

	private Activity activity; // 当前的页面Activity
	/**
	 * Guards goNextPage so that a swipe and a button tap, or repeated swipes, schedule navigation
	 * only once.
	 */
	private boolean started = false; // 延时是否执行的标志

	// 作为定时器关联的对象
	private Handler handler = new Handler() { // 接收消息的方法
		@Override
		public void handleMessage(Message msg) {
			dispatchRoute(msg);
		}
	};

	// 创建页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_guide);
		activity = this;// 保存当前的Activity
		initViews(); // 关联
		initAdapter(); // 初始化适配器
		setListeners(); // 设置监听事件
		UserInfoStore.onGuideCreate(context);
	}

	// 初始化控件
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_container_guide);
		pageIndicator = (PageIndicator) findViewById(R.id.pi_container_guide);
		enterButton = (Button) findViewById(R.id.btn_guide_enter);
	}

	// 初始化适配器
	private void initAdapter() {
		imageIds = getGuideImages();
		adapter = new GuidePagerAdapter(this, context);
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(adapter);
		pageIndicator.setViewPager(viewPager);
	}

	// 进入下个页面
	final void goNextPage() {
		// 进入的标志位判断
		if (!started) {
			started = true;
			// 存放登录状态和身份认证的变量
			loginStatus = UserInfoStore.getLoginStatus(context);
			identityStatus = UserInfoStore.getIdentityStatus(context);
			UserInfoStore.onGuideFinish(context);
			// With no session token the user is sent to login and no account info is fetched.
			if (TextUtils.isEmpty(UserSession.token)) {
				handler.sendEmptyMessageDelayed(TO_LOGIN, AppConstants.DELAY_MILLIS);
			} else {
				// 登录状态为0时进入认证或选择身份页面
				if ("0".equals(loginStatus)) {
					if ("2".equals(identityStatus)) {
						handler.sendEmptyMessageDelayed(AUTHENTICATE_LOGISTICS,
								AppConstants.DELAY_MILLIS);
					} else if ("3".equals(identityStatus)) {
						handler.sendEmptyMessageDelayed(AUTHENTICATE_DRIVER,
								AppConstants.DELAY_MILLIS);
					} else {
						handler.sendEmptyMessageDelayed(CHOOSE_IDENTITY,
								AppConstants.DELAY_MILLIS);
					}
				} else {
					if ("2".equals(identityStatus)) {
						handler.sendEmptyMessageDelayed(LOGISTICS_HOME_PAGE,
								AppConstants.DELAY_MILLIS);
					} else if ("3".equals(identityStatus)) {
						handler.sendEmptyMessageDelayed(DRIVER_HOME_PAGE,
								AppConstants.DELAY_MILLIS);
					} else {
						handler.sendEmptyMessageDelayed(LOGISTICS_HOME_PAGE,
								AppConstants.DELAY_MILLIS);
					}
				}
				// 获取账户身份信息
				fetchUserInfo();
			}
		}
	}

	// 设置监听器
	private void setListeners() {
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				// Touches are tracked only on the last page; on other pages the listener returns
				// false and the pager handles swiping as usual.
				if (currentPage == imageIds.length - 1) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchDownX = (int) event.getX();
						touchDownY = (int) event.getY();
						break;
					case MotionEvent.ACTION_UP:
						touchUpX = (int) event.getX();
						touchUpY = (int) event.getY();
						int movedX, movedY;
						movedX = touchUpX - touchDownX;
						movedY = touchUpY - touchDownY;
						// A release counts as a leftward swipe when X decreased by more than Y
						// changed; for example, down at (300,100) and up at (100,120) give movedX
						// -200 and movedY 20, so goNextPage runs and the event is consumed.
						if (movedX < 0 && Math.abs(movedX) > Math.abs(movedY)) {
							goNextPage();
							result = true;
						}
						break;
					}
				}
				return result;
			}
		});

		pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// 当页面滑动中的事件回调
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// 回调当前被选中的页面的位置
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				// 最后一页设置进入按钮
				if (currentPage == imageIds.length - 1) {
					enterButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 进入下个页面
							goNextPage();
						}
					});
				}
			}

			// 滑动状态改变的回调
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	// 账户信息
	private void fetchUserInfo() {
		BaseEntity<JsonObject> entity = new BaseEntity<JsonObject>();
		RetrofitClient.getInstance().create(CommonService.class)
				.getUserInfoType(new Gson().toJson(entity))
				.enqueue(new MyCallback<BaseCallModel<MemberTypeInfoBean>>(activity) {
					@Override
					public void onSuc(Response<BaseCallModel<MemberTypeInfoBean>> response) {
						// Fields are copied only when data is non-null, and the in-memory session
						// and the stored copy are updated together.
						MemberTypeInfoBean data = response.body().data;
						if (data != null) {
							UserSession.workStatus = data.getWorkStatus(); // 工作状态
							UserSession.certifiedStatus = data.getCertifiedStatus(); // 认证状态
							UserSession.memberType = data.getMemberType(); // 身份
							UserInfoStore.saveMemberType(context, data.getMemberType()); // 身份
							UserInfoStore.saveWorkStatus(context, data.getWorkStatus()); // 工作状态
							UserInfoStore.saveCertifiedStatus(context, data.getCertifiedStatus());
						}
					}

					@Override
					public void onFail(String errorMsg, int errorNum) {
						ToastUtil.show(context, errorMsg);
					}
				});
	}

	// 根据消息跳转页面
	public void dispatchRoute(Message msg) {
		// 获取内容的intent
		Intent intent = new Intent();
		switch (msg.what) {
		case TO_LOGIN:
			// 登录的页面
			intent.setClass(context, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case LOGISTICS_HOME_PAGE:
			// 物流主页面
			intent.setClass(context, LogisticsHomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case DRIVER_HOME_PAGE:
			// 司机主界面
			intent.putExtra("memberType", UserSession.memberType);
			intent.setClass(context, com.tallevo.driver.chauffeur.activity.DriverMarketActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case CHOOSE_IDENTITY:
			// 选择身份界面
			intent.putExtra("exitLogin", "exitLogin");
			intent.setClass(context, ChooseIdentityActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case AUTHENTICATE_LOGISTICS:
			// 具体物流认证界面
			intent.putExtra("exitLogin", "exitLogin");
			intent.setClass(context, AuthenticateLogisticsActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case AUTHENTICATE_DRIVER:
			// 具体认证司机界面
			intent.putExtra("exitLogin", "exitLogin");
			intent.setClass(context, AuthenticationActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}

	private int[] getGuideImages() {
			return new int[] { R.drawable.guide_page_1, R.drawable.guide_page_2 };
	}

	// 销毁页面
	@Override
	public void onDestroy() {
		// Drops any pending delayed route so that no activity is started after this one is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
