/*
 * Flattens a list of material categories into one ListView list, where each category adds one
 * header row with its type name followed by one row per material. getCount, getItem and
 * getItemViewType each walk the categories from the start to map a flat position to a header or a
 * material. Material rows hold an AnimShopButton capped at the stock number, and add events are
 * forwarded to a CallBackData set by the owner.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.MaterialsWareListOfEntity;
import com.obrevo.guest.utils.AnimShopButton;
import com.obrevo.guest.utils.IOnAddDelListener;

import java.util.List;

public class AllRecordBillAdapter extends BaseAdapter {

    /**
     * Despite its name, TYPE_ITEM marks a category header row, and CONTENT_ITEM marks a material
     * row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int CONTENT_ITEM = 1;
    private Context mContext;
    private List<MaterialsWareListOfEntity.DataBean.ListBean> mRecordContentList;
    private LayoutInflater mInflater;
    /**
     * Shared field written by every getItem call; it holds the offset of the last looked-up
     * position within its category.
     */
    private int categoryIndex;
    /**
     * Caches the views of one material row, stored as the row view's tag.
     */
    class RecordViewHolder {
        TextView mTv_bill_name;
        TextView mTv_bill_model;
        TextView mTv_bill_v;
        TextView mTv_bill_number;
        AnimShopButton mAsb_bill_record_content_item;
    }

    public AllRecordBillAdapter(Context context, List<MaterialsWareListOfEntity.DataBean.ListBean> recordContentList) {
        this.mRecordContentList = recordContentList;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The two types let ListView recycle header and material views separately, so a reused
     * convertView always has the layout and tag of its own type.
     */
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * One header plus the material count for each category; for example, categories with 2 and 3
     * materials give 3 + 4 = 7 rows.
     */
    public int getCount() {
        int count = 0;
        if (mRecordContentList != null) {
            for (MaterialsWareListOfEntity.DataBean.ListBean listBean : mRecordContentList) {
                count = count + 1 + listBean.getDataList().size();
            }
        }
        return count;
    }

    public Object getItem(int position) {
        // A position equal to getCount() passes this check, but then matches no category and
        // reaches the final return null.
        if (mRecordContentList == null || position < 0 || position > getCount()) {
            return null;
        }
        int count = 0;

        // With categories of 2 and 3 materials, position 4 gives categoryIndex 4 in the first
        // category (not below 3), then 4 - 3 = 1 in the second, which returns that category's
        // first material.
        for (MaterialsWareListOfEntity.DataBean.ListBean listBean : mRecordContentList) {
            int temp = listBean.getDataList().size() + 1;
            categoryIndex = position - count;

            Log.e("TAG", "categorindex==" + categoryIndex);
            Log.e("TAG", "position==" + position);
            if (categoryIndex < temp) {
                if (categoryIndex == 0) {
                    //categoryIndex为0时是这一段的header项
                    return listBean.getMaterialTypeName();
                } else {
                    return listBean.getDataList().get(categoryIndex - 1);
                }
            }
            //当count刚好等于temp,此时position--count=0,依然该获取header项
            count += temp;
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // The type decides which layout is inflated and whether getItem returns a String or a
        // DataListBean, so the casts below depend on it.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ITEM:
                if (convertView == null) {
                    // Headers use no view holder and look up their TextView on every bind.
                    convertView = mInflater.inflate(R.layout.bill_record_item_header, null);
                }
                TextView billRecordItemHeader = convertView.findViewById(R.id.tv_bill_record_item_header);
                billRecordItemHeader.setText((String) getItem(position));
                break;

            case CONTENT_ITEM:
                final RecordViewHolder holder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.bill_record_content_item, null);
                    holder = new RecordViewHolder();
                    holder.mTv_bill_name = convertView.findViewById(R.id.tv_bill_name);
                    holder.mTv_bill_model = convertView.findViewById(R.id.tv_bill_model);
                    holder.mTv_bill_v = convertView.findViewById(R.id.tv_bill_model_v);
                    holder.mTv_bill_number = convertView.findViewById(R.id.tv_bill_number);
                    holder.mAsb_bill_record_content_item = convertView.findViewById(R.id.asb_bill_record_content_item);
                    // Made visible once, when the row is inflated; recycled rows keep that state.
                    holder.mAsb_bill_record_content_item.setVisibility(View.VISIBLE);
                    convertView.setTag(holder);
                } else {
                    holder = (RecordViewHolder) convertView.getTag();
                }
                final MaterialsWareListOfEntity.DataBean.ListBean.DataListBean billListBean = (MaterialsWareListOfEntity.DataBean.ListBean.DataListBean) getItem(position);
                holder.mTv_bill_name.setText(billListBean.getMaterialName());
                holder.mTv_bill_model.setText(billListBean.getNum());
                holder.mTv_bill_v.setText("\u89c4\u683c\u578b\u53f7: " + billListBean.getSpecification());
                holder.mTv_bill_number.setText("\u5e93\u5b58: " + billListBean.getStoreNum());

                // The stock number caps how many units the button can add.
                holder.mAsb_bill_record_content_item.setMaxCount(billListBean.getStoreNum());
                // The listener is replaced on every bind, so it always captures the item and
                // position currently shown in this row.
                holder.mAsb_bill_record_content_item.setOnAddDelListener(new IOnAddDelListener() {
                    public void onAddSuccess(int number) {
                        if (callBackData != null) {
                            // The flat list position is passed as the id argument.
                            callBackData.addData(billListBean, number, position);
                        }
                        Log.e("TAG", "\u6052position==" + position);
                        Log.e("TAG", "position=" + categoryIndex);
                    }

                    // An add that fails, for example at the stock cap, reports the current number
                    // back to the owner through promptCallBack.
                    public void onAddFailed(int currentNumber, FailType failType) {
                        Log.e("TAG", "COUN");
                    if (callBackData != null) {
                            callBackData.promptCallBack(billListBean,
                                    currentNumber);
                        }
                    }

                    public void onDelSuccess(int currentNumber) {

                    }

                    public void onDelFaild(int currentNumber, FailType failType) {

                    }
                });
                break;
        }
        return convertView;
    }

    public int getItemViewType(int position) {
        // Out-of-range positions report type 0, the same value as a header.
        if (mRecordContentList == null || position < 0 || position > getCount()) {
            return 0;
        }
        int count = 0;
        for (MaterialsWareListOfEntity.DataBean.ListBean listBean : mRecordContentList) {
            int temp = listBean.getDataList().size() + 1;
            // A position is a header only when it equals a category's starting offset; with
            // categories of 2 and 3 materials, the headers are positions 0 and 3, and everything
            // else is CONTENT_ITEM.
            if (position - count == 0) {
                return TYPE_ITEM;
            }
            //当count刚好等于temp,此时position--count=0,依然该获取header项
            count += temp;
        }
        return CONTENT_ITEM;
    }


    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each row, which is what keeps header
        // rows from being clickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_ITEM;
    }


    /**
     * Implemented by the owner to receive add results from material rows.
     */
    public interface CallBackData {

        void addData(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean billListBean, int num, int id);

        void promptCallBack(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean billListBean, int num);

    }

    /**
     * Null until setCallBackData is called; every call through it is guarded by a null check.
     */
    CallBackData callBackData;

    public void setCallBackData(CallBackData callBackData) {
        this.callBackData = callBackData;
    }

}
