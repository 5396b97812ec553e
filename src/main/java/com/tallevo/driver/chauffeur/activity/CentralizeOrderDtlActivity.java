/*
 * Shows the details of one centralized order whose id comes from the "order_key" intent extra.
 * onCreate binds the views, hiding the content, status bar and order type until data arrives.
 * initData then reads the id and a stored source value, builds the service and line adapter, and
 * sends the detail request. On success showOrder fills the header, picks a status banner from the
 * order status, loads the line orders into the adapter and passes it the status and source. When
 * the source equals "from_drivermarket_value", the status bar is hidden and the default title is
 * restored, both at start and after the order is shown.
 */
package com.tallevo.driver.chauffeur.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.GatherLineOrderInfoVoListBean;
import com.tallevo.driver.bean.GatherOrderDataBean;
import com.tallevo.driver.chauffeur.adapter.GatherLineOrderAdapter;
import com.vallenix.common.utils.PreferencesUtils;
import com.tallevo.driver.view.InScrollListView;
import com.tallevo.driver.view.LoadingDataDialog;
import com.tallevo.driver.view.OnBackClickListener;
import com.tallevo.driver.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 集中用车订单详情界面
 */

public class CentralizeOrderDtlActivity extends BaseActivity {

    private TitleBarView titleBar;
    ScrollView contentScroll;
    RelativeLayout statusBar;
    ImageView statusIcon;
    TextView statusView;
    TextView settledFreightView;
    private TextView orderIdView;
    TextView orderTypeView;
    TextView carTypeView;
    TextView freightView;
    TextView useTimeView;
    private InScrollListView orderList;
    private GatherLineOrderAdapter adapter;


    /**
     * Stays "" only when the intent has no extras; otherwise getString's result replaces it, which
     * is null if the key is absent.
     */
    private String orderId = "";
    LoadingDataDialog loadingDialog;
    Context context;//上下文
    private List<GatherLineOrderInfoVoListBean> lines;
    private Retrofit retrofit;
    private ChauffeurService chauffeurService;
    /**
     * Read from preferences in initData, then compared both there and in showOrder.
     */
    private String source;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_centralize_order_dtl_layout);
        context = CentralizeOrderDtlActivity.this;

        // bindViews must run first because initData uses statusBar and orderList.
        bindViews();
        initData();
        placeholder();
    }

    private void bindViews() {
        initTitleBar();

        contentScroll = (ScrollView)findViewById(R.id.ab_cn_order_dtl_content);
        orderIdView = (TextView)findViewById(R.id.ab_cn_order_detail_order_id_txt);
        statusBar = (RelativeLayout)findViewById(R.id.ab_cn_order_dtl_status_bar);
        statusIcon = (ImageView)findViewById(R.id.ab_cn_order_dtl_status_icon);
        statusView = (TextView)findViewById(R.id.ab_cn_order_dtl_status_txt);
        settledFreightView = (TextView)findViewById(R.id.ab_cn_order_dtl_settlefreight_txt);
        orderTypeView = (TextView)findViewById(R.id.ab_cn_order_dtl_order_type);
        carTypeView = (TextView)findViewById(R.id.ab_cn_order_dtl_car_type);
        freightView = (TextView)findViewById(R.id.ab_cn_order_dtl_usecar_freight);
        useTimeView = (TextView)findViewById(R.id.ab_cn_order_dtl_usecar_time);
        orderList = (InScrollListView)findViewById(R.id.ab_cn_order_dtl_order_list);

        orderTypeView.setVisibility(View.GONE);
        statusBar.setVisibility(View.GONE);
        // Keeps the nested list from taking focus inside the scroll view.
        orderList.setFocusable(false);
        contentScroll.setVisibility(View.GONE);
    }



    private void initTitleBar() {
        titleBar = (TitleBarView)findViewById(R.id.ab_cn_order_dtl_titlebar);
        titleBar.setRightBtnVisable(false);
        titleBar.setTitle(getResources().getString(R.string.order_detail_title));
        titleBar.setLeftbackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }


    private void placeholder() {


    }

    private void initData() {
        Bundle args = getIntent().getExtras();
        readArguments(args);
        source = PreferencesUtils.getString(this,"from_drivermarket_key");

        //确定从那里来，决定是否有状态
        if (TextUtils.equals("from_drivermarket_value",source)){
            statusBar.setVisibility(View.GONE);
        }

        this.loadingDialog = new LoadingDataDialog();


        retrofit = RetrofitClient.getInstance();
        chauffeurService = retrofit.create(ChauffeurService.class);

        lines = new ArrayList<>();

        // The adapter shares the lines list, so showOrder fills that same list in place and then
        // notifies the adapter.
        adapter = new GatherLineOrderAdapter(this, lines);
        orderList.setAdapter(adapter);

        loadOrderDetail();
        loadingDialog.show(this);
    }


    /**
     * 读取参数
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            orderId = args.getString("order_key");
        }
    }


    /**
     * 通过订单ID获取订单详情
     */
    private void loadOrderDetail() {

        JsonObject jsonObject = new JsonObject();
        // Request body is a JSON object with only the order id.
        jsonObject.addProperty("orderId", orderId);

        BaseEntity<JsonObject> baseLineOrderParam = new BaseEntity<>();
        baseLineOrderParam.setForm(jsonObject);

        chauffeurService.getGatherOrderInfo(baseLineOrderParam).enqueue(new MyCallback<BaseCallModel<GatherOrderDataBean>>(activityContext) {
            @Override
            public void onSuc(Response<BaseCallModel<GatherOrderDataBean>> response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The content is shown even when the returned data is null, leaving the views with
                // their layout text.
                contentScroll.setVisibility(View.VISIBLE);

                GatherOrderDataBean order = response.body().data;
                if (order != null)
                    showOrder(order);
            }

            @Override
            public void onFail(String errMsg, int errCode) {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // On failure the content stays hidden and only the error toast tells the user.
                contentScroll.setVisibility(View.GONE);

                ToastUtil.show(context, errMsg);
            }
        });
    }

    /**
     * 显示订单详情
     */
    private void showOrder(GatherOrderDataBean orderBean) {
        orderTypeView.setVisibility(View.VISIBLE);

        // Status "99" gets the completed title, a success icon and a settled-freight line. "98"
        // gets a failure icon and no freight line. Any other status hides the bar.
        if ("99".equals(orderBean.getOrderStatus())) {
            titleBar.setTitle("订单完成");
            statusView.setText("订单已完成");
            statusIcon.setImageResource(R.mipmap.icon_success_small);

            statusBar.setVisibility(View.VISIBLE);

            // The sentence is built before the empty check, but it is applied only when an amount
            // is present.
            String settledFreight = "运费" + orderBean.getTotalFreightAmount() + "元稍后将存入您的收益账户";
            if (!TextUtils.isEmpty(orderBean.getTotalFreightAmount())) {
                settledFreightView.setTextColor(getResources().getColor(R.color.text_con_color));
                // Colors the amount within the sentence, for example "12.5" in "运费12.5元…" spans
                // characters 2 to 6.
                settledFreightView.setText(highlightText(context, settledFreight,
                        orderBean.getTotalFreightAmount(), R.color.textcolor_orange));
            }

        } else if ("98".equals(orderBean.getOrderStatus())) {
            statusView.setText("订单已取消");
            statusIcon.setImageResource(R.mipmap.icon_fail);
            statusBar.setVisibility(View.VISIBLE);
            settledFreightView.setVisibility(View.GONE);

        } else
            statusBar.setVisibility(View.GONE);


        orderIdView.setText(orderBean.getOrderId());
        carTypeView.setText(orderBean.getCarTypeName());
        orderTypeView.setText(orderBean.getOrderTypeStr());
        freightView.setText(getResources().getString(R.string.myorder_order_freight) + orderBean.getTotalFreightAmount());
        useTimeView.setText("用车时间：" + orderBean.getAgreeTime());

        List<GatherLineOrderInfoVoListBean> mLines = orderBean.getGatherLineOrderInfoVoList();
        // A null or empty line list keeps whatever lines were already in the adapter.
        if (null != mLines && mLines.size() > 0) {
            lines.clear();
            lines.addAll(mLines);
            adapter.notifyDataSetChanged();
        }

        adapter.setOrderStatus(orderBean.getOrderStatus());
        adapter.setSource(source);

        //来自司机市场
        if (TextUtils.equals("from_drivermarket_value",source)){
            statusBar.setVisibility(View.GONE);
            titleBar.setTitle(getResources().getString(R.string.order_detail_title));
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog. Nulling the field makes the callbacks' null checks skip it if they
        // arrive later.
        if (loadingDialog != null) {
            loadingDialog.destroy();
            loadingDialog = null;
        }
    }

    /**
     * Returns srcText with every match of templateStr colored with colorId. templateStr is
     * compiled as a regular expression, not matched as literal text.
     */
    private SpannableStringBuilder highlightText(Context context, String srcText, String templateStr, int colorId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(srcText);
        Pattern p = Pattern.compile(templateStr);
        Matcher m = p.matcher(srcText);

        // Each match gets its own span, so an amount that appears twice is colored twice.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;

    }
}
