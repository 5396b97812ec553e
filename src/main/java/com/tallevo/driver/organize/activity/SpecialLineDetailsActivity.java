/*
 * Shows one logistics line's details, loaded by the id passed in the launching intent. The user
 * can edit prices, contact, transit time, added services and the start and end site lists, then
 * send either an update or a delete request. Each request goes out through HttpDataRequest with
 * the activity's handler, and handleCallBack routes the reply by its model type: detail data fills
 * the views, while a successful delete or update closes the screen. Pickers for sites, services
 * and transit time are started for results with codes 11 to 14. onActivityResult merges their
 * answers into the views and into the two site lists that the update request later turns into id
 * strings.
 */
package com.tallevo.driver.organize.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.SpecialLineDetailsBean;
import com.tallevo.driver.bean.WebsiteDetailsBean;
import com.tallevo.driver.model.SpecialLineDeletelModel;
import com.tallevo.driver.model.SpecialLineDetailModel;
import com.tallevo.driver.model.SpecialLineUpdatelModel;
import com.tallevo.driver.organize.adapter.SpecialLineWebSiteAdapter;
import com.tallevo.driver.utils.CustomWatcherListener;
import com.tallevo.driver.utils.StringUtil;
import com.tallevo.driver.view.LoadingDataDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 专线详情
 */
public class SpecialLineDetailsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mimg_left;
	private TextView tvTitle;
	/** 始发地 */
	private TextView tvStartCity;
	/** 目的地 */
	private TextView tvDestCity;
	/** 删除线路 */
	private TextView tvDetailDelete;
	/** 修改后保存 */
	private Button btSave;
	/** 增加始发地网点, 增加目的地网点*/
	private ListView lv_add_start, lv_add_end;
	/** 头部的始发地“增加自营网点”view；尾部目的地“增加自营网点”view */
	private View vIncludeAddStartwebsite, vIncludeAddEndwebsite;
	/** 始发地“增加自营网点”view中的返回按钮 ，"目的地“增加自营网点”view中的返回按钮*/
	private ImageView imgStartBack, imgEndBack;
	/** 重货价格、 轻货价格、起步价格 */
	private EditText editTextHeaveyPrice, editTextLightPrice, editTextStartprice;
	/** 联系电话、联系人 */
	private EditText editTextTele, editTextPerson;
	/** 增值服务 */
	private TextView tvAddservice;
	/** 运输时效 */
	private TextView tvTransDays;
	/** 运输时效布局 */
	private RelativeLayout rlTransDays;
	/** 增值服务布局 */
	private LinearLayout rlAddservice;
	private Context mContext;

	/** 始发地网点列表、到达地网点列表 ,始发地网点、到达地网点字符串*/
	private List<WebsiteDetailsBean> mStartList = new ArrayList<WebsiteDetailsBean>();
	/**
	 * Both lists are replaced by the loaded bean's lists in setViewData, grown by
	 * onActivityResult, and turned into comma-separated id strings by UpdateLineRequest. Either
	 * can be null after a load that returned no sites; onActivityResult handles that by creating a
	 * new list before adding.
	 */
	private List<WebsiteDetailsBean> mEndList = new ArrayList<WebsiteDetailsBean>();
	/**
	 * Filled only at save time from the two site lists; they hold the id strings sent as
	 * startAreaSites and endAreaSites.
	 */
	private String startAreaSites, endAreaSites;
	/**
	 * Labels of added services from a string array resource. A label's position is the index
	 * stored in the set exchanged with the service picker, so getSet and getAddService convert
	 * through this array.
	 */
	private String[] addServices;

	/**
	 * One watcher per price field, each bound to its own EditText in initView.
	 */
	private CustomWatcherListener customWatcherListener1, customWatcherListener2,
			customWatcherListener3;
	/**
	 * Created in initView, started by each request method, and stopped in handleCallBack for
	 * detail replies and failures.
	 */
	private LoadingDataDialog mDialog;

	/**
	 * Last detail result received; kept after setViewData copies its values into the views.
	 */
	private SpecialLineDetailsBean specialLineDetailsBean;

	/** 线路ID */
	private String lineId;

	/**
	 * initView must run before getLineDetail, because the request method starts the dialog created
	 * there and the reply fills views looked up there.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_specialline_details);
		// The same id is sent as logisticslineId in the detail, delete and update requests; a
		// missing extra leaves it null.
		lineId = getIntent().getStringExtra("lineId");
		mContext = this;
		initView();
		setListener();
		getLineDetail(); // 专线详情
	}

	protected void onResume() {
		super.onResume();
		// Logs an analytics event each time the screen returns to the foreground, not only on
		// first creation.
		MobclickAgent.onEvent(mContext, EventId.LOGISTICS_LINE_DETAIL_UV);
	}

	private void initView() {
		// Loaded first because getSet, getAddService and getIndex all index into this array.
		addServices = getResources().getStringArray(R.array.addservice);
		mimg_left = (ImageView) findViewById(R.id.mimg_left);// 返回键
		tvTitle = (TextView) findViewById(R.id.mtxt_title);// 标题

		tvStartCity = (TextView) findViewById(R.id.speciallineadd_tv_start);// 出发城市
		tvDestCity = (TextView) findViewById(R.id.speciallineadd_tv_end);// 目的城市

		tvDetailDelete = (TextView) findViewById(R.id.specialline_detail_delete);// 删除
		btSave = (Button) findViewById(R.id.speciallinedetail_bt_save);// 保存

		lv_add_start = (ListView) findViewById(R.id.lv_add_startwebsite);
		lv_add_end = (ListView) findViewById(R.id.lv_end_website);
		vIncludeAddStartwebsite = (LinearLayout) findViewById(R.id.include_specialline_add_startwebsite);
		vIncludeAddEndwebsite = (LinearLayout) findViewById(R.id.include_specialline_add_endwebsite);

		imgStartBack = (ImageView) findViewById(R.id.specialline_add_start_back);
		imgEndBack = (ImageView) findViewById(R.id.specialline_add_end_back);

		// The back buttons inside the included add-site views are hidden on this screen.
		imgStartBack.setVisibility(View.GONE);
		imgEndBack.setVisibility(View.GONE);

		editTextHeaveyPrice = (EditText) findViewById(R.id.specialline_add_ed_heavey_price);// 重货
		editTextLightPrice = (EditText) findViewById(R.id.specialline_add_ed_light_price);// 轻货
		editTextStartprice = (EditText) findViewById(R.id.specialline_add_ed_startprice);// 起步价
		editTextTele = (EditText) findViewById(R.id.specialline_add_ed_tele);
		editTextPerson = (EditText) findViewById(R.id.specialline_add_ed_person);

		tvAddservice = (TextView) findViewById(R.id.specialline_add_tv_addservice);// 增值服务
		tvTransDays = (TextView) findViewById(R.id.specialline_add_tv_transDays);// 运输时效
		rlTransDays = (RelativeLayout) findViewById(R.id.specialline_add_rl_transDays);// 运输时效布局
		rlAddservice = (LinearLayout) findViewById(R.id.specialline_add_rl_addservice);// 增值布局

		tvTitle.setText(getResources().getString(R.string.specialLine_detail));
		// Cleared so that, before details arrive, getSet sees empty text and hands an empty set to
		// the service picker.
		tvAddservice.setText("");
		mDialog = new LoadingDataDialog();
		customWatcherListener1 = new CustomWatcherListener(editTextHeaveyPrice);
		editTextHeaveyPrice.addTextChangedListener(customWatcherListener1);

		customWatcherListener2 = new CustomWatcherListener(editTextLightPrice);
		editTextLightPrice.addTextChangedListener(customWatcherListener2);

		customWatcherListener3 = new CustomWatcherListener(editTextStartprice);
		editTextStartprice.addTextChangedListener(customWatcherListener3);

	}

	/**
	 * Every registered view routes to onClick, which switches on the view id.
	 */
	private void setListener() {

		mimg_left.setOnClickListener(this);
		tvDetailDelete.setOnClickListener(this);
		btSave.setOnClickListener(this);

		rlTransDays.setOnClickListener(this);
		rlAddservice.setOnClickListener(this);

		vIncludeAddStartwebsite.setOnClickListener(this);
		vIncludeAddEndwebsite.setOnClickListener(this);
	}

	/**
	 * Receives replies from HttpDataRequest: msg.what is 0 on success and -1 on failure, and
	 * msg.obj carries the request model, whose type tells which request answered.
	 */
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		// Any other object leaves baseModel null, so a success does nothing and a failure shows no
		// toast.
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// A detail-load response or any failure dismisses the progress dialog here. A successful
		// delete or update closes the screen with finish().
		if ((baseModel instanceof SpecialLineDetailModel || msg.what == -1) && mDialog != null
				&& mDialog.isShowing()) {
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		case 0:// 成功
			if (baseModel != null) {
				if (baseModel instanceof SpecialLineDetailModel) {
					// getResult is cast to the detail bean; a null result leaves the views
					// unchanged.
					specialLineDetailsBean = (SpecialLineDetailsBean) baseModel.getResult();
					if (specialLineDetailsBean != null) {
						setViewData(specialLineDetailsBean);
					}
				}
				if (baseModel instanceof SpecialLineDeletelModel) {
					ToastUtil.show(mContext, getResources().getString(R.string.delete_succeed));
					// Result code 99 reports the deletion to the launching screen; the update path
					// finishes without setting a result.
					setResult(99);
					finish();
				}
				if (baseModel instanceof SpecialLineUpdatelModel) {
					ToastUtil.show(mContext, getResources().getString(R.string.update_succeed));
					finish();
				}
			}
			break;
		case -1:// 失败
			if (baseModel instanceof SpecialLineDeletelModel) {
				SpecialLineDeletelModel specialLineDeletelModel = (SpecialLineDeletelModel) baseModel;
				// Appending an empty string turns a null info into the text null.
				ToastUtil.show(mContext, specialLineDeletelModel.getInfo() + "");
			}
			if (baseModel instanceof SpecialLineUpdatelModel) {
				SpecialLineUpdatelModel specialLineUpdatelModel = (SpecialLineUpdatelModel) baseModel;
				ToastUtil.show(mContext, specialLineUpdatelModel.getInfo() + "");
			}
			if (baseModel instanceof SpecialLineDetailModel) {
				SpecialLineDetailModel specialLineDetailModel = (SpecialLineDetailModel) baseModel;
				ToastUtil.show(mContext, specialLineDetailModel.getInfo() + "");
			}
			break;

		default:
			break;
		}
	}

	/** 专线详情 */
	private void getLineDetail() {
		// Sends the line id, then shows the progress dialog; the reply arrives later through the
		// handler in handleCallBack.
		JsonObject body = new JsonObject();
		body.addProperty("logisticslineId", lineId);
		SpecialLineDetailModel specialLineDetailModel =
				new SpecialLineDetailModel(URLConstant.SPECIALLINE_DETAIL, body);
		HttpDataRequest.request(specialLineDetailModel, handler);
		mDialog.startProgressDialog(this);
	}

	/** 删除专线 */
	private void deleteLineRequest() {
		JsonObject body = new JsonObject();
		body.addProperty("logisticslineId", lineId);
		SpecialLineDeletelModel specialLineDeletelModel =
				new SpecialLineDeletelModel(URLConstant.SPECIALLINE_DELETE, body);
		HttpDataRequest.request(specialLineDeletelModel, handler);
		mDialog.startProgressDialog(this);
	}

	/** 更新专线 */
	private void UpdateLineRequest() {
		JsonObject body = new JsonObject();
		// The lists are converted at save time, so sites added since loading are included.
		startAreaSites = getWesites(mStartList);
		endAreaSites = getWesites(mEndList);

		body.addProperty("logisticslineId", lineId);// 专线id
		// Appending an empty string changes nothing here, because getWesites never returns null.
		body.addProperty("startAreaSites", startAreaSites + "");// 始发地网点
		body.addProperty("endAreaSites", endAreaSites + "");// 目的地网点
		// Prices, contact and transit time are sent as trimmed text; onClick has already checked
		// that each one is non-empty.
		body.addProperty("heavyPrice", editTextHeaveyPrice.getText().toString().trim());// 重货价格
		body.addProperty("lightPrice", editTextLightPrice.getText().toString().trim());// 轻货价格
		body.addProperty("startingPrice", editTextStartprice.getText().toString().trim());// 起步一票价格
		// Added services go out as the displayed labels joined by 、, not as indexes.
		body.addProperty("addService", tvAddservice.getText().toString().trim() + "");// 增值服务
		body.addProperty("linkName", editTextPerson.getText().toString().trim()); // 联系人
		body.addProperty("tel", editTextTele.getText().toString().trim());// 联系人电话
		body.addProperty("transDays", tvTransDays.getText().toString().trim());// 更新运输时效
		SpecialLineUpdatelModel specialLineUpdatelModel =
				new SpecialLineUpdatelModel(URLConstant.SPECIALLINE_UPDTE, body);
		HttpDataRequest.request(specialLineUpdatelModel, handler);
		mDialog.startProgressDialog(this);

	}

	/** 网点List转换成网店Id字符串，以逗号间隔 */
	public String getWesites(List<WebsiteDetailsBean> mList) {
		String areaSites = "";
		if (mList != null) {
			StringBuilder stringBuilder = new StringBuilder();
			if (mList.size() == 1) {
				stringBuilder.append(mList.get(0).getSiteId() + "");
			} else {
				for (WebsiteDetailsBean websiteDetailsBean : mList) {
					stringBuilder.append(websiteDetailsBean.getSiteId() + ",");
				}
			}
			areaSites = stringBuilder.toString();
		}
		return areaSites;
	}

	/** 设置列表数据 */
	private void setViewData(SpecialLineDetailsBean specialLineDetailsBean) {
		List<WebsiteDetailsBean> startAreaSites = specialLineDetailsBean.getStartAreaSites();
		List<WebsiteDetailsBean> endAreaSites = specialLineDetailsBean.getEndAreaSites();
		// Each value is concatenated with an empty string, so a null field shows as the text null.
		tvStartCity.setText(specialLineDetailsBean.getStartArea() + "");
		tvDestCity.setText(specialLineDetailsBean.getEndArea() + "");

		editTextHeaveyPrice.setText(specialLineDetailsBean.getHeavyPrice() + "");
		editTextLightPrice.setText(specialLineDetailsBean.getLightPrice() + "");
		editTextStartprice.setText(specialLineDetailsBean.getStartingPrice() + "");
		editTextTele.setText(specialLineDetailsBean.getTel() + "");
		editTextPerson.setText(specialLineDetailsBean.getLinkName() + "");
		tvTransDays.setText(specialLineDetailsBean.getTransDays() + "");
		tvAddservice.setText(specialLineDetailsBean.getAddService() + "");

		// The fields now refer to the lists the bean returned, so later additions in
		// onActivityResult append to those same lists.
		mStartList = startAreaSites;
		mEndList = endAreaSites;
		// Only a non-empty list hides the add-site view and shows the list; an empty or null list
		// leaves both views as the layout set them.
		if (mStartList != null && mStartList.size() > 0) {
			vIncludeAddStartwebsite.setVisibility(View.GONE);
			lv_add_start.setVisibility(View.VISIBLE);
			// The adapter gets the list, its ListView, the add-site view and request code 11, plus
			// an intent for adding more start sites.
			SpecialLineWebSiteAdapter specialLineStartWebSiteAdapter =
					new SpecialLineWebSiteAdapter(mStartList, mContext, lv_add_start,
							vIncludeAddStartwebsite, 11);
			specialLineStartWebSiteAdapter.setIntent(getStartWebSiteIntent());
			lv_add_start.setAdapter(specialLineStartWebSiteAdapter);
		}
		if (mEndList != null && mEndList.size() > 0) {
			vIncludeAddEndwebsite.setVisibility(View.GONE);
			lv_add_end.setVisibility(View.VISIBLE);
			SpecialLineWebSiteAdapter specialLineEndWebSiteAdapter =
					new SpecialLineWebSiteAdapter(mEndList, mContext, lv_add_end,
							vIncludeAddEndwebsite, 12);
			specialLineEndWebSiteAdapter.setIntent(getEndWebSiteIntent());
			lv_add_end.setAdapter(specialLineEndWebSiteAdapter);
		}
	}

	/**
	 * Delete sends its request at once, with no confirmation step.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.specialline_detail_delete:// 删除
			deleteLineRequest();
			break;
		case R.id.speciallinedetail_bt_save:// 保存
			// Required fields are checked in a fixed order, and the first empty one stops the save
			// with its own toast; site lists and added services are not required.
			if (TextUtils.isEmpty(editTextHeaveyPrice.getText().toString().trim())) {
				ToastUtil.show(this, "请选择输入重货");
				return;
			}
			if (TextUtils.isEmpty(editTextLightPrice.getText().toString().trim())) {
				ToastUtil.show(this, "请选择输入轻货");
				return;
			}
			if (TextUtils.isEmpty(editTextStartprice.getText().toString().trim())) {
				ToastUtil.show(this, "请输入最低一票");
				return;
			}
			if (TextUtils.isEmpty(editTextTele.getText().toString().trim())) {
				ToastUtil.show(this, "请输入联系电话");
				return;
			}
			if (TextUtils.isEmpty(editTextPerson.getText().toString().trim())) {
				ToastUtil.show(this, "请输入联系人");
				return;
			}
			if (TextUtils.isEmpty(tvTransDays.getText().toString().trim())) {
				ToastUtil.show(this, "请输入运输时效");
				return;
			}
			// String.matches needs the whole trimmed number to match the pattern; a number that
			// does not match stops the save before any request is sent.
			String regex = "^0(10)[0-9]{8}||0[2-9][0-9]{9}||[1][3-9][0-9]{9}$";
			String tel = editTextTele.getText().toString().trim();
			boolean isTel = tel.matches(regex);
			if (!isTel) {
				ToastUtil.show(this, "请输入正确格式的手机号码");
				return;
			}
			UpdateLineRequest();
			break;

		case R.id.include_specialline_add_startwebsite:// 增加始发地网点
			// Request codes 11 to 14 pair with the equal result codes that onActivityResult
			// expects for start sites, end sites, added services and transit time.
			startActivityForResult(getStartWebSiteIntent(), 11);
			break;

		case R.id.include_specialline_add_endwebsite:// 增加目的地网点
			startActivityForResult(getEndWebSiteIntent(), 12);
			break;

		case R.id.mimg_left:
			finish();
			break;
		case R.id.specialline_add_rl_transDays:// 运输时效
			startActivityForResult(getAddTransDayIntent(), 14);
			break;
		case R.id.specialline_add_rl_addservice:// 增值服务
			startActivityForResult(getAddServiceIntent(), 13);
			break;

		}
	}

	/** 始发地网点跳转Intent */
	public Intent getStartWebSiteIntent() {
		// The start and end intents differ in specialline_address and requestCode, and each
		// carries the city text currently shown for its side.
		Intent startLineIntent = new Intent(SpecialLineDetailsActivity.this, WebsiteActivity.class);
		startLineIntent.putExtra("choose_type", "3");
		startLineIntent.putExtra("flags", StringManager.INSTANCE.FLAG);
		startLineIntent.putExtra("specialline_address", "4");
		startLineIntent.putExtra("specialline_detailaddress", tvStartCity.getText().toString() + "");
		startLineIntent.putExtra("requestCode", 11);
		return startLineIntent;
	}

	/** 目的地网点跳转Intent */
	public Intent getEndWebSiteIntent() {
		Intent endLineIntent = new Intent(SpecialLineDetailsActivity.this, WebsiteActivity.class);
		endLineIntent.putExtra("flags", StringManager.INSTANCE.FLAG);
		endLineIntent.putExtra("choose_type", "3");
		endLineIntent.putExtra("specialline_address", "5");
		endLineIntent.putExtra("specialline_detailaddress", tvDestCity.getText().toString() + "");

		endLineIntent.putExtra("requestCode", 12);
		return endLineIntent;
	}

	/** 增值服务跳转Intent */
	public Intent getAddServiceIntent() {
		// The current service labels are converted to an index set by getSet, so the picker
		// receives what is already chosen.
		Intent addserviceIntent = new Intent();
		addserviceIntent.putExtra("requestCode", 13);
		Bundle bundle = new Bundle();
		// getSet returns a TreeSet, which is Serializable, so the cast holds.
		bundle.putSerializable("services", (Serializable) getSet(tvAddservice.getText().toString()
				+ ""));
		addserviceIntent.putExtras(bundle);
		addserviceIntent.setClass(SpecialLineDetailsActivity.this,
				SpecialLineAddItemAddedServiceActivity.class);
		return addserviceIntent;
	}

	/** 运输时效跳转Intent */
	public Intent getAddTransDayIntent() {
		Intent transDaysIntent = new Intent();
		transDaysIntent.putExtra("requestCode", 14);
		transDaysIntent.setClass(SpecialLineDetailsActivity.this,
				SpecialLineAddItemDaysActivity.class);
		return transDaysIntent;
	}

	/**
	 * Each branch runs only when the request code and the result code are the same value; other
	 * results, or null data, change nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 11 && resultCode == 11) {// 始发地网点
				String startSiteId = data.getStringExtra("siteId");
				String startDetailAddress = data.getStringExtra("detailAddress");
				String startLinkName = data.getStringExtra("linkName");
				String startTel = data.getStringExtra("tel");

				// A reply with no siteId is ignored.
				if (startSiteId != null) {
					if (mStartList == null) {
						mStartList = new ArrayList<WebsiteDetailsBean>();
					}
					// The add-site view is hidden before the duplicate check, so a duplicate
					// leaves it hidden and the list unchanged.
					vIncludeAddStartwebsite.setVisibility(View.GONE);
					for (WebsiteDetailsBean websiteDetailsBean : mStartList) {// 判断网点ID重复
						// Each existing entry must have a non-null site id here, because equals is
						// called on it.
						if (websiteDetailsBean.getSiteId().equals(startSiteId)) {
							ToastUtil.show(mContext, "网点重复添加");
							return;
						}
					}

					WebsiteDetailsBean startBean = new WebsiteDetailsBean();
					startBean.setLinkName(startLinkName);
					startBean.setDetailAddress(startDetailAddress);
					startBean.setTel(startTel);
					startBean.setSiteId(startSiteId);
					mStartList.add(startBean);
					lv_add_start.setVisibility(View.VISIBLE);
					// A new adapter is built and set on each addition instead of updating the old
					// one, so the list redraws with the new entry.
					SpecialLineWebSiteAdapter specialLineStartWebSiteAdapter =
							new SpecialLineWebSiteAdapter(mStartList, mContext, lv_add_start,
									vIncludeAddStartwebsite, 11);
					specialLineStartWebSiteAdapter.setIntent(getStartWebSiteIntent());
					lv_add_start.setAdapter(specialLineStartWebSiteAdapter);
				}
			} else if (requestCode == 12 && resultCode == 12) {// 目的地网点
				String endSiteId = data.getStringExtra("siteId");
				String endDetailAddress = data.getStringExtra("detailAddress");
				String endLinkName = data.getStringExtra("linkName");
				String endTel = data.getStringExtra("tel");
				if (endSiteId != null) {
					if (mEndList == null) {
						mEndList = new ArrayList<WebsiteDetailsBean>();
					}
					vIncludeAddEndwebsite.setVisibility(View.GONE);
					for (WebsiteDetailsBean websiteDetailsBean : mEndList) {// 判断网点ID重复
						if (websiteDetailsBean.getSiteId().equals(endSiteId)) {
							ToastUtil.show(mContext, "网点重复添加");
							return;
						}
					}
					WebsiteDetailsBean endBean = new WebsiteDetailsBean();
					endBean.setSiteId(endSiteId);
					endBean.setLinkName(endLinkName);
					endBean.setDetailAddress(endDetailAddress);
					endBean.setTel(endTel);
					endBean.setSiteId(endSiteId);
					mEndList.add(endBean);
					lv_add_end.setVisibility(View.VISIBLE);
					SpecialLineWebSiteAdapter specialLineEndWebSiteAdapter =
							new SpecialLineWebSiteAdapter(mEndList, mContext, lv_add_end,
									vIncludeAddEndwebsite, 12);
					specialLineEndWebSiteAdapter.setIntent(getEndWebSiteIntent());
					lv_add_end.setAdapter(specialLineEndWebSiteAdapter);
				}
			} else if (requestCode == 13 && resultCode == 13) {// 增值服务
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// The picker returns the chosen indexes as a Set of strings under addService,
					// which getAddService turns back into labels.
					Set<String> mSet = (Set<String>) bundle.getSerializable("addService");
					tvAddservice.setText(getAddService(mSet) + "");
				}
			} else if (requestCode == 14 && resultCode == 14) {
				// A missing transdays extra passes null, which TextView shows as empty text.
				tvTransDays.setText(data.getStringExtra("transdays"));
			}
		}
	}

	/** 获取 String中以、分割成的数组的set集合 */
	private Set<String> getSet(String addServiceText) {
		// TreeSet keeps the indexes unique and sorted as strings, so 10 sorts before 2.
		Set<String> mSet = new TreeSet<String>();
		if (!TextUtils.isEmpty(addServiceText)) {
			// Labels are split on 、, the separator getAddService writes. For example, with labels
			// X and Y at positions 0 and 1, the text Y、X gives the set {0, 1}.
			String[] addServiceArray = addServiceText.split("、");
			if (addServiceArray != null & addServiceArray.length > 0) {
				for (int j = 0; j < addServiceArray.length; j++) {
					// A label that is not in addServices maps to index 0 through getIndex.
					mSet.add(getIndex(addServiceArray[j]) + "");
				}
			}
		}
		return mSet;
	}

	/** 获取 set集合转换为String */
	private String getAddService(Set<String> mSet) {
		StringBuilder stringBuilder = new StringBuilder();
		String serviceStrString = "";
		if (mSet != null && mSet.size() > 0) {
			for (String string : mSet) {
				// Each string is parsed back to an index with StringUtil.stringToint and must fall
				// within addServices, or the array access throws.
				stringBuilder.append(addServices[StringUtil.stringToint(string)] + "、");
			}
			// Drops the final separator character, so the set {0, 2} gives the label at 0, then 、,
			// then the label at 2.
			serviceStrString =
					stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
		}
		return serviceStrString;
	}

	/** 返回name 在 数组addServices中的索引 */
	private int getIndex(String name) {
		// When no label equals name, the result is 0, the same as a match at the first position;
		// with duplicate labels the last match wins.
		int temp = 0;
		for (int i = 0; i < addServices.length; i++) {
			if (addServices[i].equals(name)) {
				temp = i;
			}
		}
		return temp;
	}

}
