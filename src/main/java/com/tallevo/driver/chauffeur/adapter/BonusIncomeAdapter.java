/*
 * Binds bonus income records to list rows, showing each bonus's type name, time and amount with a
 * "+" sign in front.
 */
package com.tallevo.driver.chauffeur.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.adapter.BaseReclyviewListAdapter;
import com.tallevo.driver.bean.BonusIncomeBean;

import java.util.List;

public class BonusIncomeAdapter extends BaseReclyviewListAdapter<BonusIncomeBean> {
    private TextView typeText;
    private TextView timeText;
    private TextView amountText;

    private List<BonusIncomeBean> bonuses;
    public BonusIncomeAdapter(Context c, List<BonusIncomeBean> list, int viewItemId) {
        super(c, list, viewItemId);

        this.bonuses = list;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void bindItem(NormalViewHolder item, BonusIncomeBean object, int position) {

        // The three views are looked up again for every bind and kept in fields that bindBonus
        // reads, so the lookup has to come before bindBonus.
        typeText = (TextView)item.getView(R.id.typeText);
        timeText = (TextView)item.getView(R.id.timeText);
        amountText = (TextView)item.getView(R.id.amountText);

        // A null record leaves the row's views with whatever they showed before.
        if(object != null) {
            bindBonus(object);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    private void bindBonus(BonusIncomeBean object){
        typeText.setText(object.getTypeName());
        amountText.setText("+"+object.getBonusAmount());
        timeText.setText(object.getBonusTime());
    }
}
