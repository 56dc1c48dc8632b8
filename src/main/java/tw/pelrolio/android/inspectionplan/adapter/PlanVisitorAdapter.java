/*
 * Lists plan visit records, with one data-bound row per bean showing the plan name, its
 * begin-to-end time range, the scan time and the scanning user's name. setList replaces the rows
 * and addList appends more, each followed by a full rebind.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.bean.PlanVisitorBean;
import tw.pelrolio.android.inspectionplan.databinding.ItemPlanVisitorBinding;

public class PlanVisitorAdapter extends RecyclerView.Adapter<DataBindViewHolder> {

    private LayoutInflater inflater;
    private List<PlanVisitorBean> mList;
    private Context mContext;

    public PlanVisitorAdapter(Context context)
    {
        mContext = context;
        // Starts empty so getItemCount and addList work before setList is called.
        mList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }
    public void setList(List<PlanVisitorBean> list) {
        mList = list == null ? new ArrayList<PlanVisitorBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Appends into whichever list object setList last stored, or the constructor's list, so that
     * list must accept additions; a null argument adds nothing but still rebinds.
     */
    public void addList(List<PlanVisitorBean> list) {
        List<PlanVisitorBean> visitorBeans = list == null ? new ArrayList<PlanVisitorBean>() : list;
        mList.addAll(visitorBeans);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DataBindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPlanVisitorBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_plan_visitor, parent, false);
        DataBindViewHolder holder = new DataBindViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DataBindViewHolder holder, int position) {
        ItemPlanVisitorBinding binding = (ItemPlanVisitorBinding) holder.getBinding();
        PlanVisitorBean bean = mList.get(position);
        if(bean != null)
        {
            binding.tvTitle.setText(bean.getPlanName());
            // Joins the two times with 至, e.g. begin A and end B show "A至B".
            binding.tvTime.setText(bean.getBeginTime() + "至" + bean.getEndTime());
            binding.tvScanTime.setText(bean.getScanTime());
            binding.tvScanName.setText(bean.getScanUserName());
            // Always cleared, so a recycled row never keeps incident text from an earlier item.
            binding.tvIncidentContent.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // mList is never null here, since the constructor and both setters always assign a list.
        return mList.size();
    }
}
