/*
 * Shows an incoming order offer as a dialog-style screen and lets the driver either open the route
 * map or claim the order. onCreate parses the order from the "grab_order" JSON extra into the
 * order field and fills the views. orderId is copied from that order and later sent to the server
 * and to the next screens. Tapping the backdrop closes the dialog, and the grab button opens a map
 * screen chosen by order type. The freight button posts a grab request; on success it opens the
 * freight screen and broadcasts a list-refresh event.
 */
package com.tallevo.driver.chauffeur.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.json.util.JsonUtil;
import com.vallenix.common.utils.ToastUtil;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.driver.AppConstants;
import com.tallevo.driver.R;
import com.tallevo.driver.UmengEvents;
import com.tallevo.driver.UserSession;
import com.tallevo.driver.enums.OrderCategory;
import com.tallevo.driver.api.BaseCallModel;
import com.tallevo.driver.api.MyCallback;
import com.tallevo.driver.api.RetrofitClient;
import com.tallevo.driver.api.entity.BaseEntity;
import com.tallevo.driver.api.service.ChauffeurService;
import com.tallevo.driver.base.BaseActivity;
import com.tallevo.driver.bean.OrderMessage;
import com.tallevo.driver.third.map.CoordinateConverter;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class GrabDialogActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    private RelativeLayout rootLayout;
    private TextView timeText;
    private TextView distanceText;
    private TextView priceText;
    private TextView startText;
    private TextView stopText;
    private TextView orderTypeText;
    private TextView carTypeText;
    private TextView retailWeightText;
    private TextView driverMessageText;
    private TextView amountText;
    private LinearLayout messageLayout;
    private View retailDivider;
    private Button grabButton;
    private Button freightButton;
    /**
     * Stays empty until showOrder parses an order; if the extra is missing or can't be parsed, the
     * grab request and the next screens receive this empty id.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Comes after requestWindowFeature, since window features can't be requested once content
        // has been set.
        setContentView(R.layout.activity_dialog_list);
        context = this;
        // Views are looked up before listeners are bound and before showOrder writes to them,
        // because both use the fields set in initViews.
        initViews();
        bindListeners();
        showOrder(getIntent().getExtras());
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_content);
        timeText = (TextView) findViewById(R.id.text_grab_time);
        distanceText = (TextView) findViewById(R.id.text_distance);
        priceText = (TextView) findViewById(R.id.text_mileage);
        startText = (TextView) findViewById(R.id.text_start);
        stopText = (TextView) findViewById(R.id.text_stop);
        orderTypeText = (TextView) findViewById(R.id.text_order_type);
        carTypeText = (TextView) findViewById(R.id.text_cartype);
        retailDivider = findViewById(R.id.dividerLine);
        retailWeightText = (TextView) findViewById(R.id.text_retail_weight);
        messageLayout = (LinearLayout) findViewById(R.id.ll_message);
        driverMessageText = (TextView) findViewById(R.id.text_message);
        amountText = (TextView) findViewById(R.id.text_price);
        grabButton = (Button) findViewById(R.id.grab_button);
        freightButton = (Button) findViewById(R.id.freight_button);
        // The driver-message block starts hidden and is revealed only by showOrder when the order
        // carries a non-empty message.
        messageLayout.setVisibility(View.GONE);
    }

    private void showOrder(Bundle bundle) {
        if (null != bundle) {
            String grabJson = bundle.getString("grab_order");
            // The parsed order is kept in a field because openMapActivity later picks the target
            // screen from its type.
            order = JsonUtil.fromJson(grabJson, OrderMessage.class);
            if (null != order) {
                orderId = order.getId();
                //订单时间
                timeText.setText(order.getTime());
                LatLng orderLatLng = new LatLng(order.getLatitude(), order.getLongitude());
                //计算距离
                if (UserSession.AppLocation != null && UserSession.AppLocation.latitude != 0 && UserSession.AppLocation.longitude != 0) {
                    // Distance is shown only when a location is known and neither of its
                    // coordinates is exactly 0; a location at latitude 0 counts as no location and
                    // yields the placeholder text. Otherwise the straight-line distance from the
                    // order point to the current location is passed to formatDistance as a float.
                    double distance = AMapUtils.calculateLineDistance(orderLatLng, new LatLng(UserSession.AppLocation.latitude, UserSession.AppLocation.longitude));
                    String strDistance = CoordinateConverter.formatDistance((float) distance);
                    distanceText.setText(strDistance);
                } else {
                    distanceText.setText("距您：--");
                }
                //运输距离
                try {
                    // Any exception while reading or formatting the getT value falls back to the
                    // zero text, so the rest of the view setup still runs.
                    float haulDistance = (float) order.getT();
                    String haulString = CoordinateConverter.formatDistance(haulDistance);
                    priceText.setText(haulString);
                } catch (Exception e) {
                    priceText.setText("0米");
                }
                startText.setText(order.getStart());
                stopText.setText(order.getStop());
                // The order type is compared against OrderCategory codes, and TextUtils.equals
                // accepts a null type. If the type matches no branch, the type badge, car type and
                // weight views keep whatever the layout defines.
                if (TextUtils.equals(OrderCategory.RETAIL.getCode(), order.getOrderType())) {
                    //零担
                    orderTypeText.setText(order.getOrderTypeName());
                    orderTypeText.setTextColor(getResources().getColor(R.color.color_bg_day));
                    orderTypeText.setBackgroundResource(R.drawable.circle_green_solid);
                    // Retail orders show getV in the car type slot and reveal the weight row with
                    // getW; the other branches hide that row.
                    carTypeText.setText(order.getV());
                    retailDivider.setVisibility(View.VISIBLE);
                    retailWeightText.setVisibility(View.VISIBLE);
                    retailWeightText.setText(order.getW());
                } else if (TextUtils.equals(OrderCategory.ENTIRE.getCode(), order.getOrderType())) {
                    //整车
                    if(TextUtils.equals(order.getHasMidwayUnloading(),"1")){
                        // A whole-vehicle order whose midway-unloading flag is "1" gets the yellow
                        // badge; any other value, including null, gets green.
                        orderTypeText.setTextColor(getResources().getColor(R.color.color_yellow));
                        orderTypeText.setBackgroundResource(R.drawable.circle_yellow_solid);
                    }else{
                        orderTypeText.setTextColor(getResources().getColor(R.color.color_bg_day));
                        orderTypeText.setBackgroundResource(R.drawable.circle_green_solid);
                    }
                    orderTypeText.setText(order.getOrderTypeName());
                    carTypeText.setText(order.getCarTypeName());
                    retailDivider.setVisibility(View.GONE);
                    retailWeightText.setVisibility(View.GONE);
                } else if (TextUtils.equals(OrderCategory.CENTRALIZE.getCode(), order.getOrderType())) {
                    //归集
                    orderTypeText.setTextColor(getResources().getColor(R.color.color_yellow));
                    orderTypeText.setBackgroundResource(R.drawable.circle_yellow_solid);
                    orderTypeText.setText(order.getOrderTypeName());
                    carTypeText.setText(order.getCarTypeName());
                    retailDivider.setVisibility(View.GONE);
                    retailWeightText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(order.getDriverMessage())) {
                    messageLayout.setVisibility(View.VISIBLE);
                    driverMessageText.setText(order.getDriverMessage());
                }
                // The amount is set exactly as received, with no unit prefix added here.
                amountText.setText(order.getAmount());
            }
        }
    }

    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        grabButton.setOnClickListener(this);
        freightButton.setOnClickListener(this);
    }

    /**
     * Opens the freight screen for orderId with the NEW_TASK and CLEAR_TOP flags, then closes this
     * dialog; it is called only after a successful grab.
     */
    final void openOrderFreight() {
        Intent orderIntent = new Intent(context, OrderFreightActivity.class);
        Bundle kv = new Bundle();
        kv.putString("order_key", orderId);
        orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        orderIntent.putExtras(kv);
        startActivity(orderIntent);
        finish();
    }

    private OrderMessage order;

    /**
     * Chooses the map screen from the AppConstants order types, not from OrderCategory. When no
     * order was parsed, or the type matches neither group, nothing starts and the dialog stays
     * open.
     */
    private void openMapActivity() {
        if (null != order) {
            Intent intent = null;
            if (AppConstants.ORDER_TYPE_NORMAL.equals(order.getOrderType()) || AppConstants.ORDER_TYPE_SPECIAL.equals(order.getOrderType())) {
                intent = new Intent(context, AmapListActivity.class);
            } else if (AppConstants.ORDER_TYPE_GATHER.equals(order.getOrderType())) {
                //归集
                intent = new Intent(context, AmapListGatherActivity.class);
            }
            if (null == intent) {
                return;
            }
            Bundle kv = new Bundle();
            kv.putString("order_key", orderId);
            intent.putExtras(kv);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Each button tap is logged as an analytics event before it acts; a tap on the backdrop
        // only closes the dialog and doesn't claim the order.
        switch (v.getId()) {
            case R.id.rl_content:
                finish();
                break;
            case R.id.grab_button:
                MobclickAgent.onEvent(this, UmengEvents.GRAB_ORDER_EVENT);
                openMapActivity();
                break;
            case R.id.freight_button:
                MobclickAgent.onEvent(context, UmengEvents.FREIGHT_EVENT);
                grabOrder();
                break;
        }
    }

    /**
     * Wraps orderId and the current city code as the form of a BaseEntity, serializes it with Gson
     * and sends it to the grab endpoint. cityCode is null when no location is known.
     */
    private void grabOrder() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("cityCode", UserSession.AppLocation != null ? UserSession.AppLocation.cityCode : null);
        BaseEntity<JsonObject> entity = new BaseEntity<>();
        entity.setForm(jsonObject);
        RetrofitClient.getInstance().create(ChauffeurService.class).getGrabOrder(new Gson().toJson(entity)).enqueue(new MyCallback<BaseCallModel>(d) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                // The order of steps matters here. The toast uses this still-live context,
                // openOrderFreight starts the next screen and finishes this one, and then the
                // refresh event lets subscribers reload the driver list.
                ToastUtil.show(context, R.string.grab_order_success);
                openOrderFreight();
                EventBus.getDefault().post("event_reflash_driver_main_list");
            }

            @Override
            public void onFail(String res, int errorCode) {
                // Double quotes are stripped from the server message before it is shown, and the
                // dialog closes on any failure.
                ToastUtil.show(context, res.replace("\"", ""));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
