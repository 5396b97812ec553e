/*
 * Binds income records to list rows: completion address, amount with a "+" sign, completion time,
 * and an order type label whose colors depend on the order. Rows are grouped by month: a month
 * header appears only on the first row or where the month differs from the row before. The incomes
 * field holds the same list reference as the activity's list, so the month comparison sees the
 * same rows that are bound.
 */
package com.tallevo.driver.chauffeur.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.adapter.BaseReclyviewListAdapter;
import com.tallevo.driver.bean.IncomeListBean;

import java.util.List;

public class MyEarningsAdapter extends BaseReclyviewListAdapter<IncomeListBean> {
    private TextView monthText;
    private LinearLayout monthLayout;
    private TextView addressText;
    private TextView orderTypeText;
    private TextView amountText;
    private TextView timeText;
    /**
     * Context kept so bindOrderType can read color resources.
     */
    private Context context2;

    private List<IncomeListBean> incomes;
    private String state="";

    public MyEarningsAdapter(Context c, List<IncomeListBean> list, int viewItemId) {
        super(c, list, viewItemId);
        this.context2 = c;
        this.incomes = list;
    }

    public void setState(String s){
        this.state = s;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void bindItem(NormalViewHolder item, IncomeListBean object, int position) {
        monthText = (TextView)item.getView(R.id.monthText);
        monthLayout = (LinearLayout)item.getView(R.id.monthLayout);

        // The month header shows at position 0 and wherever the month changes. For example Jan,
        // Jan, Feb shows a header at positions 0 and 2 and hides it at 1.
        if(incomes.size() > 0){
            if(position == 0){
                monthText.setVisibility(View.VISIBLE);
                monthText.setText(object.getMonth());
            }else{
                // Compares against the row above through the shared list; position 0 is handled
                // first so position - 1 is never negative.
                IncomeListBean lastBean = incomes.get(position-1);
                IncomeListBean currentBean = incomes.get(position);
                if(TextUtils.equals(lastBean.getMonth(), currentBean.getMonth())){
                    monthText.setVisibility(View.GONE);
                }else{
                    monthText.setVisibility(View.VISIBLE);
                    monthText.setText(object.getMonth());
                }
            }
        }

        // These views are stored in fields that bindRoute and bindOrderType read, so they have to
        // be looked up before those calls.
        addressText = (TextView)item.getView(R.id.addressText);
        amountText = (TextView)item.getView(R.id.incomeAmountText);
        orderTypeText = (TextView)item.getView(R.id.orderTypeText);
        timeText = (TextView)item.getView(R.id.completeTimeText);
        bindRoute(object);
        bindOrderType(object);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    private void bindRoute(IncomeListBean object){

        addressText.setText(object.getStopAddress());
        amountText.setText("+"+object.getIncomeAmount());
        timeText.setText(object.getOrderCompleteTime());
    }

    private void bindOrderType(IncomeListBean object){
        // Delivery orders are red unless the midway unloading flag equals "1", which makes them
        // green. Special orders are always green, and any other type, including null, is red.
        if(TextUtils.equals(Constant.ORDER_TYPE_DELIVERY,object.getOrderType())){
            if(!TextUtils.equals(object.getHasMidwayUnloading(),"1")){
                orderTypeText.setBackgroundResource(R.drawable.icon_circle_red);
                orderTypeText.setTextColor(context2.getResources().getColor(R.color.red));
            }else{
                orderTypeText.setBackgroundResource(R.drawable.icon_circle_green);
                orderTypeText.setTextColor(context2.getResources().getColor(R.color.colorPrimaryDark));
            }
        }else if(TextUtils.equals(Constant.ORDER_TYPE_SPECIAL,object.getOrderType())){
            orderTypeText.setBackgroundResource(R.drawable.icon_circle_green);
            orderTypeText.setTextColor(context2.getResources().getColor(R.color.colorPrimaryDark));
        }else {
            orderTypeText.setBackgroundResource(R.drawable.icon_circle_red);
            orderTypeText.setTextColor(context2.getResources().getColor(R.color.red));
        }
        // The label text is the order's own description, set whichever colors were chosen.
        orderTypeText.setText(object.getOrderTypeDesc());
    }
}
