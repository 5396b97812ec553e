/*
 * A two-slide welcome pager that, once the user leaves the last slide, restores any stored session
 * and routes to the right next screen. onCreate binds the views, builds the image adapter and
 * attaches the touch and page listeners, then resets the stored member keys. On the last slide, a
 * leftward swipe or the enter button runs initUserData once. That call posts a delayed navigation
 * message and, for a known member, also requests member type info through the same handler.
 * handleCallBack turns both kinds of message into either a screen change or saved member fields,
 * and onDestroy drops anything still queued.
 */
package com.tallevo.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.PreferencesUtils;
import com.vallenix.core.indicator.PageIndicator;
import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.communication.Interim;
import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.MemberTypeInfoBean;
import com.tallevo.driver.chauffeur.activity.DriverMarketActivity;
import com.tallevo.driver.model.MemberTypeInfoMode;
import com.tallevo.driver.organize.activity.LogisticsHomeActivity;
import com.tallevo.driver.utils.WipeUserInfoUtil;

public class GuidePageActivity extends BaseActivity {
	private ViewPager autoViewPager;
    public PageIndicator mIndicator;
    private int[] imagesId;
    private Button splashEnter;
    /**
     * Position of the selected slide, written only by onPageSelected and compared with the last
     * image index to decide whether the swipe and the enter button are active.
     */
    private int index;
    private MyImagePageAdapter adapter;
    private Activity mActivity;
    /**
     * Touch-down and touch-up points of one gesture on the pager. x1 has no initializer but still
     * starts at 0 as an int field.
     */
    private int x1,y1 = 0,x2 = 0,y2 = 0;
	/**
	 * One-shot guard so the routing in initUserData is scheduled once, even if the swipe and the
	 * enter button both fire.
	 */
	private boolean flag = false;
	private String newCertifiedStatus;
	private String memberType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_welcome);
        mActivity = this;
        initView();
		initData();
		setListener();
		// Runs in onCreate, before the user can reach the last slide, so the "memberId" and
		// "memberType" keys are already removed when initUserData reads them.
		cleanMemberInfo();//清除会员信息
	}


	private void initView(){
		autoViewPager = (ViewPager) findViewById(R.id.welcome_vp_pic);
		mIndicator = (PageIndicator) findViewById(R.id.welcome_indicator);
        splashEnter = (Button) findViewById(R.id.welcome_enter);
	}
	
	private void initData(){		
		imagesId = getImageId();

		adapter = new MyImagePageAdapter(mContext);
		autoViewPager.setCurrentItem(0);
		autoViewPager.setAdapter(adapter);
		mIndicator.setViewPager(autoViewPager);
	}

	private void initUserData(){
		// The first caller sets the guard, so a second swipe or tap does not post a second
		// navigation message.
		if(!flag){
			flag = true;
			newCertifiedStatus = PreferencesUtils.getString(mContext, "new_certifiedStatus", "");
			memberType = PreferencesUtils.getString(mContext, "memberType", "");
			// Must run before the memberId check, because it is what fills UserInfo.memberId from
			// preferences.
			isload();
			// Maps session state to a message code handled in handleCallBack. No member id gives 1
			// (login). Status "0" gives 5, 6 or 4 for member type "2", "3" or anything else. Any
			// other status gives 2, 3 or 2. Example: status "1" with type "3" gives 3, the driver
			// market.
			if (TextUtils.isEmpty(UserInfo.memberId)) {
				handler.sendEmptyMessageDelayed(1, Constant.STARTING_UP_TIME);
			} else {
				if("0".equals(newCertifiedStatus)){//未认证
					if("2".equals(memberType)){//物流
						handler.sendEmptyMessageDelayed(5, Constant.STARTING_UP_TIME);
					}else if("3".equals(memberType)){
						handler.sendEmptyMessageDelayed(6, Constant.STARTING_UP_TIME);
					}else{
						handler.sendEmptyMessageDelayed(4, Constant.STARTING_UP_TIME);
					}
				}else{
					if("2".equals(memberType)){//物流
						handler.sendEmptyMessageDelayed(2, Constant.STARTING_UP_TIME);
					}else if("3".equals(memberType)){//司机
						handler.sendEmptyMessageDelayed(3, Constant.STARTING_UP_TIME);
					}else{
						handler.sendEmptyMessageDelayed(2, Constant.STARTING_UP_TIME);
					}
				}				
				// Only a logged-in member triggers the info request, and its reply comes back as
				// code 0 alongside the delayed navigation message.
				sendMemberTypeInfoData();
			}
		}	
	}
	
	/**
	 * Resets work status to "0" in memory and in preferences, and removes the stored member id,
	 * type, name and push alias flag before wiping the in-memory user info.
	 */
	private void cleanMemberInfo(){
		UserInfo.workStatus = "0";
		PreferencesUtils.putString(mContext, "workStatus", "0");//工作状态
		PreferencesUtils.remove(mContext, "memberId");//会员ID
		PreferencesUtils.remove(mContext, "memberType");//会员类型
		PreferencesUtils.remove(mContext, "realName");//真实姓名
		PreferencesUtils.remove(mContext, "jpush_alias_tag_set_flag");
		WipeUserInfoUtil.wipeUserInfo();
	}
	
	private void setListener(){
		autoViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This local shadows the one-shot field. It only reports whether the touch event
				// was consumed.
				boolean flag = false;
				// Gestures on earlier slides are not consumed, so the pager still pages through
				// them normally.
				if (index == imagesId.length - 1) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						x1 = (int) event.getX();
						y1 = (int) event.getY();
						break;
					case MotionEvent.ACTION_UP:
						x2 = (int) event.getX();
						y2 = (int) event.getY();
						int dx = x2 - x1;
						int dy = y2 - y1;
						// Counts only a mostly horizontal leftward drag. Example: down at
						// (500,300) and up at (200,320) gives dx=-300 and dy=20, which qualifies.
						// Up at (480,100) gives dx=-20 and dy=-200, which does not.
						if (dx < 0 && Math.abs(dx) > Math.abs(dy)) {
							initUserData();
							flag = true;
						}
						break;
					}
				}
				return flag;
			}
		});
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
                // The enter button gets a click handler only after the last slide has been
                // selected, so tapping it earlier does nothing. Each later arrival replaces the
                // handler with an equivalent one.
                if (index == imagesId.length - 1){
                   splashEnter.setOnClickListener(new View.OnClickListener() {
                    	
						@Override
						public void onClick(View v) {
							initUserData();
						}
                   });
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
	}

	/**
	 * Creates a fresh full-bleed ImageView for each requested position and hands the view itself
	 * back as the page key, which is why isViewFromObject compares by identity.
	 */
	private class MyImagePageAdapter extends PagerAdapter {
		private Context mContext;
		public MyImagePageAdapter(Context context) {
			mContext = context;
		}
		@Override
		public int getCount() {
			// With no image array, the pager shows zero pages instead of throwing.
			return imagesId != null ? imagesId.length : 0;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(imagesId[position]);
			container.addView(imageView, 0);
			return imageView;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView imageView = (ImageView) object;
			imageView.destroyDrawingCache();
			container.removeView((View) object);
		}			
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		Intent intent = new Intent();
		if (null != msg.obj && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		switch(msg.what){
			case 1:
				intent.setClass(mContext, LoginActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
				break;
			case 2:
				intent.setClass(mContext, LogisticsHomeActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
				break;
			case 3:
				// Reads UserInfo.memberType when the delayed message runs. It carries the server
				// value only if the code 0 reply was handled first, and otherwise whatever isload
				// restored.
				intent.putExtra("memberType", UserInfo.memberType);
				intent.setClass(mContext, DriverMarketActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
				break;
			case 4:
				intent.putExtra("exitLogin", "exitLogin");
				intent.setClass(mContext, ChooseIdentityActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
				break;
			case 5:
				intent.putExtra("exitLogin", "exitLogin");
				intent.setClass(mContext, AuthenticateLogisticsActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
				break;
			case 6:
				intent.putExtra("exitLogin", "exitLogin");
				intent.setClass(mContext, AuthenticationActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
				break;
			case 0:
				if (null != baseModel) {
					if (baseModel instanceof MemberTypeInfoMode) {
						// The result is cast to MemberTypeInfoBean without a type check, so a
						// reply of another shape would throw here.
						MemberTypeInfoBean mMemberTypeInfoBean = (MemberTypeInfoBean) baseModel.getResult();
						if (mMemberTypeInfoBean != null) {
							UserInfo.workStatus = mMemberTypeInfoBean.getWorkStatus();
							UserInfo.authenticateStatus = mMemberTypeInfoBean.getCertifiedStatus();
							UserInfo.memberType = mMemberTypeInfoBean.getMemberType();		
							PreferencesUtils.putString(mContext, "workStatus", mMemberTypeInfoBean.getWorkStatus());
							PreferencesUtils.putString(mContext, "memberType", mMemberTypeInfoBean.getMemberType());
							PreferencesUtils.putString(mContext, "new_certifiedStatus", mMemberTypeInfoBean.getCertifiedStatus());
							PreferencesUtils.putString(mContext, "workStatus", mMemberTypeInfoBean.getWorkStatus());
							PreferencesUtils.putString(mContext, "memberType", mMemberTypeInfoBean.getMemberType());
						}
					}
				}
				break;
		}
	}
	
    private void sendMemberTypeInfoData() {
    	JsonObject js = new JsonObject();
    	MemberTypeInfoMode memberTypeInfoMode = new MemberTypeInfoMode(URLConstant.MEM_GET_MEMBERTYPE_INFO, js);
        HttpDataRequest.request(memberTypeInfoMode, handler);
   }

    /**
     * Copies the stored session fields into UserInfo only when a member id is stored. The device
     * id and the token are pushed to Interim in every case, so Interim.sToken may hold a token
     * left in UserInfo from earlier.
     */
    private void isload(){
		String memberId = PreferencesUtils.getString(mContext, "memberId", "");//会员ID
		if(!TextUtils.isEmpty(memberId)){
			UserInfo.memberId = PreferencesUtils.getString(mContext, "memberId", "");//会员ID
			UserInfo.memberType = PreferencesUtils.getString(mContext, "memberType", "");//会员类型
			UserInfo.realName = PreferencesUtils.getString(mContext, "realName", "");//真实姓名
			UserInfo.ucenterId = PreferencesUtils.getString(mContext, "ucenterId", "");
			UserInfo.workStatus = PreferencesUtils.getString(mContext, "workStatus", "");
			UserInfo.authenticateStatus = PreferencesUtils.getString(mContext, "authenticateStatus", "");
			UserInfo.sToken = PreferencesUtils.getString(mContext, "token", "");//token
		}
		UserInfo.uid = AppUtil.getDeviceId(mContext);
		Interim.deviceCode = UserInfo.uid;
		Interim.sToken = UserInfo.sToken;
	}

	/**
	 * The length of this array sets both the page count and the "last slide" index, here 1.
	 */
	private int[] getImageId() {
		int[] images = new int[] {
				R.drawable.slide_1,
				R.drawable.slide_2
		};

		return images;
	}

	@Override
	public void onDestroy() {
		// Drops pending delayed navigation messages and replies so that no screen is started after
		// this activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	
}
