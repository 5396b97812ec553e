/*
 * Shows the details of a collected (gather) order in a dialog-style screen: header fields plus a
 * list of line orders. The order id is read from shared preferences under "orderID", not from the
 * launching intent, and is sent to the gather-order endpoint. The response fills the header and
 * replaces the rows in the adapter's backing list. A loading dialog covers the request, is
 * dismissed on either outcome and is released in onDestroy. Tapping the backdrop or the close icon
 * finishes the screen.
 */
package com.tallevo.driver.chauffeur.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.ChauffeurService;
import com.vallenix.common.utils.PreferencesUtils;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.GatherLineOrderInfoVoListBean;
import com.tallevo.driver.bean.GatherOrderDataBean;
import com.tallevo.driver.chauffeur.adapter.GatherLineOrderAdapter;
import com.tallevo.driver.view.InScrollListView;
import com.tallevo.driver.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 归集订单
 */

public class IncomeCollectOrderDialogActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    private RelativeLayout rootLayout;
    private InScrollListView orderListView;
    private TextView timeText;
    private TextView orderIdText;
    private TextView carTypeText;
    private TextView noteText;
    private TextView amountText;
    private ImageView closeButton;
    private String orderId = "";
    /**
     * The Retrofit instance and the service are created once in initData and used for the single
     * detail request.
     */
    private Retrofit retrofit;
    private ChauffeurService chauffeurService;
    /**
     * This backing list belongs to the activity and is shared with orderAdapter. It is changed in
     * place, so the adapter shows new rows after notifyDataSetChanged.
     */
    private List<GatherLineOrderInfoVoListBean> orderList;
    private GatherLineOrderAdapter orderAdapter;
    LoadingDataDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_income_collect_details);
        context = this;
        // initViews must run first, because initData attaches the adapter to orderListView.
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        orderIdText = (TextView) findViewById(R.id.text_order_id);
        carTypeText = (TextView) findViewById(R.id.text_collect_car_type);
        noteText = (TextView) findViewById(R.id.text_note);
        amountText = (TextView) findViewById(R.id.text_price);
        timeText = (TextView) findViewById(R.id.text_time);
        closeButton = (ImageView) findViewById(R.id.img_close_dialog);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_collect_content);
        orderListView = (InScrollListView) findViewById(R.id.list);
    }

    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void initData() {
        orderId = PreferencesUtils.getString(this, "orderID");
        loadingDialog = new LoadingDataDialog();
        retrofit = RetrofitClient.getInstance();
        chauffeurService = retrofit.create(ChauffeurService.class);
        orderList = new ArrayList<>();
        // The adapter is attached with an empty list before the request, so the list shows zero
        // rows until data arrives.
        orderAdapter = new GatherLineOrderAdapter(context, orderList);
        orderListView.setAdapter(orderAdapter);
        loadOrderInfo();
        // The dialog is shown after enqueue, but Retrofit delivers the callback later on the main
        // thread, so the dialog is already up before either branch dismisses it.
        loadingDialog.show(this);
    }

    private void loadOrderInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        BaseEntity<JsonObject> entity = new BaseEntity<>();
        entity.setForm(jsonObject);
        // Unlike the other order screens, this one passes the entity object to the service instead
        // of a Gson JSON string.
        chauffeurService.getGatherOrderInfo(entity).enqueue(new MyCallback<BaseCallModel<GatherOrderDataBean>>(d) {
            @Override
            public void onSuc(Response<BaseCallModel<GatherOrderDataBean>> response) {
                // The null check covers a response that arrives after onDestroy has released and
                // cleared the dialog.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null data payload leaves the views unchanged.
                GatherOrderDataBean bean = response.body().data;
                if (bean != null) showOrder(bean);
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

    final void showOrder(GatherOrderDataBean bean) {
        orderIdText.setText(bean.getOrderId());
        carTypeText.setText(bean.getCarTypeName());
        noteText.setText(bean.getNote());
        // The total freight amount is prefixed with the price_unit string.
        amountText.setText(getResources().getString(R.string.price_unit) + bean.getTotalFreightAmount());
        timeText.setText(bean.getAgreeTime());
        List<GatherLineOrderInfoVoListBean> gatherLineOrderInfoVoList = bean.getGatherLineOrderInfoVoList();
        // The rows are replaced only when the response has at least one line order; a null or
        // empty list keeps the current rows, which are empty on the first load.
        if (gatherLineOrderInfoVoList != null && gatherLineOrderInfoVoList.size() > 0) {
            orderList.clear();
            orderList.addAll(gatherLineOrderInfoVoList);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_collect_content:
                finish();
                break;
            case R.id.img_close_dialog:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the dialog and clearing the field also makes any later callback skip its
        // dismiss step.
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog = null;
        }
    }


}
