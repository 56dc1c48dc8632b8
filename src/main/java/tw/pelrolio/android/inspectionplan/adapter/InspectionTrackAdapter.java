/*
 * Shows a plan's inspection points as a vertical track, with one row per point giving its name and
 * address. The trackType set through setTrackType chooses how rows are coloured. In mode 0 every
 * point is grey. In any other mode, an unscanned point is grey, a point scanned in order is green,
 * and a point scanned while any earlier point is still unscanned is yellow. setTrackType does not
 * refresh the list, so it should be called before setList, and tapped points go to the CallBack.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionTrackNewBinding;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;

public class InspectionTrackAdapter extends RecyclerView.Adapter<DataBindViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<InspectionPlanPointBean> list;
    private CallBack callBack;
    /**
     * Defaults to 0, so until setTrackType is called every row is drawn in the untracked grey
     * style.
     */
    private int trackType = 0;

    public InspectionTrackAdapter(Context context, CallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<InspectionPlanPointBean> list) {
        // A null argument becomes an empty list, and a non-null list is kept by reference.
        this.list = list == null ? new ArrayList<InspectionPlanPointBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * @param trackType 1为有轨迹的路线，0为无轨迹的路线
     */
    public void setTrackType(int trackType) {
        // No refresh happens here; rows already shown keep their old colours until the next
        // notify.
        this.trackType = trackType;
    }


    @Override
    public DataBindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemInspectionTrackNewBinding binding = DataBindingUtil
                .inflate(mInflater, R.layout.item_inspection_track_new, parent, false);
        DataBindViewHolder holder = new DataBindViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(DataBindViewHolder holder, int position) {
        ItemInspectionTrackNewBinding binding = (ItemInspectionTrackNewBinding) holder.getBinding();
        // list stays null until setList, but getItemCount then returns 0, so this is not reached
        // before that.
        final InspectionPlanPointBean planPointBean = list.get(position);
        if (planPointBean != null) {
            // 填充数据
            binding.tvTitleSchedule
                    .setText(planPointBean.getPointName() + "(" + planPointBean.getPointAddress()
                            + ")");

            //0为无轨迹的路线，1为有轨迹的路线 颜色状态的确定

            if (trackType == 0) {
                // In untracked mode the scan time is hidden, so its text colour is not reset here.
                binding.tvScanTime.setVisibility(View.GONE);
                binding.pointGreen.setVisibility(View.GONE);
                binding.pointYellow.setVisibility(View.GONE);
                binding.pointNocolor.setVisibility(View.VISIBLE);
                binding.viewNotBegin
                        .setBackgroundColor(
                                ContextCompat.getColor(mContext, R.color.color_track_undo));
                binding.tvTitleSchedule
                        .setTextColor(ContextCompat.getColor(mContext, R.color.color_track_undo));

            } else { //有轨迹判断巡检点状态
                // Any trackType other than 0 reaches this branch, not only 1.
                if (BaseUtils.isEmpty(planPointBean.getScanTime())) { //扫码时间为空,该点位为未巡检
                    binding.tvScanTime.setVisibility(View.GONE);
                    binding.pointGreen.setVisibility(View.GONE);
                    binding.pointYellow.setVisibility(View.GONE);
                    binding.pointNocolor.setVisibility(View.VISIBLE);
                    binding.viewNotBegin
                            .setBackgroundColor(
                                    ContextCompat.getColor(mContext, R.color.color_track_undo));
                    binding.tvTitleSchedule.setTextColor(
                            ContextCompat.getColor(mContext, R.color.color_track_undo));
                } else { //扫码时间不为空算两种颜色--处理顺序状态
                    binding.tvScanTime.setVisibility(View.VISIBLE);
                    binding.tvScanTime.setText(
                            planPointBean.getScanTime() + "    " + planPointBean.getScanUserName());
                    //之前的点位有未扫码的，则该点位超出顺序
                    boolean isExceedOrder = false;
                    // Each bind scans every earlier point, so binding row n costs n lookups. For
                    // example, if point 0 is scanned, point 1 is not and point 2 is scanned, then
                    // point 2 is yellow; once point 1 is scanned and the list is set again, point
                    // 2 turns green.
                    for (int i = 0; i < position; i++) {
                        if (BaseUtils.isEmpty(list.get(i).getScanTime())) {
                            isExceedOrder = true;
                        }
                    }
                    if (isExceedOrder) {
                        binding.pointGreen.setVisibility(View.GONE);
                        binding.pointYellow.setVisibility(View.VISIBLE);
                        binding.pointNocolor.setVisibility(View.GONE);
                        binding.viewNotBegin.setBackgroundColor(
                                ContextCompat.getColor(mContext, R.color.color_track_yellow));
                        binding.tvTitleSchedule.setTextColor(
                                ContextCompat.getColor(mContext, R.color.color_track_yellow));
                        binding.tvScanTime.setTextColor(
                                ContextCompat.getColor(mContext, R.color.color_track_yellow));
                    } else {
                        binding.pointGreen.setVisibility(View.VISIBLE);
                        binding.pointYellow.setVisibility(View.GONE);
                        binding.pointNocolor.setVisibility(View.GONE);
                        binding.viewNotBegin
                                .setBackgroundColor(
                                        ContextCompat.getColor(mContext, R.color.color_track_green));
                        binding.tvTitleSchedule.setTextColor(
                                ContextCompat.getColor(mContext, R.color.color_track_green));
                        binding.tvScanTime.setTextColor(
                                ContextCompat.getColor(mContext, R.color.color_track_green));
                    }
                }

            }

            binding.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // callBack is called without a null check, so the constructor needs a non-null
                    // callback.
                    callBack.onItemClick(planPointBean);
                }
            });
        }
        // Applies the pending binding changes immediately, before the recycled row is shown again.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }


    public interface CallBack {

        void onItemClick(InspectionPlanPointBean planPointBean);
    }
}
