/*
 * Shows the details of an order that can be grabbed, in a title-less dialog built from a custom
 * layout. The constructor inflates the layout and binds every text view before returning, so
 * setData can fill them at any later point. A Handler receives a GrabOrderModel carrying a numeric
 * result code. Code 99 shows a success toast and closes the dialog through back-press handling.
 * Any other code shows a failure toast and leaves the dialog open.
 */
package com.tallevo.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.base.BaseModel;
import com.tallevo.driver.R;
import com.tallevo.driver.bean.GrabOrder;
import com.tallevo.driver.enums.CarType;
import com.tallevo.driver.model.GrabOrderModel;
import com.vallenix.common.utils.ToastUtil;

@Deprecated
public class GrabOrderDialog extends Dialog {

    /**
     * Kept so the handler can show toasts after construction.
     */
    private Context mContext;

    private TextView orderType;

    private TextView fromAddress;

    private TextView toAddress;

    private TextView carType;

    private TextView fivePrice;

    private TextView distance;

    private TextView twentyPrice;

    private TextView totalMileage;

    private TextView graborder_tv_cash;

    private GrabOrder grabOrder;

    private LinearLayout grab;

    /**
     * Binding runs inside the constructor so the view fields are never null when setData is
     * called.
     */
    public GrabOrderDialog(Context context) {
        super(context);
        this.mContext = context;
        setCustomDialog();
        setListener();
    }


    /**
     * @Title: setCustomDialog
     * @Description: 设置dialog的样式
     */
    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_grab_order, null);
        orderType = (TextView) mView.findViewById(R.id.graborder_tv_ordertype);
        fromAddress = (TextView) mView.findViewById(R.id.graborder_tv_from_address);
        toAddress = (TextView) mView.findViewById(R.id.graborder_tv_to_address);
        carType = (TextView) mView.findViewById(R.id.graborder_tv_car_type);

        fivePrice = (TextView) mView.findViewById(R.id.graborder_tv_five_price);
        distance = (TextView) mView.findViewById(R.id.graborder_tv_distance);
        twentyPrice = (TextView) mView.findViewById(R.id.graborder_tv_twenty_price);
        totalMileage = (TextView) mView.findViewById(R.id.graborder_tv_total_mileage);
        graborder_tv_cash = (TextView) mView.findViewById(R.id.graborder_tv_cash);

        grab = (LinearLayout) mView.findViewById(R.id.grab_order_ll_grab);

        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(mView);
    }

    private void setListener() {

    }

    /**
     * 处理handler，返回执行结果
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Drops empty messages and any payload that is not a model, so the cast below only
            // sees BaseModel instances.
            if (msg == null || !(msg.obj instanceof BaseModel)) {
                return;
            }

            GrabOrderModel grabOrderModel = (GrabOrderModel) msg.obj;
            // The Object result is unboxed to an int, and the switch compares it only against 99.
            int result = (int) grabOrderModel.getResult();
            switch (result) {
                // For example, a result of 99 shows "抢单成功" and closes the dialog through
                // onBackPressed.
                case 99:
                    ToastUtil.show(mContext, "抢单成功");
                    onBackPressed();
                    break;
                // Any other code, such as 0, shows "抢单失败" and keeps the dialog showing.
                default:
                    ToastUtil.show(mContext, "抢单失败");
                    break;
            }

        }
    };


    /**
     * Expects a non-null order, because every getter is called on it directly. The car type id is
     * turned into a display name through CarType, and every other field is shown as it is
     * returned.
     */
    public void setData(GrabOrder grabOrder) {
        this.grabOrder = grabOrder;
        orderType.setText(grabOrder.getOrderType());
        fromAddress.setText(grabOrder.getStartAddress());
        toAddress.setText(grabOrder.getStopAddress());
        carType.setText(CarType.getNameByValue(grabOrder.getCarTypeId()));

        fivePrice.setText(grabOrder.getFivePrice());
        distance.setText(grabOrder.getDistance());
        twentyPrice.setText(grabOrder.getTwentyPrice());

        totalMileage.setText(grabOrder.getTotalKm());
        graborder_tv_cash.setText(grabOrder.getTotalAmount());
    }

}
