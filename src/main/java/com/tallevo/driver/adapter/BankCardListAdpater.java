/*
 * Backs a RecyclerView of bound bank cards. Each row shows a bank logo, the bank name and the
 * card's last four digits, plus a button that sends an unbind request for that card. Once the list
 * holds at least a full page, one extra row is added at the end as a load-more footer, whose icons
 * follow the loading flag. The owning screen supplies the list, a row click listener and the
 * Handler passed along with each unbind request. It uses canLoadMore and setLoading to drive
 * paging.
 */
package com.tallevo.driver.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.driver.Constant;
import com.tallevo.driver.R;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.bean.BankCardListBean;
import com.tallevo.driver.model.BankCardUnbindMode;

import java.util.List;

public class BankCardListAdpater extends RecyclerView.Adapter<BankCardListAdpater.ViewHolder> {
    /**
     * The caller's list is kept as given, not copied, so changes the caller makes show up here on
     * the next bind.
     */
    private List<BankCardListBean> data;
    private LayoutInflater inflater;
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Read by canLoadMore and by the footer row. Setting it does not redraw the footer; the icons
     * change only when the footer is bound again.
     */
    private boolean loading = false;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private Handler handler;

    public BankCardListAdpater(Context context, List<BankCardListBean> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.data = data;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * True only when at least one full page is present and no load is running, so a short list
     * never asks for more.
     */
    public boolean canLoadMore() {
        return this.data.size() >= Constant.PER_PAGE_COUNT && !this.loading;
    }

    public void setItemClickListen(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // For a page size of N, N items give N + 1 rows, with the footer at index N. N - 1 items
        // give N - 1 rows and no footer.
        return this.data.size() >= Constant.PER_PAGE_COUNT ? this.data.size() + 1 : this.data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 列表末尾的额外一项为加载更多
        return position >= this.data.size() ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Any unknown view type falls back to a card row.
        switch (viewType) {
            case TYPE_NORMAL:
                holder = new NormalViewHolder(this.inflater.inflate(R.layout.item_bankcard_listview, parent, false));
                break;
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(this.inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            default:
                holder = new NormalViewHolder(this.inflater.inflate(R.layout.item_bankcard_listview, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each holder type fills itself; the base update does nothing, so a plain ViewHolder stays
        // as inflated.
        holder.update(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(View itemView) {
            super(itemView);
        }

        protected void update(int position) {
        }
    }

    public class NormalViewHolder extends ViewHolder implements View.OnClickListener {
        private ImageView logoIv;
        private TextView bankNameTv;
        private TextView bankAccountNumberTv;
        private Button btUnbind;

        protected NormalViewHolder(View itemView) {
            super(itemView);

            // The whole row is clickable, separate from the unbind button, which has its own
            // listener.
            itemView.setOnClickListener(this);
            this.logoIv = (ImageView) itemView.findViewById(R.id.item_bankcard_listview_bankLogo);
            this.bankNameTv = (TextView) itemView.findViewById(R.id.item_bankcard_listview_bankName);
            this.bankAccountNumberTv = (TextView) itemView.findViewById(R.id.item_bankcard_listview_cardNumber);
            this.btUnbind = (Button) itemView.findViewById(R.id.item_bankcard_listview_bt_unbind);
        }

        @Override
        protected void update(int position) {
            // Only reached for card rows; the footer index equals data.size() and is handled by
            // LoadMoreViewHolder.
            final BankCardListBean bean = BankCardListAdpater.this.data.get(position);
            if (bean != null) {
                setBankLogo(this.logoIv,bean.getBankName());
                this.bankNameTv.setText(bean.getBankName());
                String accountNumber = bean.getBankAccountNumber();
                // For example, "6222021234567890" gives "7890" and shows "尾号 7890储蓄卡". Numbers of
                // four characters or fewer leave the text view unchanged.
                if(accountNumber.length() > 4){
                    accountNumber = accountNumber.substring(accountNumber.length()-4 ,accountNumber.length());
                    this.bankAccountNumberTv.setText("尾号 "+accountNumber+"储蓄卡");
                }
                // A fresh listener is set on each bind, holding this row's bean, so a recycled
                // button unbinds the card now shown.
                btUnbind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestUnbind(bean.getBankBindId());
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            if (BankCardListAdpater.this.clickListener != null) {
                // The row index is put in the view's tag so one shared listener can tell which
                // card was tapped.
                v.setTag(getPosition());
                BankCardListAdpater.this.clickListener.onClick(v);
            }
        }
    }

    /**
     * 设置银行logo
     * @param iv
     * @param bankName
     */
    private void setBankLogo(ImageView iv, String bankName){
        // Names must match exactly. Any other name shows the default picture.
        if ("汉口银行".equals(bankName)) {
            iv.setImageResource(R.drawable.hankou);
        }else if("中国建设银行".equals(bankName)){
            iv.setImageResource(R.drawable.jianshe);
        }else if("中国农业银行".equals(bankName)){
            iv.setImageResource(R.drawable.nongye);
        }else if("中国工商银行".equals(bankName)){
            iv.setImageResource(R.drawable.gongshang);
        }else if("招商银行".equals(bankName)){
            iv.setImageResource(R.drawable.zhaoshang);
        }else if("浦发银行".equals(bankName)){
            iv.setImageResource(R.drawable.pufa);
        }else if("广发银行".equals(bankName)){
            iv.setImageResource(R.drawable.guangfa);
        }else if("中国银行".equals(bankName)){
            iv.setImageResource(R.drawable.zhongguo);
        }else if("交通银行".equals(bankName)){
            iv.setImageResource(R.drawable.jiaotong);
        }else if("华夏银行".equals(bankName)){
            iv.setImageResource(R.drawable.huaxia);
        }else{
            iv.setImageResource(R.drawable.icon_default_pic);
        }
    }

    /**
     * 解绑请求
     * @param bankBindId bankBindId
     */
    private void requestUnbind(String bankBindId){

        // The request body is a JSON object with one property, "bankBindId".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bankBindId", bankBindId);
        BankCardUnbindMode unbindMode = new BankCardUnbindMode(URLConstant.BANKCARDBIND_UNBIND, jsonObject);
        // The adapter's Handler, as set through setHandler, is passed unchanged with the request.
        HttpDataRequest.request(unbindMode, this.handler);
    }

    public class LoadMoreViewHolder extends ViewHolder {
        protected View iconFinish;
        protected View iconLoading;

        protected LoadMoreViewHolder(View itemView) {
            super(itemView);

            // Both icons live in the footer layout; update shows exactly one of them.
            this.iconFinish = itemView.findViewById(R.id.item_load_more_icon_finish);
            this.iconLoading = itemView.findViewById(R.id.item_load_more_icon_loading);
        }

        @Override
        protected void update(int position) {
            // The loading icon is shown while a page is loading, the finish icon otherwise.
            this.iconLoading.setVisibility(BankCardListAdpater.this.loading ? View.VISIBLE : View.GONE);
            this.iconFinish.setVisibility(!BankCardListAdpater.this.loading ? View.VISIBLE : View.GONE);
        }
    }
}
