/*
 * Shows a list of inspection points as data-bound rows in a RecyclerView. setList stores the list
 * and refreshes the view. onBindViewHolder then fills each row with the point's name, scan time,
 * three counters and an icon chosen by the must-check flag. Row clicks go to an optional
 * CompletePointClickListener, which gets only the clicked view and not the position or the bean.
 * Rows are built through DataBindViewHolder: the binding is stored at creation and cast back to
 * ItemInspectionPlanCompletePointBinding at bind time.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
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
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionPlanCompletePointBinding;

public class CompletePointAdapter extends RecyclerView.Adapter<DataBindViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private CompletePointClickListener mListener;
    /**
     * Stays null until setList is first called, and getItemCount reports 0 in that case, so
     * onBindViewHolder is never reached with a null list.
     */
    private List<InspectionPlanPointBean> list;

    public CompletePointAdapter(Context context) {
        this(context, null);
    }

    public CompletePointAdapter(Context context, CompletePointClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    public void setList(List<InspectionPlanPointBean> list) {
        // A null argument becomes an empty list; any other list is kept by reference, not copied,
        // so later changes to it need another setList or notify call.
        this.list = list == null ? new ArrayList<InspectionPlanPointBean>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DataBindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInspectionPlanCompletePointBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_inspection_plan_complete_point, parent, false);
        DataBindViewHolder dataBindViewHolder = new DataBindViewHolder(binding.getRoot());
        dataBindViewHolder.setBinding(binding);
        return dataBindViewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DataBindViewHolder holder, int position) {
        ItemInspectionPlanCompletePointBinding binding = (ItemInspectionPlanCompletePointBinding) holder.getBinding();
        InspectionPlanPointBean bean = list.get(position);
        if (bean != null) {
            binding.tvTitle.setText(bean.getPointName());
            // Only the value 1 selects the must-check icon; any other value, including 0, gets the
            // simple icon.
            if (bean.getIsMustCheck() == 1) {
                binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.inspection_plan_must));
            } else {
                binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.inspection_plan_simple));
            }
            binding.tvTime.setText(bean.getScanTime());
            // Appending "" turns each value into a String before it reaches setText.
            binding.tvIncidentBelowGrade.setText(bean.belowGradeSum() + "");
            binding.tvPublish.setText(bean.standardSource() + "");
            binding.tvIncidentSum.setText(bean.getIncidentSum() + "");
        }
        // A new listener is attached on every bind, so recycled rows always carry a current one;
        // with no listener set, clicks do nothing.
        binding.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v);
                }
            }
        });
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list; otherwise the list size.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public interface CompletePointClickListener {
        void onItemClick(View v);
    }
}
