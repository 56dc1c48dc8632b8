/*
 * Shows an inspection plan's points as rows of status checks: scanned, photographed, registered,
 * unqualified, incident raised and complete. Each status is a compound drawable on its text view,
 * picked from two shared checked and unchecked icons. The photo, registration and unqualified
 * marks show checked only once the point is scanned. The incident mark does not depend on
 * scanning, and the complete mark is always drawn unchecked. Buttons for scan, camera, incident
 * and complete, plus the row itself, hand the point bean to an optional
 * UnCompletePointClickListener, which does the work; the adapter only renders what setList
 * supplied.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionPlanUncompletePointBinding;
import tw.pelrolio.android.inspectionplan.utils.ScreenUtils;

/**
 * @describe 计划定点完成情况列表Adapter
 */

public class UnCompletePointAdapter extends RecyclerView.Adapter<DataBindViewHolder> {

    /**
     * Each method receives the bean of the row whose control was tapped; the adapter changes no
     * state itself when these fire.
     */
    public interface UnCompletePointClickListener {
        void onScanClick(InspectionPlanPointBean inspectionPlanPointBean);
        void onCameraClick(InspectionPlanPointBean inspectionPlanPointBean);
        void onIncidentClick(InspectionPlanPointBean inspectionPlanPointBean);
        void onCompleteClick(InspectionPlanPointBean inspectionPlanPointBean);
        void onItemClick(InspectionPlanPointBean inspectionPlanPointBean);
    }

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Null until setList is called; getItemCount reports 0 meanwhile.
     */
    private List<InspectionPlanPointBean> mList;

    /**
     * Both drawables are created once and reused by every row and status text view.
     */
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    private UnCompletePointClickListener mListener;

    public UnCompletePointAdapter(Context context)
    {
        // Without a listener, every button and row tap is ignored.
        this(context, null);
    }
    public UnCompletePointAdapter(Context context, UnCompletePointClickListener listener)
    {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        checkedDrawable = ContextCompat.getDrawable(mContext, R.mipmap.inspection_plan_selected);
        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws with the drawable's existing bounds; here that is a 20dp square converted to
        // pixels for the device density.
        checkedDrawable.setBounds(0, 0, ScreenUtils.dip2px(mContext, 20), ScreenUtils.dip2px(mContext, 20));
        uncheckedDrawable = ContextCompat.getDrawable(mContext, R.mipmap.inspection_plan_unselected);
        uncheckedDrawable.setBounds(0, 0, ScreenUtils.dip2px(mContext, 20), ScreenUtils.dip2px(mContext, 20));
        mListener = listener;
    }


    public void setList(List<InspectionPlanPointBean> list) {
        mList = list == null ? new ArrayList<InspectionPlanPointBean>(): list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DataBindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_inspection_plan_uncomplete_point, parent, false);
        DataBindViewHolder holder = new DataBindViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DataBindViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always inflates
        // item_inspection_plan_uncomplete_point.
        ItemInspectionPlanUncompletePointBinding binding = (ItemInspectionPlanUncompletePointBinding) holder.getBinding();
        final InspectionPlanPointBean inspectionPlanPointBean = mList.get(position);
        // A null entry skips all view updates and listener wiring, so the row keeps what its
        // holder showed before.
        if(inspectionPlanPointBean != null)
        {
            //设置定点名字和地址
            binding.tvPointName.setText(inspectionPlanPointBean.getPointName() + " (" + inspectionPlanPointBean.getPointAddress() + ")");
            //定点重要程度
            if(inspectionPlanPointBean.getIsMustCheck() == 1)
                binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.inspection_plan_must));
            else
                binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.inspection_plan_simple));
            //扫描情况
            if(inspectionPlanPointBean.isScan())
                binding.tvScan.setCompoundDrawables(checkedDrawable, null, null, null);
            else
                binding.tvScan.setCompoundDrawables(uncheckedDrawable,null,null,null);
            // Listeners are reset on every bind, so a recycled holder reports this position's
            // bean, captured through the final local.
            binding.ivScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null)
                        mListener.onScanClick(inspectionPlanPointBean);
                }
            });

            //拍照状况
            if(inspectionPlanPointBean.isScan() && inspectionPlanPointBean.hasFile())
                binding.tvCamera.setCompoundDrawables(checkedDrawable,null,null,null);
            else
                binding.tvCamera.setCompoundDrawables(uncheckedDrawable,null,null,null);
            // The camera mark above is checked only when the point is both scanned and has a file;
            // the button itself fires whatever the state.
            binding.ivCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null)
                        mListener.onCameraClick(inspectionPlanPointBean);
                }
            });

            //登记情况
            if(inspectionPlanPointBean.isScan() && inspectionPlanPointBean.isRegist())
                binding.tvRegist.setCompoundDrawables(checkedDrawable, null, null, null);
            else
                binding.tvRegist.setCompoundDrawables(uncheckedDrawable, null, null, null);

            //不合格状况
            if(inspectionPlanPointBean.isScan() && inspectionPlanPointBean.hasUnQualified())
                binding.tvUnQualified.setCompoundDrawables(checkedDrawable, null, null, null);
            else
                binding.tvUnQualified.setCompoundDrawables(uncheckedDrawable, null, null, null);

            //发起事件情况
            if(inspectionPlanPointBean.isIncident())
                binding.tvIncident.setCompoundDrawables(checkedDrawable, null, null, null);
            else
                binding.tvIncident.setCompoundDrawables(uncheckedDrawable, null, null, null);
            // The registration and unqualified marks above likewise require a scan, but the
            // incident mark follows isIncident alone; the incident button is always wired.
            binding.btnIncident.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null)
                        mListener.onIncidentClick(inspectionPlanPointBean);
                }
            });

            //完成情况
            binding.btnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null)
                        mListener.onCompleteClick(inspectionPlanPointBean);
                }
            });
            // The completion mark is drawn unchecked on every bind, whatever the bean holds; only
            // the listener's onCompleteClick reacts to the complete button.
            binding.tvComplete.setCompoundDrawables(uncheckedDrawable,null,null,null);

            // A tap elsewhere on the row container reports onItemClick with the same bean.
            binding.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener!=null)
                        mListener.onItemClick(inspectionPlanPointBean);
                }
            });
        }
        // Runs even for a null entry and applies any pending data-binding expressions at once, so
        // the row shows current values before RecyclerView lays it out.
        binding.executePendingBindings();
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

}
