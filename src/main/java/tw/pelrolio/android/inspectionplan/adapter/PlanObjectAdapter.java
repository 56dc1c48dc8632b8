/*
 * Shows an inspection plan's check standards as a selectable list, with one data-bound row per
 * standard showing a running number, the score, a result mark and a selection icon. The caller
 * supplies the list through setData and enables selection with setScan; until then a row tap only
 * shows a toast asking the user to scan the QR code first. Row taps, onSelectAll and the guide
 * button report to the optional OnClickListener. Each selection change passes it the whole list so
 * the caller can recount, while isSelectAll reads the same checked flags back.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.databinding.ItemPlanObjectBinding;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;

/**
 * @describe 计划标准
 */

public class PlanObjectAdapter extends RecyclerView.Adapter<DataBindViewHolder> {

    /**
     * Host callback: onClick receives the entire backing list after any checked flag changes, and
     * onGuideActivity receives the tapped standard's sysStandId.
     */
    public interface OnClickListener{
        void onClick(List<InspectionPlanObjectStandardBean> list);
        void onGuideActivity(String standId);
    }
    private Context mContext;
    /**
     * Gate for toggling rows; it is false from construction until setScan(true) and is read at tap
     * time rather than bind time, so changing it needs no rebind.
     */
    private boolean isScan;
    private LayoutInflater mInflater;
    /**
     * Stays null until setData is called; getItemCount and both selection methods treat null as no
     * rows.
     */
    private List<InspectionPlanObjectStandardBean> mList;
    private final OnClickListener mOnClickListener;

    public PlanObjectAdapter(Context context)
    {
        this(context,null);
    }
    public PlanObjectAdapter(Context context, OnClickListener listener)
    {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // May be null, in which case selection still changes the beans but every callback is
        // skipped and the guide button does nothing.
        mOnClickListener = listener;
        isScan = false;
    }

    public void setScan(boolean scan) {
        isScan = scan;
    }

    public void setData(List<InspectionPlanObjectStandardBean> list) {
        // A null argument becomes an empty list; otherwise the caller's list object is kept, so
        // checked-flag changes land in the caller's beans too.
        mList = list == null ? new ArrayList<InspectionPlanObjectStandardBean>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DataBindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_plan_object, parent, false);
        DataBindViewHolder holder = new DataBindViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DataBindViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always inflates item_plan_object, whose
        // generated binding class is ItemPlanObjectBinding.
        final ItemPlanObjectBinding binding = (ItemPlanObjectBinding) holder.getBinding();
        final InspectionPlanObjectStandardBean planObjectBean = mList.get(position);
        if(planObjectBean != null)
        {
            // Numbers rows from 1, e.g. position 0 with name A gives "1、A".
            binding.tvObjName.setText((position+1)+ "、" + planObjectBean.getObjName());
            // Appends the standard score in brackets with 分, e.g. standard X with score 5 gives
            // "X(5分)".
            binding.tvPlanObjectContent.setText(planObjectBean.getCheckStandard() +  "(" + planObjectBean.getStandardScore() + "分)");

            // The result icon appears only once a checkResult is recorded; a score equal to or
            // above the standard score shows the pass image, e.g. 5 of 5 passes and 4 of 5 fails.
            if(!BaseUtils.isEmpty(planObjectBean.getCheckResult()))
            {
                binding.ivPlanObjectResult.setVisibility(View.VISIBLE);
                if(planObjectBean.getScore() >= planObjectBean.getStandardScore())
                    binding.ivPlanObjectResult.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.inspection_plan_item_true));
                else
                    binding.ivPlanObjectResult.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.inspection_plan_item_false));
            }else {binding.ivPlanObjectResult.setVisibility(View.GONE);}

            if(planObjectBean.isChecked())
                binding.ivPlanObjectSelect.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.inspection_plan_selected));
            else
                binding.ivPlanObjectSelect.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.inspection_plan_unselected));
            binding.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before scanning, the tap shows the "please scan the QR code first" toast and
                    // leaves the flag unchanged.
                    if(!isScan)
                    {
                        Toast.makeText(mContext,"请先扫描二维码",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    planObjectBean.setChecked(!planObjectBean.isChecked());
                    if(mOnClickListener != null)
                        mOnClickListener.onClick(mList);
                    // Rebinds every row so the selection icon reflects the toggled flag.
                    notifyDataSetChanged();
                }
            });
            // The guide button ignores isScan, so it works before scanning.
            binding.imGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnClickListener != null)
                        mOnClickListener.onGuideActivity(planObjectBean.getSysStandId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Sets every non-null bean to isAll regardless of isScan, then notifies the listener once and
     * rebinds; nothing happens if setData was never called.
     */
    public void onSelectAll(boolean isAll) {
        if(mList == null)
            return;
        for (InspectionPlanObjectStandardBean bean : mList) {
            if(bean!=null)
                bean.setChecked(isAll);
        }
        if(mOnClickListener != null)
            mOnClickListener.onClick(mList);
        notifyDataSetChanged();
    }

    /**
     * Returns true when no non-null bean is unchecked, so an empty list, or one holding only
     * nulls, counts as all selected, while an unset list returns false.
     */
    public boolean isSelectAll() {
        if(mList == null)
            return false;
        boolean isAll = true;
        for (InspectionPlanObjectStandardBean bean : mList) {
            if(bean!=null && !bean.isChecked())
            {
                isAll = false;
                break;
            }
        }
        return isAll;
    }
}
