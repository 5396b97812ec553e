/*
 * Bank card list adapter. setDataChange supplies BankCardBindBean items and refreshes the list.
 * getView reuses rows through a ViewHolder, and setData fills each row with a logo, the bank name,
 * the last four digits of the card number and a card type label.
 */
package com.tallevo.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.driver.R;
import com.tallevo.driver.bean.BankCardBindBean;

import java.util.List;

public class MyBankCardAdpater extends BaseAdapter {

    private Context mContext;
    private List<BankCardBindBean> mList;

    public MyBankCardAdpater(Context mContext) {
	this.mContext = mContext;
    }

    /**
     * This replaces the reference rather than copying it; later changes to the caller's list show
     * up after the next notify.
     */
    public void setDataChange(List<BankCardBindBean> mList) {
	this.mList = mList;
	notifyDataSetChanged();
    }

    @Override
    public int getCount() {

	// A null or empty list gives 0 rows, so getView is never called with no data.
	return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public BankCardBindBean getItem(int position) {

	// An index outside the list throws IndexOutOfBoundsException from List.get.
	return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {

	return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder mHolder;
	// A row is inflated and its child views looked up only when no recycled view is supplied;
	// recycled rows carry their holder as a tag.
	if (convertView == null) {
	    mHolder = new ViewHolder();
	    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bankcard_listview, null);
	    mHolder.logoIv = (ImageView) convertView.findViewById(R.id.item_bankcard_listview_bankLogo);
	    mHolder.bankNameTv = (TextView) convertView.findViewById(R.id.item_bankcard_listview_bankName);
	    mHolder.bankAccountNumberTv = (TextView) convertView.findViewById(R.id.item_bankcard_listview_cardNumber);
	    mHolder.bankCardTypeTv = (TextView) convertView.findViewById(R.id.item_bankcard_listview_cardType);
	    convertView.setTag(mHolder);
	} else {
	    mHolder = (ViewHolder) convertView.getTag();
	}
	setData(mHolder, position);
	return convertView;
    }

    private class ViewHolder {
	ImageView logoIv;
	TextView bankNameTv, bankCardTypeTv, bankAccountNumberTv;
    }

    private void setData(ViewHolder holder, int position) {
	if (mList == null || mList.size() == 0) {
	    BankCardBindBean mbean = new BankCardBindBean();
	} else {
	    BankCardBindBean mbean = mList.get(position);
	    String bankNameStr = mbean.getBankName();
	    setBankLogo(holder.logoIv, bankNameStr);
	    holder.bankNameTv.setText(mbean.getBankName());
	    String str = mbean.getBankAccountNumber();
	    // 只显示卡号后四位
	    if (str.length() > 4) {
		String strss = str.substring(str.length() - 4, str.length());
		holder.bankAccountNumberTv.setText(strss);
	    }
	    // Only "CASH" (储蓄卡) and "CREDIT" (信用卡) set the label; other types keep whatever text the
	    // view already had.
	    if ("CASH".equals(mbean.getBankCardType())) {
		holder.bankCardTypeTv.setText("储蓄卡");
	    } else if ("CREDIT".equals(mbean.getBankCardType())) {
		holder.bankCardTypeTv.setText("信用卡");
	    }
	}
    }

    /**
     * Bank names must match exactly; an unmatched name leaves the image view unchanged.
     */
    private void setBankLogo(ImageView iv, String bankName) {
	// 初始化银行logo
	if ("汉口银行".equals(bankName)) {
	    iv.setImageResource(R.drawable.hankou);
	} else if ("中国建设银行".equals(bankName)) {
	    iv.setImageResource(R.drawable.jianshe);
	} else if ("中国农业银行".equals(bankName)) {
	    iv.setImageResource(R.drawable.nongye);
	} else if ("中国工商银行".equals(bankName)) {
	    iv.setImageResource(R.drawable.gongshang);
	} else if ("招商银行".equals(bankName)) {
	    iv.setImageResource(R.drawable.zhaoshang);
	} else if ("浦发银行".equals(bankName)) {
	    iv.setImageResource(R.drawable.pufa);
	} else if ("广发银行".equals(bankName)) {
	    iv.setImageResource(R.drawable.guangfa);
	} else if ("中国银行".equals(bankName)) {
	    iv.setImageResource(R.drawable.zhongguo);
	} else if ("交通银行".equals(bankName)) {
	    iv.setImageResource(R.drawable.jiaotong);
	} else if ("华夏银行".equals(bankName)) {
	    iv.setImageResource(R.drawable.huaxia);
	}
    }
}
