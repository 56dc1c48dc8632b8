/*
 * Lists bills for selection in one of two modes chosen by type: mode 0 binds pay items to the
 * pay-detail layout, and any other value binds community bill entities to a second layout with its
 * own holder. Taps, select-all and clear-all change the checked flags stored on the data objects
 * themselves, then total the checked amounts and count, report both to the registered listener and
 * redraw. getCount, getView and the totals all branch on the same type field, which setCheckItem
 * can overwrite. The listener must be registered before any selection call, since each one calls
 * it without a null check.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.NesCommunityEntity;
import com.obrevo.guest.entity.PropertyNeedPayInfoEntity;
import com.obrevo.guest.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PropertyNeedPayInfoDetailAdapter extends BaseAdapter {

    private Context context;
    private List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> list;
    /**
     * Mode switch: 0 means pay items from list, other values mean entities; read on every count,
     * bind and selection.
     */
    private int type;
    List<NesCommunityEntity> entities;

    /**
     * Entity-mode constructor: rows come from the entity list, and the pay-item list argument is
     * not kept.
     */
    public PropertyNeedPayInfoDetailAdapter(Context context, List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> list, int type,ArrayList<NesCommunityEntity>  bean) {
        this.context = context;
        this.entities=bean;
        this.type = type;
    }

    /**
     * Pay-item constructor: the entity list stays null, so only mode 0 shows rows for an instance
     * built this way, and getCount returns 0 in other modes.
     */
    public PropertyNeedPayInfoDetailAdapter(Context context, List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    /**
     * Toggles one row and republishes totals. In mode 0 a tap toggles, as a group, every item
     * sharing the tapped item's type: with item types 0, 0, 2 and none checked, tapping row 1
     * checks rows 0 and 1 and leaves row 2. In mode 2 only the tapped entity flips. Other modes
     * change no flag but still recompute totals from the entities.
     */
    public void setCheckItem(int position ,int type) {
        // Stored so that later count and bind calls follow the mode of this call.
        this.type =type;
        if (type ==0){
            if (list.get(position).isChecked()) {
                for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getType() == list.get(position).getType()) {
                    list.get(j).setChecked(false);
                }
            }
                list.get(position).setChecked(false);
            } else {
                for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getType() == list.get(position).getType()) {
                    list.get(j).setChecked(true);
                }
            }
                list.get(position).setChecked(true);
            }
        }else if (type ==2){
            if (entities.get(position).isStatue()){
                entities.get(position).setStatue(false);
            }else {
                entities.get(position).setStatue(true);
            }
        }
         // Totals are rebuilt from scratch over all rows rather than adjusted by the toggled
         // amount, so they match the checked flags after every call.
         double get =  0.00;
        int checkItemCount = 0;
        if (type ==0){
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    get += list.get(i).getAmount();
                    checkItemCount++;
                }
            }
        }else {
            for (int i = 0; i < entities.size(); i++) {
                if (entities.get(i).isStatue()) {
                    // Entity totals are parsed from text; a value that is not a number throws
                    // NumberFormatException before the listener is told.
                    get += Double.parseDouble(entities.get(i).getTotalMoney());
                    checkItemCount++;
                }
            }
        }

        mOnSelectItemsDataListener.onSelectItemsTotalAmount(String.valueOf(StringUtil.formatAmount(get)));
        // Mode 0 reports the checked count with a second count of 0 and no list; other modes pass
        // the checked count twice along with the entity list.
        if (type==0){
        mOnSelectItemsDataListener.onSelectItemsTotalCount(checkItemCount, 0,null);
        }else {
            mOnSelectItemsDataListener.onSelectItemsTotalCount(checkItemCount, checkItemCount,entities);
        }
        // Redraw so every visible checkbox is rebound from the flags just changed.
        notifyDataSetChanged();
    }

    /**
     * Checks every row in the current mode and reports the full total; with an empty list it
     * reports a count of 0 and the formatted zero sum.
     */
    public void setCheckAll() {
        int count = 0;
        double get = 0.00;
        if (type == 0) {
            for (int j = 0; j < list.size(); j++) {
                list.get(j).setChecked(true);
            }
            count = list.size();
            for (int j = 0; j < list.size(); j++) {
                get += list.get(j).getAmount();
            }
            mOnSelectItemsDataListener.onSelectItemsTotalAmount(String.valueOf(StringUtil.formatAmount(get)));
            mOnSelectItemsDataListener.onSelectItemsTotalCount(count, 0,null);
        } else {
            // Entity mode passes the entity list size as both counts, matching what setCheckItem
            // reports when every entity is checked.
            count = entities.size();
            for (int j = 0; j < entities.size(); j++) {
                entities.get(j).setStatue(true);
                get += Double.parseDouble(entities.get(j).getTotalMoney());
            }
            mOnSelectItemsDataListener.onSelectItemsTotalAmount(String.valueOf(StringUtil.formatAmount(get)));
            mOnSelectItemsDataListener.onSelectItemsTotalCount(count, entities.size(),entities);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every flag and reports a fixed "0.00" and count 0 without summing; entity mode still
     * passes the list so the receiver sees all entities unchecked.
     */
    public void setUnCheckAll() {
        if (type == 0) {
            for (int j = 0; j < list.size(); j++) {
                list.get(j).setChecked(false);
            }
            mOnSelectItemsDataListener.onSelectItemsTotalAmount("0.00");
            mOnSelectItemsDataListener.onSelectItemsTotalCount(0, 0,null);
        } else {
            for (int j = 0; j < entities.size(); j++) {
                entities.get(j).setStatue(false);
            }
            mOnSelectItemsDataListener.onSelectItemsTotalAmount("0.00");
            mOnSelectItemsDataListener.onSelectItemsTotalCount(0, 0,entities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (type ==0){
            // A null source yields zero rows rather than an exception.
            return list != null ? list.size() : 0;
        }else {
            return entities != null?entities.size():0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        // Each mode inflates its own layout and tags it with its own holder type, so the cast on a
        // recycled view relies on that view having been built in the same mode.
        if (type ==0){
            ViewHolder holder;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_property_need_pay_info_detail,
                        null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            fillValue(position, holder);
            return convertView;
        }else {
            NewsCommunityViewHolder holder;
            if (convertView != null) {
                holder = (NewsCommunityViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.news_community_item,
                        null);
                holder = new NewsCommunityViewHolder(convertView);
                convertView.setTag(holder);
            }
            setNewsDatas(position, holder);

            // The click listener is set on each bind, not only on inflation, because a recycled
            // row is reused at a new position and the captured position must follow it; the
            // current type is passed so the tap toggles in the active mode.
            holder.mLl_news_community.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheckItem(position ,type);
                }
            });
            return convertView;
        }
    }

    private void setNewsDatas(int position, NewsCommunityViewHolder holder) {
        // Guard for a position past the end of the entity list; such a row is returned with
        // whatever it showed before.
        if (position > entities.size() - 1) {
            return;
        }
        holder.mTv_news_community_billing_cycle.setText(entities.get(position).getStartTime() + "至" + entities.get(position).getEndTime());
        holder.mTv_news_community_cost_name.setText(entities.get(position).getTypeName());
        // Total cost is parsed and reformatted, so a non-numeric total throws here during the
        // bind.
        holder.mTv_news_community_total_cost.setText("¥" + StringUtil.formatAmount(Double.parseDouble(entities.get(position).getTotalMoney())));
        // Checkbox state is set both ways on each bind so recycled rows do not keep another
        // entity's check.
        if (entities.get(position).isStatue()) {
            holder.mCb_news_community.setChecked(true);
        } else {
            holder.mCb_news_community.setChecked(false);
        }

    }

    private void fillValue(final int position, ViewHolder holder) {
        try {
            holder.mTVPayName.setText(list.get(position).getPayTypeName());
            // A null price shows the 暂无 placeholder instead of an amount.
            holder.mTVPayPrice.setText(list.get(position).getPrice() == null ? "暂无" : "¥ " + list.get(position).getPrice());
            double amount = list.get(position).getAmount();
            holder.mTVPayAmount.setText("缴费金额：  ¥ " + StringUtil.formatAmount(amount));
            if (type==0){
                // Item types 0 and 1 are metered: previous and current readings are shown with
                // usage as their difference, e.g. readings 120 then 135 show a usage of 15.
                if (list.get(position).getType() == 0 || list.get(position).getType() == 1) {
                    holder.mLLPayLastNum.setVisibility(View.VISIBLE);
                    holder.mLLPayCurrentNum.setVisibility(View.VISIBLE);
                    holder.mLLPayUseNum.setVisibility(View.VISIBLE);
                    holder.mLLPrice.setVisibility(View.VISIBLE);
                    holder.mLLParkNum.setVisibility(View.GONE);
                    holder.mTVPayLastNum.setText(list.get(position).getLastNumber() + "");
                    holder.mTVPayCurrentNum.setText(list.get(position).getNumber() + "");
                    holder.mTVPayUseNum.setText((list.get(position).getNumber() - list.get(position).getLastNumber()) + "");
                    if (list.get(position).getLastYear() != null){  // 有上期年份时显示一段时间
                        // Months below 10 get a leading zero, so month 9 prints as 09 and month 12
                        // as 12.
                        String lastbMonth = list.get(position).getLastMonth() >= 10 ? "" + list.get(position).getLastMonth() : "0" + list.get(position).getLastMonth();
                        String bmonth = list.get(position).getMonth() >= 10 ? "" + list.get(position).getMonth() : "0" + list.get(position).getMonth();
                        holder.mTVPayPeriod.setText(list.get(position).getLastYear() + "-" + lastbMonth + " ~ " + list.get(position).getYear() + "-" + bmonth);
                    }else {                      //否则只显示当前月份
                        // Without a previous year the month is printed unpadded, so month 3
                        // appears as 3.
                        holder.mTVPayPeriod.setText(list.get(position).getYear() + "-" + list.get(position).getMonth());
                    }
                } else if (list.get(position).getType() == 2) {
                    holder.mLLPayLastNum.setVisibility(View.GONE);
                    holder.mLLPayCurrentNum.setVisibility(View.GONE);
                    holder.mLLPayUseNum.setVisibility(View.GONE);
                    holder.mLLPrice.setVisibility(View.VISIBLE);
                    holder.mLLParkNum.setVisibility(View.GONE);
                    holder.mTVPayPeriod.setText(list.get(position).getStartDate() + " ~ " + list.get(position).getEndDate());
                } else if (list.get(position).getType() == 3 || list.get(position).getType() == 4) {
                    holder.mLLPayLastNum.setVisibility(View.GONE);
                    holder.mLLPayCurrentNum.setVisibility(View.GONE);
                    holder.mLLPayUseNum.setVisibility(View.GONE);
                    holder.mLLPrice.setVisibility(View.GONE);
                    holder.mLLParkNum.setVisibility(View.VISIBLE);
                    holder.mTVParkNum.setText(list.get(position).getParkingNo());
                    holder.mTVPayPeriod.setText(list.get(position).getStartDate() + " ~ " + list.get(position).getEndDate());
                }
            }else if (type ==2){
                holder.mTVPayPeriod.setText(list.get(position).getStartDate()+"~"+list.get(position).getEndDate());
                // Both readings being 0 is taken as no meter, so all three reading rows are
                // hidden.
                if (list.get(position).getLastNumber()==0 && list.get(position).getNumber()==0){
                    holder.mLLPayLastNum.setVisibility(View.GONE);
                    holder.mLLPayCurrentNum.setVisibility(View.GONE);
                    holder.mLLPayUseNum.setVisibility(View.GONE);
                } else {
                    holder.mLLPayLastNum.setVisibility(View.VISIBLE);
                    holder.mLLPayCurrentNum.setVisibility(View.VISIBLE);
                    holder.mLLPayUseNum.setVisibility(View.VISIBLE);
                    holder.mTVPayLastNum.setText(list.get(position).getLastNumber()+"");
                    holder.mTVPayCurrentNum.setText(list.get(position).getNumber()+"");
                    holder.mTVPayUseNum.setText((list.get(position).getNumber()-list.get(position).getLastNumber())+"");
                }
                if (list.get(position).getParkingNo() !=null){
                    holder.mLLParkNum.setVisibility(View.VISIBLE);
                    holder.mTVParkNum.setText(list.get(position).getParkingNo());
                }else {
                    holder.mLLParkNum.setVisibility(View.GONE);
                }

            }
            // The checkbox mirrors the item's stored flag, which the selection methods change.
            if (list.get(position).isChecked()) {
                holder.mCBCheckItem.setChecked(true);
            } else {
                holder.mCBCheckItem.setChecked(false);
            }

        } catch (Exception e) {
            // A failure in any getter ends the bind at that point after printing the stack trace,
            // leaving later views unset.
            e.printStackTrace();
        }
    }

    /**
     * Registers the single receiver of totals; a later call replaces it.
     */
    public void setOnSelectItemsDataLitener(OnSelectItemsDataListener selectItemsDataLitener) {

        this.mOnSelectItemsDataListener = selectItemsDataLitener;
    }

    /**
     * Receives selection results after each tap, select-all or clear-all: the count of checked
     * rows, a second count that is 0 in mode 0, the entity list or null in mode 0, and the
     * formatted total amount.
     */
    public interface OnSelectItemsDataListener {

        void onSelectItemsTotalCount(int count, int count1,List<NesCommunityEntity> mEntities);

        void onSelectItemsTotalAmount(String amount);
    }

    private OnSelectItemsDataListener mOnSelectItemsDataListener;

    static class ViewHolder {
        LinearLayout mLLInfoDetail;
        TextView mTVPayName;
        TextView mTVPayPeriod;
        TextView mTVPayLastNum;
        TextView mTVPayCurrentNum;
        TextView mTVPayUseNum;
        TextView mTVPayPrice;
        TextView mTVPayAmount;
        TextView mTVParkNum;
        LinearLayout mLLPayLastNum;
        LinearLayout mLLPayCurrentNum;
        LinearLayout mLLPayUseNum;
        LinearLayout mLLPrice;
        LinearLayout mLLParkNum;
        CheckBox mCBCheckItem;

        ViewHolder(View view) {

            mLLInfoDetail = view.findViewById(R.id.item_property_need_pay_info_detail_ll);
            mTVPayName = view.findViewById(R.id.item_property_need_pay_info_detail_tv_name);
            mTVPayPeriod = view.findViewById(R.id.item_property_need_pay_info_detail_tv_period);
            mTVPayLastNum = view.findViewById(R.id.item_property_need_pay_info_detail_tv_last_num);
            mTVPayCurrentNum = view.findViewById(R.id.item_property_need_pay_info_detail_tv_current_num);
            mTVPayUseNum = view.findViewById(R.id.item_property_need_pay_info_detail_tv_use_num);
            mTVPayPrice = view.findViewById(R.id.item_property_need_pay_info_detail_tv_price);
            mTVPayAmount = view.findViewById(R.id.item_property_need_pay_info_detail_tv_amount);
            mTVParkNum = view.findViewById(R.id.item_property_need_pay_info_detail_tv_park_num);

            mLLPayLastNum = view.findViewById(R.id.item_property_need_pay_info_detail_ll_last_num);
            mLLPayCurrentNum = view.findViewById(R.id.item_property_need_pay_info_detail_ll_current_num);
            mLLPayUseNum = view.findViewById(R.id.item_property_need_pay_info_detail_ll_use_num);
            mLLPrice = view.findViewById(R.id.item_property_need_pay_info_detail_ll_price);
            mLLParkNum = view.findViewById(R.id.item_property_need_pay_info_detail_ll_park_num);

            mCBCheckItem = view.findViewById(R.id.item_property_need_pay_info_detail_cb);
        }

    }
    /**
     * Holder for entity-mode rows; the row layout is the tap target that toggles selection, and
     * the checkbox is set from the entity flag on each bind.
     */
    class NewsCommunityViewHolder {

        private LinearLayout mLl_news_community;
        private CheckBox mCb_news_community;
        private TextView mTv_news_community_cost_name;
        private TextView mTv_news_community_total_cost;
        private TextView mTv_news_community_billing_cycle;

        public NewsCommunityViewHolder(View view) {

            mLl_news_community = (LinearLayout) view.findViewById(R.id.ll_news_community);
            mCb_news_community = (CheckBox) view.findViewById(R.id.cb_news_community);
            mTv_news_community_cost_name = (TextView) view.findViewById(R.id.tv_news_community_cost_name);
            mTv_news_community_total_cost = (TextView) view.findViewById(R.id.tv_news_community_total_cost);
            mTv_news_community_billing_cycle = (TextView) view.findViewById(R.id.tv_news_community_billing_cycle);
        }
    }

}
