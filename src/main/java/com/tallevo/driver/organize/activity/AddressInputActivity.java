/*
 * Lets the user search for a place by keyword within a chosen city and hands the picked place back
 * to the calling screen. Each text change starts an asynchronous AMap POI search and records its
 * query in mLatestQuery. Only the callback whose query is still the latest one fills listData and
 * shows the list, so answers to older keystrokes are dropped. A popup list of cities changes the
 * city text that the next query reads. Tapping a result that has coordinates returns result code 1
 * with the address extras and finishes.
 */
package com.tallevo.driver.organize.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vallenix.common.utils.ToastUtil;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.StringManager;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.CommonAddressBean;
import com.tallevo.driver.organize.adapter.PoiItemAddressAdapter;
import com.tallevo.driver.organize.adapter.SearchCityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址页。
 * 
 */
public class AddressInputActivity extends BaseActivity implements TextWatcher,
		OnItemClickListener {
	/**
	 * 布局元素
	 */
	private PopupWindow popCities;
	private ListView mDisplay;
	private Button locationcity;
	private AutoCompleteTextView autoInput;
	private Button btnCancel;
	/**
	 * Loaded in initData from a string array resource; the popup's click position indexes straight
	 * into it.
	 */
	private String[] cities;

	/**
	 * 类成员
	 */
	int clickPsition = -1;
	private String cityName;
	private Context mContext;
	private Activity mActivity;
	/**
	 * Shared by the search callback, which refills it, and onItemClick, which reads it by list
	 * position, so its order must match the adapter's rows.
	 */
	private List<PoiItem> listData=new ArrayList<PoiItem>();
	/**
	 * Volatile because the search callback reads it; it is compared by identity, not by content.
	 */
	private volatile Query mLatestQuery;
	private PoiItemAddressAdapter mPoiItemAddressAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressinput);
		mContext = this;
		mActivity = this;
		// The order matters: initView must run before processBundle, which writes to locationcity,
		// and initData must run before the popup can use cities.
		initView();
		initData();
		Bundle bundle = getIntent().getExtras();
		processBundle(bundle);
		setListener();
	}

	private void initView() {
		locationcity = (Button) findViewById(R.id.addressinput_bt_locationcity);
		autoInput = (AutoCompleteTextView) findViewById(R.id.addressinput_actv_input);
		btnCancel = (Button) findViewById(R.id.addressinput_btn_cancel);
		mDisplay = (ListView) findViewById(R.id.addressinput_route_listview);

	}

	private void processBundle(Bundle bundle) {
		if (bundle != null) {
			// With extras present but no city key, the default name is used; with no extras at
			// all, cityName stays null and the button keeps its layout text.
			cityName = bundle.getString(
					StringManager.INSTANCE.LOCATION_CITY_NAME, "武汉");
			locationcity.setText(cityName);

		}
	}

	private void setListener() {
		btnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.finish();
					}
				});
		autoInput.addTextChangedListener(this);
		mDisplay.setOnItemClickListener(this);
		locationcity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final View myView = getLayoutInflater()
						.inflate(
								R.layout.popupwindow_addressinput_locationcity,
								null);
				if (popCities == null) {
					// The popup is created on the first click and reused on later clicks; it spans
					// the screen width and the parent's full height.
					popCities = new PopupWindow(myView, mScreenWidth,
							LayoutParams.MATCH_PARENT, true);
				}
				// A background drawable is set so that outside touches can dismiss the popup,
				// which PopupWindow only does when it has a background.
				popCities.setBackgroundDrawable(new BitmapDrawable());
				popCities.setOutsideTouchable(true);
				popCities.setFocusable(true);
				popCities.showAsDropDown(locationcity);

				ListView lv = (ListView) myView
						.findViewById(R.id.lv_pop_addressinput_locationcity);
				lv.setAdapter(new SearchCityAdapter(mContext, cities));
				lv.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The chosen city is used only by the next query built in onTextChanged;
						// the current results are not searched again.
						locationcity.setText(cities[position]);
						popCities.dismiss();
						if (clickPsition != position)
							clickPsition = position;
					}
				});

			}
		});

	}

	public void initData() {
		cities = getResources().getStringArray(R.array.cityofprovience);
		mPoiItemAddressAdapter=new PoiItemAddressAdapter(this);
	}

	/**
	 * AutoCompleteTextView关键字 监听
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * AutoCompleteTextView关键字 监听
	 */
	@Override
	public void onTextChanged(final CharSequence s, int start, int before,
			int count) {
		// Every change starts a new search, even when the trimmed text is empty, and the list
		// stays hidden until an accepted answer arrives.
		String inputText = s.toString().trim();
		mDisplay.setVisibility(View.GONE);// 隐藏listView
		// Keyword, empty category and the city currently shown on the button.
		final Query query = new Query(inputText, "", locationcity.getText()
				.toString());
		// Set before the search starts so the callback can tell whether its query is still
		// current. Typing "ab" then "abc" makes two queries; if "ab" answers after "abc" was
		// issued, query != mLatestQuery and its answer is ignored.
		mLatestQuery = query;
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(new OnPoiSearchListener() {
			@Override
			public void onPoiItemSearched(PoiItem arg0, int arg1) {
			}
			
			 @Override
			 public void onPoiSearched(PoiResult poiResult, int rCode) {
			 // Any other code, or a superseded query, changes nothing and leaves the list hidden.
			 if(rCode == 1000 && query == mLatestQuery){
				   List<PoiItem> poiItemList = poiResult.getPois();
				   listData.clear();
				   listData.addAll(poiItemList);
					   // The view updates run on the UI thread, and the adapter is attached again
					   // with the refreshed list.
					   mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mDisplay.setVisibility(View.VISIBLE);
								mPoiItemAddressAdapter.setList(listData);
								mDisplay.setAdapter(mPoiItemAddressAdapter);
							}
						});
				   
			 }
			 }
			 
		});
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 处理常用地址点击事件
	 */
	private Intent getCommAddressIntent(List<CommonAddressBean> list,
			int position) {
		// Builds the same extras as getPoiItemIntent from a saved address bean: latitude comes
		// from the y coordinate and longitude from the x coordinate. Double.parseDouble throws if
		// either string is null or not numeric.
		Intent intent = new Intent();
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS, list.get(position)
				.getAddress());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE,
				Double.parseDouble(list.get(position).getyCoordinate()));
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE,
				Double.parseDouble(list.get(position).getxCoordinate()));
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE, list
				.get(position).getProvince());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN, list
				.get(position).getCity());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT, list
				.get(position).getDistrict());
		return intent;
	}

	/**
	 * 处理POI搜索点击事件
	 */
	private Intent getPoiItemIntent(PoiItem poiItem) {
		Intent intent = new Intent();
		// Must not be null; onItemClick checks this before calling.
		LatLonPoint latLonPoint = poiItem.getLatLonPoint();
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE,
				latLonPoint.getLatitude());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE,
				latLonPoint.getLongitude());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS,
				poiItem.getTitle());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE,
				poiItem.getProvinceName());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN,
				poiItem.getCityName());
		intent.putExtra(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT,
				poiItem.getAdName());
		return intent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes listData directly because that same list backs the adapter.
		PoiItem poiItem = listData.get(position);
		LatLonPoint latLonPoint = poiItem.getLatLonPoint();
		if (latLonPoint != null) {
			// Result code 1 tells the caller a place was picked; the cancel button finishes
			// without setting a result.
			mActivity.setResult(1, getPoiItemIntent(poiItem));
			mActivity.finish();
		} else {
			ToastUtil.show(mContext, "该地理位置无效，请重新输入");
		}

	}
	

	@Override
	protected void onStart() {
		super.onStart();
		// Logs the page-view event on every start, including a return from the background.
		MobclickAgent.onEvent(this, EventId.LOGISTICS_ADDRESS_RETRIEVE_PAGE_UV);
	}
	 

}
