/*
 * Shows one site's details, fetched by the site id passed in the intent, lets the user edit them,
 * and saves or deletes the site through the server. onCreate reads the id and sends the detail
 * request. Every response, whether detail, update or delete, comes back through handleCallBack,
 * which closes the shared loading dialog and dispatches on the model type. setView fills the
 * fields and records their starting text, and saving compares against those values, so saving only
 * works after the detail response has arrived. Picking a new address goes through
 * AddressInputActivity, whose result updates the address field and the coordinates the update
 * request sends.
 */
package com.tallevo.driver.organize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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
import com.tallevo.driver.bean.WebsiteDetailsBean;
import com.tallevo.driver.model.WebsiteAddOrUpdateModel;
import com.tallevo.driver.model.WebsiteDeleteModel;
import com.tallevo.driver.model.WebsiteDetailModel;
import com.tallevo.driver.view.LoadingDataDialog;

/**
 * 网点详情界面
 */
public class WebsiteDetailsActivity extends BaseActivity implements View.OnClickListener {

    /** 后退按钮 **/
    private ImageView backImageView;
    /** 标题栏 **/
    private TextView titleTextView;
    /** 网点名称 **/
    private TextView websiteName;
    /** 网点地址 **/
    private TextView websiteAddr;
    /** 网点联系人 **/
    private TextView websiteAppr;
    /** 网点联系电话 */
    private TextView websitePhone;
    /** 保存按钮 */
    private Button bt_save;
    /**
     * Tapping it sends the delete request at once, with no confirmation step.
     */
    private TextView tv_web_delete;
    /** 网点详情信息 **/
    private WebsiteDetailsBean mWebsiteDetail;
    /** 网点id **/
    private String dotId;
    /** 初始网点联系人 **/
    private String initwebsiteAppr;
    /** 初始网点联系电话 **/
    private String initwebsitePhone;
    /** 初始网点地址 **/
    private String initwebsiteAddr;
    /** 初始网点名称 **/
    private String initwebsiteName;
    /** DetailId **/
    private String siteId;
    /**
     * Shared by all three requests: each send replaces it with a new dialog, so handleCallBack can
     * only close the most recently started one.
     */
    private LoadingDataDialog mDialog;
    private RelativeLayout websiterlAdress;
    /**
     * Filled from the address picker's result and only logged; the update request does not send
     * them.
     */
    private String province;
    private String cityReturn;
    private String district;
    /** 网点纬度 **/
    private double pickAddressLatitude;
    /** 网点经度 **/
    private double pickAddressLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_website_detail);
        // Read before sendRequest below, which puts it in the request body; a missing extra leaves
        // siteId null.
        siteId = getIntent().getStringExtra("siteId");
        // initView must run before setListener, which uses the views it looks up.
        initView();
        setListener();
        sendRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from the address picker counts again.
        MobclickAgent.onEvent(mContext, EventId.LOGISTICS_NETPOINT_DETAIL_UV);
    }

    private void initView() {
        backImageView = (ImageView) findViewById(R.id.mimg_left);
        titleTextView = (TextView) findViewById(R.id.mtxt_title);
        tv_web_delete = (TextView) findViewById(R.id.tv_web_delete);
        websiteName = (TextView) findViewById(R.id.website_detail_second_branch);
        websiteAddr = (TextView) findViewById(R.id.website_detail_second_place);
        websiterlAdress = (RelativeLayout) findViewById(R.id.rl_web_adress);
        websiteAppr = (TextView) findViewById(R.id.website_detail_third_appr);
        websitePhone = (TextView) findViewById(R.id.website_detail_fourth_phone);
        bt_save = (Button) findViewById(R.id.bt_save);

    }

    private void setListener() {
        titleTextView.setText("网点详情");
        backImageView.setOnClickListener(this);
        // Save, delete, back and the address row all go to onClick, which switches on the view id.
        bt_save.setOnClickListener(this);
        websiterlAdress.setOnClickListener(this);
        tv_web_delete.setOnClickListener(this);
    }

    /** 网点更新 **/
    private void sendUpdateSiteRequest() {
        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(this);
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("siteId", siteId);
        handshakeData.addProperty("linkName", websiteAppr.getText().toString().trim());
        handshakeData.addProperty("tel", websitePhone.getText().toString().trim());
        handshakeData.addProperty("detailAddress", websiteAddr.getText().toString().trim());
        handshakeData.addProperty("siteName", websiteName.getText().toString().trim());
        // If the address text still equals the one loaded from the server, the site's stored
        // coordinates are sent; otherwise the coordinates last returned by the picker are sent,
        // which are 0 if the picker left them out. initwebsiteAddr is non-null here because the
        // save path only runs after setView.
        if (initwebsiteAddr.equals(websiteAddr.getText().toString().trim())) {
            handshakeData.addProperty("longitude", mWebsiteDetail.getLongitude());
            handshakeData.addProperty("latitude", mWebsiteDetail.getLatitude());
        } else {
            handshakeData.addProperty("longitude", pickAddressLongitude);
            handshakeData.addProperty("latitude", pickAddressLatitude);
        }
        WebsiteAddOrUpdateModel websiteAddModel = new WebsiteAddOrUpdateModel(
                URLConstant.UPDATESITE, handshakeData);
        // The response comes back later through handleCallBack as a WebsiteAddOrUpdateModel.
        HttpDataRequest.request(websiteAddModel, handler);
    }

    /** 网点删除 **/
    private void sendDeleteRequest() {
        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("siteId", siteId);
        WebsiteDeleteModel websiteDetailModel = new WebsiteDeleteModel(
                URLConstant.DELETESITE, jsonObject);
        // The response comes back through handleCallBack as a WebsiteDeleteModel.
        HttpDataRequest.request(websiteDetailModel, handler);
    }

    /**
     * 网点详情请求
     */
    private void sendRequest() {
        // Called once from onCreate; its response is what fills the screen through setView.
        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("siteId", siteId);
        WebsiteDetailModel websiteDetailModel = new WebsiteDetailModel(
                URLConstant.GETSITE_INFO, jsonObject);
        HttpDataRequest.request(websiteDetailModel, handler);
    }

    @Override
    public void handleCallBack(Message msg) {
        BaseModel baseModel = null;
        // Anything that is not a BaseModel leaves baseModel null, so none of the branches below
        // acts.
        if (msg.obj != null && msg.obj instanceof BaseModel) {
            baseModel = (BaseModel) msg.obj;
        }
        // The dialog is closed for each of the three request models before msg.what is looked at,
        // so it also closes on failure.
        if (baseModel instanceof WebsiteDetailModel) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.stopProgressDialog();
            }
        }
        if (baseModel instanceof WebsiteAddOrUpdateModel) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.stopProgressDialog();
            }
        }
        if (baseModel instanceof WebsiteDeleteModel) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.stopProgressDialog();
            }
        }
        // Only what == 0 is handled; any other value leaves the dialog closed with no toast and no
        // screen change.
        switch (msg.what) {
            case 0:
                if (baseModel != null && baseModel instanceof WebsiteDetailModel) {
                    // The cast assumes the detail model's result is a WebsiteDetailsBean.
                    mWebsiteDetail = (WebsiteDetailsBean) baseModel.getResult();
                    Log.i("TAG", mWebsiteDetail.toString());
                    setView();
                }
                if (baseModel instanceof WebsiteAddOrUpdateModel) {
                    WebsiteAddOrUpdateModel model = (WebsiteAddOrUpdateModel) baseModel;
                    // The result is unboxed as an Integer. A code of 99 counts as success, which
                    // shows a toast and closes the screen; any other code keeps the screen open
                    // with a failure toast.
                    int code = (Integer) model.getResult();
                    Log.i("TAG", "code == " + code);
                    if (99 == code) {
                        ToastUtil.show(this, "网点信息修改成功！");
                        finish();
                    } else {
                        ToastUtil.show(this, "网点信息修改失败！");
                    }
                }
                if (baseModel instanceof WebsiteDeleteModel) {
                    WebsiteDeleteModel model = (WebsiteDeleteModel) baseModel;
                    // Same rule as the update: 99 closes the page, anything else keeps it open.
                    int code = (Integer) model.getResult();
                    Log.i("TAG", "code == " + code);
                    if (99 == code) {
                        ToastUtil.show(this, "网点删除成功");
                        finish();
                    } else {
                        ToastUtil.show(this, "网点删除失败！");
                    }
                }
                break;
        }
    }

    /** 显示网点详情 **/
    private void setView() {
        // Fills the fields from the loaded bean, then stores their trimmed text as the baseline.
        // The save check and the update's coordinate choice both compare against it, so an
        // untouched field with surrounding spaces from the server still counts as unchanged.
        websiteName.setText(mWebsiteDetail.getSiteName());
        websitePhone.setText(mWebsiteDetail.getTel());
        websiteAddr.setText(mWebsiteDetail.getDetailAddress());
        websiteAppr.setText(mWebsiteDetail.getLinkName());
        // 初始值
        initwebsiteName = websiteName.getText().toString().trim();
        initwebsiteAddr = websiteAddr.getText().toString().trim();
        initwebsiteAppr = websiteAppr.getText().toString().trim();
        initwebsitePhone = websitePhone.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_web_delete:// 删除网点
                sendDeleteRequest();
                break;
            case R.id.bt_save:// 保存
                // The init values are set only in setView, so saving does nothing until the detail
                // response has arrived. The checks run in order and only the first failing one
                // shows its toast.
                if (initwebsiteName == null) {
                    break;
                }
                // Example: if only the name was edited, this test fails and the empty checks run
                // next; if nothing changed, the toast is shown and no request is sent.
                if ((websiteName.getText().toString().trim().equals(initwebsiteName.trim())
                        && websiteAddr.getText().toString().trim()
                        .equals(initwebsiteAddr.trim())
                        && websiteAppr.getText().toString().trim()
                        .equals(initwebsiteAppr.trim()) && websitePhone.getText()
                        .toString().trim().equals(initwebsitePhone.trim()))) {
                    ToastUtil.show(this, "您未更改任何内容");
                } else if (TextUtils.isEmpty(websitePhone.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入号码");
                } else if (TextUtils.isEmpty(websiteName.getText().toString().trim())) {
                    ToastUtil.show(this, "请选择网点名称");
                } else if (TextUtils.isEmpty(websiteAddr.getText().toString().trim())) {
                    ToastUtil.show(this, "请选择网点地址");
                } else if (TextUtils.isEmpty(websiteAppr.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入网点联系人");
                } else if (!websitePhone.getText().toString().trim().matches("^0(10)[0-9]{8}||0[2-9][0-9]{9}||[1][3-9][0-9]{9}$")) {
                    ToastUtil.show(this, "请输入正确格式的手机号码");
                } else {
                    // Reached only when something changed, every field is non-empty and the phone
                    // text matches the pattern.
                    sendUpdateSiteRequest();
                }
                break;
            case R.id.mimg_left:
                finish();
                break;
            case R.id.rl_web_adress:// 地址选择
                Intent intent = new Intent(this, AddressInputActivity.class);
                // Request code 10 is not checked in onActivityResult, which only looks at
                // resultCode.
                startActivityForResult(intent, 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only resultCode 1 is treated as a picked address; any other result, including a cancel,
        // leaves the field and coordinates as they were.
        if (resultCode == 1) { // 上下页面传递数据
            String pickAddress = intent
                    .getStringExtra(StringManager.INSTANCE.PICK_ADDRESS);
            // 纬度
            pickAddressLatitude = intent
                    .getDoubleExtra(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE, 0);
            // 经度
            pickAddressLongitude = intent
                    .getDoubleExtra(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE, 0);
            // 网点地址的省
            province = intent
                    .getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_PROVINCE);
            // 网点地址的市
            cityReturn = intent
                    .getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_CITYRETURN);
            // 网点所属区
            district = intent
                    .getStringExtra(StringManager.INSTANCE.PICK_ADDRESS_DISTRICT);
            Log.e("TAG", "PickShipPoint" + province + "," + cityReturn + ","
                    + district);
            // Changing this text is what makes the update send the picked coordinates instead of
            // the stored ones, unless the picked text equals the original address.
            websiteAddr.setText(pickAddress);
        }
    }
}
