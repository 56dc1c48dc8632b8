/*
 * Shows inspection plans as RecyclerView rows built from the item_inspection_plan data-binding
 * layout. Each row has the plan name, its time range, a three-step state indicator and counts of
 * checked points. setList supplies the data and refreshes every row. setIsReformPlan hides the
 * points and state sections, but it only affects rows bound after it is called. The checked and
 * unchecked drawables are loaded once in the constructor and shared by all rows, and row taps go
 * to the optional listener.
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
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionPlanBinding;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.ScreenUtils;

public class InspectionPlanAdapter extends RecyclerView.Adapter<DataBindViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<InspectionPlanBean> mList;
    private InspectionPlanClickListener mListener;
    /**
     * Both drawables get explicit 20dp bounds because setCompoundDrawables, unlike its
     * WithIntrinsicBounds variant, draws with whatever bounds the drawable already has; without
     * them the icons would not appear at the intended size.
     */
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private boolean isReformPlan;

    public InspectionPlanAdapter(Context context) {
        // With a null listener, rows still bind, and taps are ignored because onClick checks
        // mListener first.
        this(context, null);
    }

    public InspectionPlanAdapter(Context context, InspectionPlanClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        checkedDrawable = ContextCompat.getDrawable(mContext, R.mipmap.checked);
        checkedDrawable.setBounds(0, 0,
                ScreenUtils.dip2px(mContext, 20), ScreenUtils.dip2px(mContext, 20));
        uncheckedDrawable = ContextCompat.getDrawable(mContext, R.mipmap.unchecked);
        uncheckedDrawable.setBounds(0, 0,
                ScreenUtils.dip2px(mContext, 20), ScreenUtils.dip2px(mContext, 20));

        mListener = listener;
        isReformPlan = false;
    }

    public void setList(List<InspectionPlanBean> list) {
        // A null argument becomes an empty list, so onBindViewHolder and getItemCount never see
        // null after this call. A non-null list is kept by reference, so later outside changes to
        // it only show after another notify.
        mList = list == null ? new ArrayList<InspectionPlanBean>() : list;
        notifyDataSetChanged();
    }

    public void setIsReformPlan(boolean reformPlan) {
        // This does not call notifyDataSetChanged, so call it before setList or refresh the
        // adapter yourself afterwards.
        isReformPlan = reformPlan;
    }

    @NonNull
    @Override
    public DataBindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_inspection_plan,
                parent, false);
        DataBindViewHolder viewHolder = new DataBindViewHolder(binding.getRoot());
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull DataBindViewHolder holder, int position) {
        ItemInspectionPlanBinding binding = (ItemInspectionPlanBinding) holder.getBinding();
        // getItemCount returns 0 while mList is null, so this is only reached after setList has
        // supplied a list.
        final InspectionPlanBean inspectionPlanBean = mList.get(position);
        if (inspectionPlanBean != null) {

            // Both branches set visibility explicitly because holders are recycled, and a row
            // could otherwise keep the state of the item it showed before.
            if (isReformPlan) {
                binding.llPlanPoints.setVisibility(View.GONE);
                binding.llPlanState.setVisibility(View.GONE);
            } else {
                binding.llPlanPoints.setVisibility(View.VISIBLE);
                binding.llPlanState.setVisibility(View.VISIBLE);
            }

            //巡检计划名称
            binding.tvPlanName.setText(
                    BaseUtils.isEmpty(inspectionPlanBean.getPlanName()) ? "无"
                            : inspectionPlanBean.getPlanName());
            //巡检时间
            binding.tvPlanDate.setText(inspectionPlanBean.getBeginTime()
                    + "至" + inspectionPlanBean.getEndTime());
            //计划状态
            if (inspectionPlanBean.getPlanState() >= 0) {
                // The three indicators light up cumulatively. A state of 1 checks the first two
                // and leaves the third unchecked, and any negative state leaves all three
                // unchecked.
                binding.tvPlanStatusUnstart.setCompoundDrawables(null, null, checkedDrawable, null);
                binding.tvPlanStatusUnstart.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_blue));
            } else {
                binding.tvPlanStatusUnstart.setCompoundDrawables(null, null, uncheckedDrawable,
                        null);
                binding.tvPlanStatusUnstart.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_color));
            }
            if (inspectionPlanBean.getPlanState() >= 1) {
                binding.tvPlanStatusDoing.setCompoundDrawables(null, null, checkedDrawable, null);
                binding.tvPlanStatusDoing.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_blue));
            } else {
                binding.tvPlanStatusDoing.setCompoundDrawables(null, null, uncheckedDrawable, null);
                binding.tvPlanStatusDoing.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_color));
            }
            if (inspectionPlanBean.getPlanState() >= 2) {
                binding.tvPlanStatusCompleted.setCompoundDrawables(null, null, checkedDrawable,
                        null);
                binding.tvPlanStatusCompleted.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_blue));
            } else {
                binding.tvPlanStatusCompleted.setCompoundDrawables(null, null, uncheckedDrawable,
                        null);
                binding.tvPlanStatusCompleted.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_color));
            }
            //巡检点
            int selective = inspectionPlanBean.selective();
            float percent = (float) inspectionPlanBean.getOtherPointPercentage() / 100;//入库时百分数,计用时除以100.00f
            final int mustCount = inspectionPlanBean.getMustCheckPointCount();
            binding.tvMustCheckPoint.setText("(已查"
                    + inspectionPlanBean.getCompleteMustCheckPointCount() + "/总数" + mustCount + ")");
            // Red while fewer mandatory points are done than the total, green otherwise, which
            // includes a total of 0.
            if (inspectionPlanBean.getCompleteMustCheckPointCount() < mustCount) {
                binding.tvMustCheckPoint.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_fail));
            } else {
                binding.tvMustCheckPoint.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_success));
            }
            // Rounds selective * percent up to a whole count. An exact product is kept, and one
            // with a fractional part is truncated and then increased by one. For example, 10
            // points at 40% gives 4.0, which stays 4, and 0 optional points always gives 0.
            int otherRequired = (int) (selective * percent
                    % 1.0f == 0.0f ? selective * percent
                    : (int) (selective * percent) + 1);
            binding.tvOtherCheckPoint.setText(
                    "(已查" + inspectionPlanBean.getCompleteOtherCheckPointCount() + "/应查"
                            + otherRequired + "/总数" + selective + ")");
            // The color threshold uses the same rounded-up count as the text above. For example,
            // 7 points at 50% (3.5) requires 4, and 7 points at 30% (2.1) requires 3.
            if (inspectionPlanBean.getCompleteOtherCheckPointCount() < otherRequired) {
                binding.tvOtherCheckPoint.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_fail));
            } else {
                binding.tvOtherCheckPoint.setTextColor(
                        ContextCompat.getColor(mContext, R.color.text_success));
            }

            // A new listener is set on every bind and captures this row's bean, so a recycled
            // holder reports the item it currently shows.
            binding.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(inspectionPlanBean);
                    }
                }
            });
        }
        // Applies the pending binding changes now, so the row is laid out with its new content
        // before it is drawn.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface InspectionPlanClickListener {

        void onItemClick(InspectionPlanBean inspectionPlanBean);
    }
}
