/*
 * Shows the details of an income order in a dialog-style screen. initData reads the order id from
 * shared preferences under "orderID", shows a loading dialog and requests the order from the
 * city-order detail endpoint. On success, showDetail fills in the sender, receiver, addresses,
 * price and type-specific fields, and adds one row per midway stop. The loading dialog is
 * dismissed on either outcome and released in onDestroy, and tapping the backdrop or the close
 * icon finishes the screen.
 */
package com.tallevo.driver.chauffeur.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.ApiService;
import com.vallenix.common.utils.PreferencesUtils;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.CityOrderDetailsBean;
import com.tallevo.driver.bean.MidwayAddress;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 收入订单
 */

public class IncomeOrderDialogActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    private RelativeLayout rootLayout;
    private TextView timeText;
    private TextView orderIdText;
    private TextView orderTypeText;
    private TextView carTypeText;
    private TextView weightText;
    private TextView freightText;
    private TextView amountText;
    private TextView senderNameText;
    private TextView senderMobileText;
    private TextView stopAddressText;
    private TextView receiverNameText;
    private TextView receiverMobileText;
    private ImageView closeButton;
    private String orderId = "";
    private Retrofit retrofit;
    private ApiService apiService;
    /**
     * Separator beside the weight text; whether it shows depends on the order type and on whether
     * a weight exists.
     */
    private View divider;
    LoadingDataDialog loadingDialog;
    /**
     * Container that receives one inflated row per midway address.
     */
    private LinearLayout midwayLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_income_details);
        context = this;
        // initViews must run before initData, because the response writes into the views found
        // there.
        initViews();
        initData();
        bindListeners();
    }

    private void initData() {
        orderId = PreferencesUtils.getString(this, "orderID");
        loadingDialog = new LoadingDataDialog();
        retrofit = RetrofitClient.getInstance();
        apiService = retrofit.create(ApiService.class);
        loadDetail();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_income_content);
        midwayLayout = (LinearLayout) findViewById(R.id.ll_midway);
        timeText = (TextView) findViewById(R.id.text_time);
        closeButton = (ImageView) findViewById(R.id.img_close_dialog);
        orderIdText = (TextView) findViewById(R.id.text_order_id);
        orderTypeText = (TextView) findViewById(R.id.text_income_order_type);
        carTypeText = (TextView) findViewById(R.id.text_car_type);
        weightText = (TextView) findViewById(R.id.text_weight);
        freightText = (TextView) findViewById(R.id.text_price);
        divider = findViewById(R.id.income_divider_line);
        // This field is bound to the text_start view, and showDetail puts the start address into
        // it.
        amountText = (TextView) findViewById(R.id.text_start);
        senderNameText = (TextView) findViewById(R.id.text_sender_name);
        senderMobileText = (TextView) findViewById(R.id.text_sender_mobile);
        stopAddressText = (TextView) findViewById(R.id.text_stop_address);
        receiverNameText = (TextView) findViewById(R.id.text_receiver_address);
        receiverMobileText = (TextView) findViewById(R.id.text_receiver_mobile);
    }

    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void loadDetail() {
        // The dialog is shown before the request is enqueued, so it is already visible when either
        // callback dismisses it.
        loadingDialog.show(context);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        BaseEntity<JsonObject> entity = new BaseEntity<>();
        entity.setForm(jsonObject);
        // The entity is serialized to a JSON string with Gson before it is passed to the service.
        apiService.getCityDetail(new Gson().toJson(entity)).enqueue(new MyCallback<BaseCallModel<CityOrderDetailsBean>>(d) {
            @Override
            public void onSuc(Response<BaseCallModel<CityOrderDetailsBean>> response) {
                // The null check covers a response that arrives after onDestroy has released and
                // cleared the dialog.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                CityOrderDetailsBean bean = response.body().data;
                if (bean != null) showDetail(bean);
            }

            @Override
            public void onFail(String res, int errorCode) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(context, res);
            }
        });
    }

    final void showDetail(CityOrderDetailsBean bean) {
        timeText.setText(bean.getAgreeTime());
        orderIdText.setText(bean.getOrderId());
        // The order amount is prefixed with the price_unit string.
        freightText.setText(getResources().getString(R.string.price_unit) + bean.getOrderAmount());
        amountText.setText(bean.getStartAddress());
        senderNameText.setText(bean.getSenderName());
        senderMobileText.setText(bean.getSenderMobile());
        stopAddressText.setText(bean.getStopAddress());
        receiverNameText.setText(bean.getReceiverName());
        receiverMobileText.setText(bean.getReceiverMobile());
        // Only type "1" takes the whole-vehicle branch; any other value, including null, is shown
        // as a retail order.
        if ("1".equals(bean.getOrderType())) {
            //整车
            orderTypeText.setText(getResources().getString(R.string.enter_order));
            carTypeText.setText(bean.getCarTypeStr());

            // The whole-vehicle branch hides the divider but leaves weightText at the visibility
            // the layout gives it.
            divider.setVisibility(View.GONE);
        } else {
            //零担
            orderTypeText.setText(getResources().getString(R.string.retail_order));
            weightText.setVisibility(View.VISIBLE);
            // Retail orders show the volume text in the car type slot and the weight beside it.
            // The divider appears only when the weight text is non-empty; for example, "" hides
            // it.
            carTypeText.setText(bean.getVolumeText());
            weightText.setText(bean.getWeightText());

            if (TextUtils.isEmpty(bean.getWeightText())) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

        }

        // Rows are added to midwayLayout in list order, one per entry, and the container is not
        // cleared first.
        List<MidwayAddress> midwayList = bean.getMidwayAddress();
        if (midwayList != null && midwayList.size() > 0) {
            for (MidwayAddress midway : midwayList) {
                addMidwayView(midway, this, midwayLayout);
            }
        }
    }

    /**
     * Inflates one midway row with attachToRoot false, so the returned view is the row itself,
     * fills it and then adds it to parent. A null entry still adds a row, showing the layout's
     * default texts.
     */
    public void addMidwayView(MidwayAddress data, Context context, ViewGroup parent) {
        RelativeLayout editText = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_income_order_midway, parent, false);
        TextView addressText = (TextView) editText.findViewById(R.id.tv_midway_address);
        TextView nameText = (TextView) editText.findViewById(R.id.tv_midway_name);
        TextView telText = (TextView) editText.findViewById(R.id.tv_midway_tel);
        if (data != null) {
            addressText.setText(data.getAddress());
            nameText.setText(data.getContactName());
            telText.setText(data.getContactMobile());
        }
        parent.addView(editText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_dialog:
                finish();
                break;
            case R.id.rl_income_content:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog = null;
        }
    }


}
