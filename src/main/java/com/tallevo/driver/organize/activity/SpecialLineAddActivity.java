/*
 * Collects a new dedicated freight line (start and end areas with optional coordinates, pickup
 * sites, heavy and light prices, starting price, extra services, contact and transit days) and
 * posts it as one JSON request. Each picker is another activity started for a result, and
 * onActivityResult writes what it returns into fields and views that sendRequest reads later.
 * Pressing save runs the checks in onClick, then sendRequest builds the parameters and shows a
 * loading dialog. handleCallBack closes the dialog and either finishes on success or shows the
 * server's message. Extra services travel to and from their picker as index strings into the
 * addservice string array.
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
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.R;
import com.tallevo.driver.StringManager;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.WebsiteDetailsBean;
import com.tallevo.driver.model.SpecialLineAddModel;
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
 * 添加专线
 * 
 */
public class SpecialLineAddActivity extends BaseActivity implements View.OnClickListener{
	private ImageView ivLeftBack;
	private TextView tvStartCity,tvDestCity;
	private TextView tvTitle,tvAddservice,tvTransDays;
	private LinearLayout rlAddservice;
	private RelativeLayout rlTransDays;
	private LinearLayout rlyStartCity;
	private LinearLayout rlyDestCity;
	private Button btnConfirm;
	private EditText editTextHeaveyPrice,editTextLightPrice,editTextStartprice,editTextPerson,editTextTele,editTextSpeciallineaddStart,editTextSpeciallineaddEnd;
	private RelativeLayout rlSpeciallineaddStartBack,rlSpeciallineaddEndBack;
	/**
	 * One watcher per price field, each bound to the EditText it watches.
	 */
	private CustomWatcherListener customWatcherListener1,customWatcherListener2,customWatcherListener3;
	private Context mContext;
	/**
	 * Service names from R.array.addservice; a name's position here is the index string swapped
	 * with the service picker, so reordering the array changes what a selection means.
	 */
	private String[] addServices;

	private ListView lvAddWebSiteStart,lvAddWebSiteEnd;
	private View vIncludeAddStartwebsite,vIncludeAddEndwebsite;
	private String startCity;//起始市字段
	private String endCity;//终点市字段
    private LoadingDataDialog mDialog;
    /**
     * Zero means no point was picked: missing picker extras default to 0, and coordinates are sent
     * or passed on only when both values of a pair are nonzero.
     */
    private double startPickAddressLongitude,startPickAddressLatitude;
    private double endPickAddressLongitude,endPickAddressLatitude;
    /**
     * Comma-joined site ids, rebuilt from the site lists on every sendRequest call.
     */
    private String startAreaSites,endAreaSites;
    /**
     * Code of the last address-picker launch; onActivityResult checks its own requestCode
     * parameter against 65537 and 65538, not this field.
     */
    private int requestCode = 0x00;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    setContentView(R.layout.activity_specialline_add);
	    mContext = this;
	    // initView must run before setListener, because the listeners are attached to the views it
	    // looks up.
	    initView();
	    setListener();
	}
	private void initView(){
		// Created once here; handleCallBack checks that it is showing before stopping it.
		mDialog = new LoadingDataDialog();
		addServices = this.getResources().getStringArray(R.array.addservice);
		ivLeftBack=(ImageView) findViewById(R.id.mimg_left);
		tvTitle=(TextView) findViewById(R.id.mtxt_title);
		lvAddWebSiteStart = (ListView)findViewById(R.id.lv_add_startwebsite);
		lvAddWebSiteEnd = (ListView)findViewById(R.id.lv_end_website);
		vIncludeAddStartwebsite=(LinearLayout)findViewById(R.id.include_specialline_add_startwebsite);
		vIncludeAddEndwebsite=(LinearLayout)findViewById(R.id.include_specialline_add_endwebsite);
		editTextSpeciallineaddStart=(EditText) findViewById(R.id.speciallineadd_et_start);
		rlSpeciallineaddStartBack=(RelativeLayout) findViewById(R.id.speciallineadd_rl_start_back);
		editTextSpeciallineaddEnd=(EditText) findViewById(R.id.speciallineadd_et_end);
		rlSpeciallineaddEndBack=(RelativeLayout) findViewById(R.id.speciallineadd_rl_end_back);		
		rlyStartCity=(LinearLayout) findViewById(R.id.speciallineadd_rly_start);
		tvStartCity=(TextView) findViewById(R.id.speciallineadd_tv_start);
		rlyDestCity=(LinearLayout) findViewById(R.id.speciallineadd_rly_end);
		tvDestCity=(TextView) findViewById(R.id.speciallineadd_tv_end);
		editTextHeaveyPrice=(EditText) findViewById(R.id.specialline_add_ed_heavey_price);
		editTextLightPrice=(EditText) findViewById(R.id.specialline_add_ed_light_price);
		editTextStartprice=(EditText) findViewById(R.id.specialline_add_ed_startprice);
		editTextTele=(EditText) findViewById(R.id.specialline_add_ed_tele);
		editTextPerson=(EditText) findViewById(R.id.specialline_add_ed_person);
		tvAddservice=(TextView) findViewById(R.id.specialline_add_tv_addservice);
		tvTransDays=(TextView) findViewById(R.id.specialline_add_tv_transDays);
		rlTransDays = (RelativeLayout)findViewById(R.id.specialline_add_rl_transDays);
		rlAddservice = (LinearLayout)findViewById(R.id.specialline_add_rl_addservice);
		btnConfirm=(Button) findViewById(R.id.speciallineadd_save);
		tvTitle.setText(getResources().getString(R.string.add));

	    //设置金额输入监听
		customWatcherListener1=new CustomWatcherListener(editTextHeaveyPrice);
		editTextHeaveyPrice.addTextChangedListener(customWatcherListener1);
	    customWatcherListener2=new CustomWatcherListener(editTextLightPrice);
		editTextLightPrice.addTextChangedListener(customWatcherListener2);
	    customWatcherListener3=new CustomWatcherListener(editTextStartprice);
		editTextStartprice.addTextChangedListener(customWatcherListener3);
		
		// The start and end addresses are shown as editable text, while the matching TextViews are
		// hidden but still get the picker text in onActivityResult.
		int visi = View.VISIBLE;
		int unvisi = View.GONE;
		editTextSpeciallineaddStart.setVisibility(visi);
		tvStartCity.setVisibility(unvisi);
		editTextSpeciallineaddEnd.setVisibility(visi);
		tvDestCity.setVisibility(unvisi);
	}
	/**
	 * Every clickable area goes to onClick, which picks the action by view id.
	 */
	private void setListener(){
		ivLeftBack.setOnClickListener(this);
		rlyStartCity.setOnClickListener(this);
		rlyDestCity.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		rlTransDays.setOnClickListener(this);
		rlAddservice.setOnClickListener(this);
		vIncludeAddStartwebsite.setOnClickListener(this);
		vIncludeAddEndwebsite.setOnClickListener(this);
		rlSpeciallineaddEndBack.setOnClickListener(this);
		rlSpeciallineaddStartBack.setOnClickListener(this);
	}	
	
	/**
	 * 发送请求
	 */
	private void sendRequest(){
		JsonObject params = new JsonObject();
		params.addProperty("startAreaName", "" +editTextSpeciallineaddStart.getText().toString().trim());//起始地专线名称
		params.addProperty("stopAreaName", ""+editTextSpeciallineaddEnd.toString().trim());
		// Gson's addProperty replaces a value already stored under the same key, so this trimmed
		// text is the stopAreaName that is sent.
		params.addProperty("stopAreaName", "" +editTextSpeciallineaddEnd.getText().toString().trim());//终点地专线名称
		// Both coordinates of a pair must be nonzero, or both are left out of the request.
		if(startPickAddressLongitude!=0&&startPickAddressLatitude!=0){
			params.addProperty("startArealongitude",startPickAddressLongitude);//起始地经度(不是必传)
		    params.addProperty("startArealatitude", startPickAddressLatitude);//起始地纬度
		}
		if(endPickAddressLongitude!=0&&endPickAddressLatitude!=0){
			params.addProperty("endArealongitude",endPickAddressLongitude);//终点地经度(不是必传)
		    params.addProperty("endArealatitude",endPickAddressLatitude);//终点地纬度
		}
        // An empty site list gives "", so both site keys are always present even when no site was
        // chosen.
        startAreaSites = getWesites(mStartList);
	    endAreaSites = getWesites(mEndList);
		params.addProperty("startAreaSites", ""+startAreaSites);//起始地站点ID(不是必传)
		params.addProperty("endAreaSites", ""+endAreaSites);//终点地站点ID(不是必传)
		// Prices are sent as the raw field text; concatenating with "" turns the Editable into a
		// String.
		params.addProperty("heavyPrice",""+editTextHeaveyPrice.getText());//重货价格
		params.addProperty("lightPrice",""+editTextLightPrice.getText());//轻货价格
		params.addProperty("startingPrice",""+editTextStartprice.getText());//起步价
		params.addProperty("addService", ""+tvAddservice.getText());//增值服务
		params.addProperty("linkName", ""+editTextPerson.getText());//联系人
		params.addProperty("tel", ""+editTextTele.getText());//电话
		params.addProperty("transDays", ""+tvTransDays.getText());//运输时效
		// The model carries the endpoint and parameters; the dialog is started after the request
		// is queued and closed in handleCallBack.
		SpecialLineAddModel addModel = new SpecialLineAddModel(URLConstant.SPECIALLINE_ADD, params);
		HttpDataRequest.request(addModel, handler);
		mDialog.startProgressDialog(this);
	}
	/** 从id集合（请求成功后的）获取id用“，”拼接用于提交 */
	public String getWesites(List<WebsiteDetailsBean> mList){
		String str = "";
        if(mList != null){
            StringBuilder sb = new StringBuilder();
            if (mList.size()== 1) {
                sb.append(""+mList.get(0).getSiteId());
            } else {
                for (WebsiteDetailsBean siteBean : mList) {
                    sb.append(siteBean.getSiteId()+",");
                }
            }   
            str = sb.toString();
        }	
		return str;
	}

	
	@Override
	public void handleCallBack(Message msg) {
		// Model stays null unless msg.obj is a BaseModel, and then neither case below shows
		// anything.
		BaseModel model = null;
		if(msg.obj!=null && msg.obj instanceof BaseModel){
			model = (BaseModel) msg.obj;
		}
		// The dialog is stopped before the switch, so it closes for success, failure and unknown
		// codes alike.
		if(mDialog!=null&&mDialog.isShowing()){
			mDialog.stopProgressDialog();
		}
		switch (msg.what) {
		// what 0 means success: show a toast and close the screen.
		case 0:
			
			if (model instanceof SpecialLineAddModel) {
				ToastUtil.show(SpecialLineAddActivity.this, "专线提交成功！");
				finish();
			}		
			break;
		// what -1 means failure: show the server's info text and keep the form open.
		case -1:
			if(model instanceof SpecialLineAddModel){
				SpecialLineAddModel faipmodel=(SpecialLineAddModel) model;
				ToastUtil.show(SpecialLineAddActivity.this, faipmodel.getInfo());
			}
			break;
		default:
			break;
		}	
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mimg_left://返回键
			finish();
			break;
		case R.id.speciallineadd_rl_start_back://起始市点击
			// 65537 marks the start-address picker and 65538 the end one; onActivityResult accepts
			// these only with result code 1. The shared ADDRESS_HISTORY flag is set to 0 before
			// launching, while the site pickers set it to 5.
			requestCode = 65537;
			StringManager.INSTANCE.ADDRESS_HISTORY = 0;
			intent.putExtra("requestCode",0);
			intent=new Intent(this,AddressInputActivity.class);
			startActivityForResult(intent,requestCode);
			break;
		case R.id.speciallineadd_rl_end_back://终点点击
			requestCode = 65538;
			StringManager.INSTANCE.ADDRESS_HISTORY = 0;
			Intent intentEnd = new Intent();
			intentEnd.putExtra("requestCode",requestCode);
			intentEnd=new Intent(this,AddressInputActivity.class);
			startActivityForResult(intentEnd,requestCode);
			break;
		case R.id.include_specialline_add_startwebsite://增加起始地站点
			 // A site can be chosen only after a start address is entered, because the site intent
			 // carries that text.
			 if(TextUtils.isEmpty(editTextSpeciallineaddStart.getText())){
				ToastUtil.show(SpecialLineAddActivity.this, "请输入起始地");
				break;
			}
			// 11 is both the request code and the result code that onActivityResult expects for
			// start sites.
			startActivityForResult(getStartWebSiteIntent(),11);
			break;
		case R.id.include_specialline_add_endwebsite://增加终点站点
			if(TextUtils.isEmpty(editTextSpeciallineaddEnd.getText())){
				ToastUtil.show(SpecialLineAddActivity.this, "请输入终点");
				break;
			}		
			startActivityForResult(getEndWebSiteIntent(),12);
			break;
		case R.id.speciallineadd_save://提交保存专线
			 // Checks run in order and the first failure shows its toast and stops; starting price
			 // and extra services are not required.
			 if(TextUtils.isEmpty(editTextHeaveyPrice.getText())){
				ToastUtil.show(SpecialLineAddActivity.this, "请输入重货价格");						
				break;
			}
			if(TextUtils.isEmpty(editTextLightPrice.getText())){
				ToastUtil.show(SpecialLineAddActivity.this, "请输入轻货价格");
				break;
			}
			if(TextUtils.isEmpty(editTextPerson.getText().toString().trim())){
				ToastUtil.show(SpecialLineAddActivity.this, "请输入联系人");
				break;
			}
			if(TextUtils.isEmpty(tvTransDays.getText())){
				ToastUtil.show(SpecialLineAddActivity.this, "请输入运输时效");
				break;
			}
			// matches() must cover the whole trimmed text. It accepts only 11 digits: "010" plus 8
			// digits, "0" plus 2-9 plus 9 digits, or 1 plus 3-9 plus 9 digits, e.g.
			// "13812345678".
			if(!editTextTele.getText().toString().trim().matches("^0(10)[0-9]{8}|0[2-9][0-9]{9}|[1][3-9][0-9]{9}$")){
				ToastUtil.show(SpecialLineAddActivity.this, "请输入正确格式的手机号码");
				break;
			}	
     		// Reached only when every check above passed.
     		sendRequest();		
			break;
		case R.id.specialline_add_rl_addservice://选择增值服务
			// 13 and 14 are request and expected result codes for the service and transit-day
			// pickers.
			startActivityForResult(getAddServiceIntent(),13);	
			break;	
		case R.id.specialline_add_rl_transDays://选择运输时效
			startActivityForResult(getAddTransDayIntent(),14);	
			break;
		default:
			break;
		}
	}
	
	/** 获取无数据时进入添加起始站点的intent */
	public Intent getStartWebSiteIntent(){
		Intent intent = new Intent();
		 intent.putExtra("flags",StringManager.INSTANCE.FLAG);
         intent.putExtra("choose_type", "2");
		 intent.putExtra("specialline_address", "4");
	     // Coordinates are passed as strings, and only when both are nonzero.
	     if(startPickAddressLongitude!=0&&startPickAddressLatitude!=0){
	    	 intent.putExtra("longitude",""+startPickAddressLongitude);
		     intent.putExtra("latitude",""+startPickAddressLatitude);
	     }
		 intent.putExtra("specialline_detailaddress", ""+editTextSpeciallineaddStart.getText().toString());
		 intent.putExtra("start", StringManager.INSTANCE.FLAG);
	     intent.putExtra("requestCode",11);
	   	 intent.setClass(this,WebsiteActivity.class);     	 
	   	 StringManager.INSTANCE.ADDRESS_HISTORY = 5;
	   	 return intent;
	}
	
	/** 获取无数据时进入添加终点站点的intent */
	public Intent getEndWebSiteIntent(){
		// Mirrors getStartWebSiteIntent, differing only in "specialline_address" "5", the "end"
		// key and request code 12.
		Intent intent = new Intent();
		 intent.putExtra("flags", StringManager.INSTANCE.FLAG);
       	 intent.putExtra("choose_type", "2");
       	 intent.putExtra("specialline_address","5");
	     if(endPickAddressLongitude!=0&&endPickAddressLatitude!=0){
	    	 intent.putExtra("longitude",""+endPickAddressLongitude);
		     intent.putExtra("latitude",""+endPickAddressLatitude);
	     }
       	 intent.putExtra("specialline_detailaddress",""+editTextSpeciallineaddEnd.getText().toString());
       	 intent.putExtra("end",StringManager.INSTANCE.FLAG);
       	 intent.putExtra("requestCode",12);
       	 StringManager.INSTANCE.ADDRESS_HISTORY = 5;
       	 intent.setClass(this,WebsiteActivity.class);
       	 return intent;
	}
	
	/** 获取无数据时进入添加增值服务的intent */
	public Intent getAddServiceIntent(){
		// Passes the services already chosen as index strings built from tvAddservice text under
		// "services".
		Intent intent=new Intent();
		 intent.putExtra("requestCode",13);
		 Bundle bundle = new Bundle();
	     bundle.putSerializable("services", (Serializable)getSet(""+tvAddservice.getText().toString()));//获取已选择的服务内容
	     intent.putExtras(bundle);
		 intent.setClass(this,SpecialLineAddItemAddedServiceActivity.class);
		 return intent;    	
	}
	
	/** 获取无数据时进入添加运输时效的intent */
	public Intent getAddTransDayIntent(){
		// Carries only the request code; the current transit-day text is not passed.
		Intent intent = new Intent();
		 intent.putExtra("requestCode",14);
	     intent.setClass(this, SpecialLineAddItemDaysActivity.class);
	     return intent;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     super.onActivityResult(requestCode, resultCode, data);
	     // A result with null data is ignored, so a picker closed without data leaves every field
	     // as it was.
	     if(data != null){
	    	 if(requestCode==65537&&resultCode==1){//起始地点击
			        // Missing coordinate extras become 0, which the rest of the class treats as
			        // not picked.
			        startPickAddressLatitude = data.getDoubleExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, 0);
			        startPickAddressLongitude = data.getDoubleExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, 0);
			        String startCityReturn = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE);
			        startCity = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN);
			        String startCountryReturn = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT);
			        // Province, city and district are joined with no separator into both the
			        // hidden TextView and the visible EditText.
			        tvStartCity.setText(startCityReturn+startCity+startCountryReturn);
			        editTextSpeciallineaddStart.setText(startCityReturn+startCity+startCountryReturn);
			    }
		        if(requestCode==65538&&resultCode==1){//终点站点
		            endPickAddressLatitude = data.getDoubleExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, 0);//专线(不是必传)
		            endPickAddressLongitude = data.getDoubleExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, 0);//专线(不是必传)
		            String endCityReturn = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE);
			        endCity = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN);
			        String endCountryReturn = data.getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT);
			        tvDestCity.setText(endCityReturn+endCity+endCountryReturn);
			        editTextSpeciallineaddEnd.setText(endCityReturn+endCity+endCountryReturn);
		        }
                // A site result is used only when request and result codes are both 11; a null
                // siteId is ignored.
                if(requestCode == 11&&resultCode == 11){
                    String siteId = data.getStringExtra("siteId");
                    String detail_address_back = data.getStringExtra("detailAddress");
                    String link_name_back = data.getStringExtra("linkName");
                    String tel_back = data.getStringExtra("tel");
                    if(siteId != null){
                        // The add-site entry view is hidden once a site is returned, before the
                        // duplicate check.
                        vIncludeAddStartwebsite.setVisibility(View.GONE);
                        // A site id already in the list returns from onActivityResult at once, so
                        // duplicates are never added.
                        for(WebsiteDetailsBean websiteDetailsBean :mStartList){
                        	if(websiteDetailsBean.getSiteId().equals(siteId)){
                        		return;
                        	}
                        }
                        WebsiteDetailsBean startBean = new WebsiteDetailsBean();
                        startBean.setLinkName(link_name_back);
                        startBean.setDetailAddress(detail_address_back);
                        startBean.setTel(tel_back);
                        startBean.setSiteId(siteId);
                        mStartList.add(startBean);
                        lvAddWebSiteStart.setVisibility(View.VISIBLE);
                        // A new adapter is built over the same list each time; it receives the
                        // add-site view and code 11.
                        SpecialLineWebSiteAdapter adapter = new SpecialLineWebSiteAdapter(mStartList,mContext,lvAddWebSiteStart,vIncludeAddStartwebsite,11);
                        adapter.setIntent(getStartWebSiteIntent());
                        lvAddWebSiteStart.setAdapter(adapter);
                    }
                }
                // Same handling as start sites, for end sites with code 12 and mEndList.
                if(requestCode == 12&&resultCode == 12){
                    String siteId = data.getStringExtra("siteId");
                    String detail_address_back = data.getStringExtra("detailAddress");
                    String link_name_back = data.getStringExtra("linkName");
                    String tel_back = data.getStringExtra("tel");
                    if(siteId != null){
                        vIncludeAddEndwebsite.setVisibility(View.GONE);
                        for(WebsiteDetailsBean websiteDetailsBean :mEndList){
                        	if(websiteDetailsBean.getSiteId().equals(siteId)){
                        		return;
                        	}
                        }
                        WebsiteDetailsBean endBean = new WebsiteDetailsBean();
                        endBean.setLinkName(link_name_back);
                        endBean.setDetailAddress(detail_address_back);
                        endBean.setTel(tel_back);
                        endBean.setSiteId(siteId);
                        mEndList.add(endBean);
                        lvAddWebSiteEnd.setVisibility(View.VISIBLE);
                        SpecialLineWebSiteAdapter adapter = new SpecialLineWebSiteAdapter(mEndList,mContext,lvAddWebSiteEnd,vIncludeAddEndwebsite,12);
                        adapter.setIntent(getEndWebSiteIntent());
                        lvAddWebSiteEnd.setAdapter(adapter);
                    }
                }
			    // The picker returns a Set of index strings under "addService", which
			    // getAddService turns back into names.
			    if(requestCode==13&&resultCode==13){//增值服务
			    	Bundle bundle = data.getExtras();
			    	if(bundle != null){
			    		Set<String> addServiceSet = (Set<String>) bundle.getSerializable("addService");
				        tvAddservice.setText(""+getAddService(addServiceSet));
			    	}
			    	
			    }
			    if(requestCode==14&&resultCode==14){//运输时效
			        // The returned "transdays" text is shown as is; the request sends it as the
			        // transit time.
			        String transday=data.getStringExtra("transdays");
			        tvTransDays.setText(""+transday);
			    }
	     }
	}
	
	/** 将从界面中传过来的数据转换成set，用“、”拆分后地址在数组中存入相应的index（角标）*/
	private Set<String> getSet(String request){
		// TreeSet drops duplicates and sorts strings by text, so "10" comes before "2". E.g.
		// "A、C", with A at index 0 and C at index 2, gives {"0","2"}.
		Set<String> set = new TreeSet<String>();
	     String[] strRequest;	
		     if(!TextUtils.isEmpty(request)){
			     // Names are split on the Chinese enumeration comma that getAddService joins with.
			     strRequest = request.split("、"); 
			     if(strRequest != null & strRequest.length > 0){
				     for(int i = 0; i < strRequest.length ; i++){
				    	 // A name not found in the array maps to index 0 through getIndex.
				    	 set.add(""+getIndex(strRequest[i]));
				     }
			     }
		     }
	     return set;
	}
	
	/** 判断字符是否在存在于数组中，相等返回角标 */
	private int getIndex(String str){
		// Returns the last matching position, or 0 when none matches, so an unknown name cannot be
		// told apart from the first service.
		int index = 0;
		for(int i = 0 ; i < addServices.length ;i++){
			if(addServices[i].equals(str)){
				index = i;
			}
		}
		return index;
	}
	
	/** 将从set集合中获取的数据转换成相应的字符串 */
	private String getAddService(Set<String> mSet){
		StringBuilder sbAddSe=new StringBuilder();
		String strAddSe = "";
		if(mSet != null && mSet.size()>0){
			for(String abc:mSet){
				// Each index string is turned into an int and used as a position in addServices,
				// and every name gets a trailing separator.
				sbAddSe.append(addServices[StringUtil.stringToint(abc)]+"、");
			}	
			// Drops the final separator: {"0","2"} gives addServices[0] + "、" + addServices[2].
			strAddSe=sbAddSe.toString().substring(0, sbAddSe.toString().length()-1);
		}
		return strAddSe;
	}
	
	/** 起始、终点量添加的集合 */
	private List<WebsiteDetailsBean> mStartList = new ArrayList<WebsiteDetailsBean>(),mEndList = new ArrayList<WebsiteDetailsBean>();
}
