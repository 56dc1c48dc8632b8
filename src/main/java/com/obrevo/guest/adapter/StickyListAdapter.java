/*
 * Feeds an income list with sticky headers: each row shows the settlement kind, order number, date
 * and bonus. Each header shows a group's date, its sales and refund settlement totals and its
 * income. Rows with equal group ids share one header, whose values are read from whichever row's
 * position the list asks for. init must be called before the list uses the adapter.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.IncomeEntity;
import com.obrevo.guest.stick.StickyListHeadersAdapter;

import java.util.List;

public class StickyListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private List<IncomeEntity.DataBean.ContentBean.ListBean> mBeanList;
    private Context mContext;

    /**
     * Stores the list by reference and the context used for inflating; nothing else sets these
     * fields.
     */
    public void init(Context mContext, List<IncomeEntity.DataBean.ContentBean.ListBean> mBeanList) {
        this.mBeanList = mBeanList;
        this.mContext = mContext;
        this.mContext=mContext;
    }

    @Override
    public int getCount() {
        // Requires init to have run, since mBeanList has no default value.
        return mBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.activity_income_list_item_layout, null);
        TextView tvFetcher = (TextView) itemView.findViewById(R.id.act_income_list_item_layout_tv_fetcher);
        TextView tvOrderNo = (TextView) itemView.findViewById(R.id.act_income_list_item_layout_tv_order_no);
        TextView tvDate = (TextView) itemView.findViewById(R.id.act_income_list_item_layout_tv_date);
        TextView tvIncome = (TextView) itemView.findViewById(R.id.act_income_list_item_layout_tv_income);

        // Type 1 is a sale and gets an explicit plus sign, so a bonus of 12.5 shows "+12.5"; type
        // 2 is a refund and its value is shown as it is. Any other type leaves both texts as the
        // freshly inflated layout has them.
        if (mBeanList.get(position).getType()==1){
            tvFetcher.setText("销售结算");
            tvIncome.setText("+"+mBeanList.get(position).getClerkBonus());
        }else if (mBeanList.get(position).getType()==2){
            tvFetcher.setText("退单结算");
            tvIncome.setText(""+mBeanList.get(position).getClerkBonus());
        }
        tvOrderNo.setText("订单号："+mBeanList.get(position).getOrderId());
        tvDate.setText(mBeanList.get(position).getCreateDate());
        return itemView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View headerView = inflater.inflate(R.layout.activity_income_list_header_layout, null);
        TextView tvDate = (TextView) headerView.findViewById(R.id.act_income_list_header_layout_tv_date);
        TextView tvIncomeFetcher = (TextView) headerView.findViewById(R.id.act_income_list_header_layout_tv_income_fetcher);
        TextView tvBackFetcher = (TextView) headerView.findViewById(R.id.act_income_list_header_layout_tv_back_fetcher);
        TextView tvIncome = (TextView) headerView.findViewById(R.id.act_income_list_header_layout_tv_income);
        // Header fields come from the row at this position, so rows of one group should carry the
        // same date and totals.
        tvDate.setText(mBeanList.get(position).getCheckRecord());
        tvIncomeFetcher.setText("销售结算 ¥ "+mBeanList.get(position).getSettleAmount());
        tvBackFetcher.setText("退单结算 ¥ "+mBeanList.get(position).getDeductAmount());
        tvIncome.setText(mBeanList.get(position).getIncomeAmount());
        return headerView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows returning the same id are grouped under one header.
        return mBeanList.get(position).getGroupId();
    }
}
