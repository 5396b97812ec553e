/*
 * Binds a list of DriverMainOrderBean orders to list rows and lets a driver grab an order from its
 * row. getView inflates or reuses a row and caches its views in a ViewHolder. setData then fills
 * the texts, picks the vehicle or LTL block, styles the row by order status and attaches the grab
 * click. A click checks the driver state held in UserInfo, then requestGrabed posts the order id
 * and city code. The reply goes through mHandler, which on a result code of 99 calls startGoto to
 * open OrderFreightActivity with the id held in orderId.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.common.utils.ToastUtil;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.tallevo.base.BaseModel;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.Constant;
import com.tallevo.driver.EventId;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.activity.OrderFreightActivity;
import com.tallevo.driver.chauffeur.entity.DriverMainOrderBean;
import com.tallevo.driver.enums.CarStatus;
import com.tallevo.driver.model.GrabOrderModel;
import com.tallevo.driver.third.amap.AmapUtil;
import com.tallevo.driver.utils.StringUtil;

import java.util.List;

public class CarOrderAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing list of orders, kept by reference. It may be null, which getCount treats as an empty
     * list, so changes made by the caller show only after notifyDataSetChanged or setData.
     */
    private List<DriverMainOrderBean> data;
    /**
     * Holds the id of the order being handled. The grab reply does not carry it, so each request's
     * reply sets it to that request's order before startGoto reads it from here.
     */
    private String orderId;

    public CarOrderAdapter(Context context, List<DriverMainOrderBean> mlist) {
        mContext = context;
        data = mlist;
    }

    /**
     * Swaps the list reference and asks the view to redraw. Passing null empties the list, because
     * getCount returns 0 for null.
     */
    public void setData(List<DriverMainOrderBean> mlist) {
        data = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable when setData brings in a
        // reordered or changed list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched with findViewById. A recycled row brings back
        // the ViewHolder stored in its tag below.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_driver_main_order, parent, false);
            holder.tvOrdainTime = (TextView) convertView.findViewById(R.id.driver_main_order_tv_ordain_time);
            holder.tvAwayFrom = (TextView) convertView.findViewById(R.id.tv_away_from);
            holder.tvTotalDistance = (TextView) convertView.findViewById(R.id.tv_total_distance);
            holder.tvStartPoint = (TextView) convertView.findViewById(R.id.driver_main_order_tv_start_point);
            holder.tvEndPoint = (TextView) convertView.findViewById(R.id.driver_main_order_tv_end_point);
            holder.tvLeavemessage = (TextView) convertView.findViewById(R.id.driver_main_order_tv_leavemessage);
            holder.vLeaveStroke = (View) convertView.findViewById(R.id.v_leave_stroke);

            holder.rlorderVehicle = (RelativeLayout) convertView.findViewById(R.id.driver_main_order_vehicle_rl);
            holder.tvOrderVehicleType = (TextView) convertView.findViewById(R.id.tv_order_vehicle_type);
            holder.tvOrderVehicleCartype = (TextView) convertView.findViewById(R.id.tv_order_vehicle_cartype);

            holder.rlLtl = (RelativeLayout) convertView.findViewById(R.id.driver_main_ltl_rl);
            holder.tvOrderLtlType = (TextView) convertView.findViewById(R.id.tv_order_ltl_type);
            holder.tvOrderLtlVolume = (TextView) convertView.findViewById(R.id.tv_order_ltl_volume);
            holder.tvOrderLtlWeight = (TextView) convertView.findViewById(R.id.tv_order_ltl_weight);

            holder.tvOrderFreightpriceUnit = (TextView) convertView.findViewById(R.id.tv_order_freightprice_unit);
            holder.tvOrderFreightprice = (TextView) convertView.findViewById(R.id.tv_order_freightprice);

            holder.tvGrabOrder = (TextView) convertView.findViewById(R.id.tv_grab_order);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips binding, so a reused row keeps showing the order bound to it before.
        DriverMainOrderBean bean = data.get(position);
        if (null != bean) {
            setData(holder, bean);
        }
        return convertView;
    }

    /**
     * Each choice below sets visibility, text or colour in both branches because a recycled row
     * still carries the previous order's state.
     */
    private void setData(ViewHolder holder, DriverMainOrderBean bean) {
        holder.tvOrdainTime.setText(bean.getAgreeTimeDsp());

        LatLng orderlatLng = new LatLng(bean.getLatitude(), bean.getLongitude());

        // The car position comes from UserInfo.entity. A null entity, or a latitude or longitude
        // of exactly 0.0, counts as unknown and shows "--" instead of a distance.
        if (null != UserInfo.entity && 0.0d != UserInfo.entity.latitue && 0.0d != UserInfo.entity.longitude) {
            final LatLng carPosition = new LatLng(UserInfo.entity.latitue, UserInfo.entity.longitude);

            // AMapUtils.calculateLineDistance gives the straight-line distance in metres between
            // the order point and the car, not a route length. The float is truncated to whole
            // metres before formatting, so 1234.9 becomes 1234.
            float distance = AMapUtils.calculateLineDistance(orderlatLng, carPosition);
            String distanceInfo = AmapUtil.getFriendlyLength((int) distance);
            holder.tvAwayFrom.setText("距您：" + distanceInfo);
        } else {
            holder.tvAwayFrom.setText("距您：" + "--");
        }

        // getTotalKm is cast to int, which drops any fraction, and is then passed to the same
        // formatter. Any exception here falls back to the text with 0米.
        try {
            int distances = (int) bean.getTotalKm();
            holder.tvTotalDistance.setText("总里程：" + AmapUtil.getFriendlyLength(distances));
        } catch (Exception e) {
            holder.tvTotalDistance.setText("总里程：" + "0米");
        }

        holder.tvStartPoint.setText(bean.getStartAddress());
        holder.tvEndPoint.setText(bean.getStopAddress());

        // The message line and its divider are shown or hidden together, only for a non-empty
        // message.
        if (!TextUtils.isEmpty(bean.getDriverMessage())) {
            holder.tvLeavemessage.setVisibility(View.VISIBLE);
            holder.vLeaveStroke.setVisibility(View.VISIBLE);
            holder.tvLeavemessage.setText("留言：" + bean.getDriverMessage());
        } else {
            holder.tvLeavemessage.setVisibility(View.GONE);
            holder.vLeaveStroke.setVisibility(View.GONE);
        }

        // The currency sign and the amount appear only when an amount string is present. The
        // amount is shown exactly as received, with no number formatting.
        if (!TextUtils.isEmpty(bean.getOrderAmount())) {
            holder.tvOrderFreightpriceUnit.setVisibility(View.VISIBLE);
            holder.tvOrderFreightpriceUnit.setText("¥");
            holder.tvOrderFreightprice.setVisibility(View.VISIBLE);
            holder.tvOrderFreightprice.setText(bean.getOrderAmount());
        } else {
            holder.tvOrderFreightpriceUnit.setVisibility(View.GONE);
            holder.tvOrderFreightprice.setVisibility(View.GONE);
        }

        // Only orders whose type equals Constant.VEHICLE get the vehicle block. Every other type,
        // including null, gets the LTL block with volume and weight.
        if (TextUtils.equals(Constant.VEHICLE, bean.getOrderType())) {
            holder.rlorderVehicle.setVisibility(View.VISIBLE);
            holder.rlLtl.setVisibility(View.GONE);

            // A hasMidwayUnloading value of exactly "1" gets the green badge. Any other value,
            // including null, gets the orange one.
            if (!TextUtils.equals(bean.getHasMidwayUnloading(), "1")) {
                holder.tvOrderVehicleType.setText(bean.getOrderTypeName());
                holder.tvOrderVehicleType.setBackgroundResource(R.drawable.orange_circle_margin);
                holder.tvOrderVehicleType.setTextColor(mContext.getResources().getColor(R.color.zall_orange));
            } else {
                holder.tvOrderVehicleType.setText(bean.getOrderTypeName());
                holder.tvOrderVehicleType.setBackgroundResource(R.drawable.green_circle_margin);
                holder.tvOrderVehicleType.setTextColor(mContext.getResources().getColor(R.color.zall_grad));
            }

            holder.tvOrderVehicleCartype.setText(bean.getCarTypeName());
        } else {
            holder.rlorderVehicle.setVisibility(View.GONE);
            holder.rlLtl.setVisibility(View.VISIBLE);

            holder.tvOrderLtlType.setText(bean.getOrderTypeName());
            holder.tvOrderLtlVolume.setText(bean.getVolumeText());
            holder.tvOrderLtlWeight.setText(bean.getWeightText());
            holder.tvOrderLtlType.setBackgroundResource(R.drawable.orange_circle_margin);
            holder.tvOrderLtlType.setTextColor(mContext.getResources().getColor(R.color.zall_orange));
        }

        // The order of these calls matters. showHasGrabed runs after the type styling above, so
        // for a grabbed order its gray badge backgrounds and colours win. For an open order it
        // leaves the type badges as set here.
        showHasGrabed(holder, bean);
        // The click listener is replaced on every bind so that a recycled button acts on the order
        // now shown.
        setGrabedListener(holder, bean);
    }

    /**
     * Parses the status with StringUtil.stringToint and treats values up to 2 as still open. For
     * example, "2" gets the orange 马上抢 button and coloured icons, while "3" turns the whole row
     * gray and labels it 已被抢.
     */
    private void showHasGrabed(ViewHolder holder, DriverMainOrderBean bean) {
        if (StringUtil.stringToint(bean.getOrderStatus()) <= 2) { //可抢单
            holder.tvGrabOrder.setBackgroundColor(mContext.getResources().getColor(R.color.zall_orange));
            holder.tvOrdainTime.setTextColor(mContext.getResources().getColor(R.color.home_base_text_color));
            holder.tvAwayFrom.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.tvTotalDistance.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.tvStartPoint.setTextColor(mContext.getResources().getColor(R.color.home_base_text_color));
            holder.tvEndPoint.setTextColor(mContext.getResources().getColor(R.color.home_base_text_color));
            holder.tvLeavemessage.setTextColor(mContext.getResources().getColor(R.color.red_orange));
            holder.tvOrderVehicleCartype.setTextColor(mContext.getResources().getColor(R.color.home_base_text_color));

            holder.tvOrderLtlVolume.setTextColor(mContext.getResources().getColor(R.color.home_base_text_color));
            holder.tvOrderLtlWeight.setTextColor(mContext.getResources().getColor(R.color.home_base_text_color));
            holder.tvOrderFreightpriceUnit.setTextColor(mContext.getResources().getColor(R.color.zall_orange));
            holder.tvOrderFreightprice.setTextColor(mContext.getResources().getColor(R.color.zall_orange));
            holder.tvGrabOrder.setBackgroundResource(R.drawable.orange_circle_solid_bg);
            holder.tvGrabOrder.setTextColor(mContext.getResources().getColor(R.color.white));
            // A change value of 1 selects the first resource id, the coloured icon. The grabbed
            // branch below passes 0 to get the gray icon.
            setDrawble(holder.tvStartPoint, 1, R.drawable.ic_start_point, R.drawable.ic_start_point_gray);
            setDrawble(holder.tvEndPoint, 1, R.drawable.ic_end_point, R.drawable.ic_end_point_gray);
            holder.tvGrabOrder.setText("马上抢");
        } else {
            setDrawble(holder.tvStartPoint, 0, R.drawable.ic_start_point, R.drawable.ic_start_point_gray);
            setDrawble(holder.tvEndPoint, 0, R.drawable.ic_end_point, R.drawable.ic_end_point_gray);
            holder.tvGrabOrder.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvOrdainTime.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvAwayFrom.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvTotalDistance.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvStartPoint.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvEndPoint.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvLeavemessage.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvOrderVehicleType.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvOrderVehicleType.setBackgroundResource(R.drawable.gray_circle_margin_gray);
            holder.tvOrderVehicleCartype.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));

            holder.tvOrderLtlType.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvOrderLtlType.setBackgroundResource(R.drawable.gray_circle_margin_gray);
            holder.tvOrderLtlVolume.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvOrderLtlWeight.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));

            holder.tvOrderFreightpriceUnit.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvOrderFreightprice.setTextColor(mContext.getResources().getColor(R.color.grab_gray_color));
            holder.tvGrabOrder.setBackgroundResource(R.drawable.gray_circle_solid_bg);
            holder.tvGrabOrder.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvGrabOrder.setText("已被抢");
        }
    }

    /**
     * The checks run in this order: full car, missing memberId, then status "96". Each failure
     * shows a toast and sends no request. A row styled as grabbed still sends a request unless its
     * status is exactly "96".
     */
    private void setGrabedListener(ViewHolder holder, final DriverMainOrderBean bean) {
        holder.tvGrabOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged before the checks, so rejected clicks are counted
                // too.
                MobclickAgent.onEvent(mContext, EventId.HOMEPAGE_TERRACE_LIST_BTN_GRAB_CLICK);
                if (UserInfo.carStatus == CarStatus.FULL.getValue()) {
                    ToastUtil.show(mContext, "您是满车状态，不能再参与抢单");
                    return;
                }
                if (TextUtils.isEmpty(UserInfo.memberId)) {
                    ToastUtil.show(mContext, "您未登录，不能再参与抢单");
                    return;
                }

                if (TextUtils.equals(bean.getOrderStatus(), "96")) {
                    ToastUtil.show(mContext, "订单已经过期");
                    return;
                }
                orderId = bean.getOrderId();
                requestGrabed(bean.getOrderId());
            }
        });
    }

    /**
     * Builds a JSON body from the order id and the city code in UserInfo.entity and sends it as a
     * GrabOrderModel. The reply handler shares mHandler's looper. It restores orderId to this
     * call's id and then calls mHandler synchronously, so startGoto opens the order this reply
     * belongs to even if a later click changed the field.
     */
    private void requestGrabed(final String orderId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("orderId", orderId);
        jsonObject.addProperty("cityCode", UserInfo.entity.cityCode);
        GrabOrderModel grabOrderModel = new GrabOrderModel(URLConstant.GET_GRAB_ORDER, jsonObject);
        HttpDataRequest.request(grabOrderModel, new Handler(mHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                CarOrderAdapter.this.orderId = orderId;
                mHandler.handleMessage(msg);
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the adapter. Messages whose obj is not a BaseModel are ignored. Otherwise obj is
     * cast to GrabOrderModel, and a result of 99 shows the success string and opens the freight
     * screen. Any other result shows the server's info text with double quotes removed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (null != msg && msg.obj instanceof BaseModel) {
                GrabOrderModel grabOrderModel = (GrabOrderModel) msg.obj;
                Integer code = (Integer) grabOrderModel.getResult();
                if (99 == code) {
                    ToastUtil.show(mContext, R.string.qd_gx);

                    startGoto();
                } else {
                    ToastUtil.show(mContext, grabOrderModel.getInfo().replace("\"", ""));
                }
            }
        }
    };

    /**
     * 跳转至运费询价界面
     */
    private void startGoto() {
        // The order id travels under the key order_key. CLEAR_TOP together with SINGLE_TOP reuses
        // an OrderFreightActivity already on the back stack and finishes the activities above it,
        // instead of stacking a second copy.
        Bundle bundle = new Bundle();
        bundle.putString("order_key", orderId);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(mContext, OrderFreightActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * 设置TextView左侧drawable
     *
     * @param tv     设置drawable的TextView
     * @param change 选择显示的图片 "1：选中图片  其他：正常图片"
     * @param select 选中时显示的资源文件id
     * @param nomal  正常时显示的资源文件id
     */
    private void setDrawble(TextView tv, int change, int select, int nomal) {
        // Any change value other than 1 falls through to the nomal resource.
        if (1 == change) {
            Drawable drawable = mContext.getResources().getDrawable(select);
            // drawable标准化数据,必须做事后才能显示正确效果
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(nomal);
            // drawable标准化数据,必须做事后才能显示正确效果
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }

    }

    /**
     * Holds both the vehicle fields and the LTL fields, because a recycled row can switch between
     * the two blocks from one order to the next.
     */
    public class ViewHolder {
        private TextView tvOrdainTime;
        private TextView tvAwayFrom;
        private TextView tvTotalDistance;
        private TextView tvStartPoint;
        private TextView tvEndPoint;
        private TextView tvLeavemessage;
        private View vLeaveStroke;

        private RelativeLayout rlorderVehicle;
        private TextView tvOrderVehicleType;
        private TextView tvOrderVehicleCartype;

        private RelativeLayout rlLtl;
        private TextView tvOrderLtlType;
        private TextView tvOrderLtlVolume;
        private TextView tvOrderLtlWeight;

        private TextView tvOrderFreightpriceUnit;
        private TextView tvOrderFreightprice;

        private TextView tvGrabOrder;
    }
}
