/*
 * Shows a plan's incidents as RecyclerView rows from the item_inspection_plan_incident layout,
 * with number, report type, region, type name, content and a text label for the emergency degree.
 * setList replaces the data and refreshes every row. Rows have no click handling.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanIncidentBean;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionPlanIncidentBinding;

public class PlanIncidentAdapter extends RecyclerView.Adapter<DataBindViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<InspectionPlanIncidentBean> list;

    public void setList(List<InspectionPlanIncidentBean> list) {
        // A null argument becomes an empty list, so getItemCount never sees null.
        this.list = list == null ? new ArrayList<InspectionPlanIncidentBean>() : list;
        notifyDataSetChanged();
    }

    public PlanIncidentAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Starts empty, so the list can be shown before setList is called.
        list = new ArrayList<>();
    }

    @NonNull
    @Override
    public DataBindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(mInflater,
                R.layout.item_inspection_plan_incident, parent, false);
        DataBindViewHolder viewHolder = new DataBindViewHolder(binding.getRoot());
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataBindViewHolder holder,  int position) {
        ItemInspectionPlanIncidentBinding binding = (ItemInspectionPlanIncidentBinding) holder
                .getBinding();
        final InspectionPlanIncidentBean incidentBean = list.get(position);
        if (incidentBean != null) {
            //调试输出
            Log.e("加载的数据", incidentBean.toString());

            binding.tvIncidentNum.setText(incidentBean.getIncidentNum());
            binding.tvIncidentStatus.setText(incidentBean.getReportType());
            binding.tvIncidentArea.setText(incidentBean.getRegionalName());
            binding.tvIncidentType.setText(incidentBean.getTypeName());
            // Defaults to an empty string, so a degree outside 1 to 3 clears the label instead of
            // keeping the text of a recycled row.
            String state = "";
            switch (incidentBean.getEmergencyDegree()) {
                case 1:
                    state = "一般";
                    break;
                case 2:
                    state = "紧急";
                    break;
                case 3:
                    state = "非常紧急";
                    break;
                default:
                    break;
            }
            binding.tvState.setText(state);
            binding.tvContent.setText(incidentBean.getIncidentContent());

        }
        // Applies the pending binding changes now, so the recycled row shows the new incident
        // before it is drawn.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
