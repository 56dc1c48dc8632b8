/*
 * Shows reform records as RecyclerView rows from the item_inspection_reform layout: plan name,
 * time span, number, master name and a deal-state label. setmList replaces the data and addList
 * appends to it, and both refresh every row. Tapping a row passes its bean to the CallBack given
 * to the constructor.
 */
package tw.pelrolio.android.inspectionplan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.bean.InspectionReformBean;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionReformBinding;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;

/*
我的整改列表通用adapter
 */
public class InspectionReformAdapter extends RecyclerView.Adapter<DataBindViewHolder> {

    private List<InspectionReformBean> mList;
    private CallBack mCallBack;
    private Context mContext;


    public InspectionReformAdapter(Context mContext, CallBack callBack) {
        this.mContext = mContext;
        this.mCallBack = callBack;
        // Starting with an empty list lets getItemCount and addList work before any setmList call.
        mList = new ArrayList<>();
    }

    public void setmList(List<InspectionReformBean> list) {
        // The list is held by reference, so a later addList appends into the same list object the
        // caller passed here.
        mList = list == null ? new ArrayList<InspectionReformBean>() : list;
        notifyDataSetChanged();
    }

    public void addList(List<InspectionReformBean> list) {
        List<InspectionReformBean> templist = list == null ? new ArrayList<InspectionReformBean>()
                : list;
        // Appends and then refreshes the whole list instead of notifying only the inserted range.
        mList.addAll(templist);
        notifyDataSetChanged();
    }


    @Override
    public DataBindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView adds it to the parent
        // itself.
        ItemInspectionReformBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(mContext), R.layout.item_inspection_reform, parent,
                        false);
        DataBindViewHolder viewHolder = new DataBindViewHolder(binding.getRoot());
        viewHolder.setBinding(binding);

        return viewHolder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(DataBindViewHolder holder, int position) {
        ItemInspectionReformBinding binding = (ItemInspectionReformBinding) holder.getBinding();
        // 填充数据
        final InspectionReformBean reformBean = mList.get(position);
        if (reformBean != null) {
            // An empty plan name shows the placeholder "无", and an empty master name shows a
            // blank.
            binding.tvTitle.setText(BaseUtils.isEmpty(reformBean.getPlanName()) ? "无"
                    : reformBean.getPlanName());
            binding.tvPlanTime.setText(reformBean.getBeginTime() + "至" + reformBean.getEndTime());
            binding.tvIncidentNum.setText(reformBean.getNumber()); //事件编号
            binding.tvNam.setText(BaseUtils.isEmpty(reformBean.getMasterName()) ? ""
                    : reformBean.getMasterName());
            //  1.待处理 2.处理中 3.待验收 4.已完成
            switch (reformBean.getDealState()) {
                case 1:
                    binding.tvDone.setText("待处理");
                    break;
                case 2:
                    binding.tvDone.setText("处理中");
                    break;
                case 3:
                    binding.tvDone.setText("待验收");
                    break;
                case 4:
                    binding.tvDone.setText("已完成");
                    break;
                default:
                    break;
            }
            binding.llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mCallBack is called without a null check, so the constructor needs a
                    // non-null callback.
                    mCallBack.onclick(reformBean);
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        // mList is never null here, because the constructor and both setters always assign a list.
        return mList.size();
    }


    public void setDoneNum(int doneNum) {

    }


    public interface CallBack {

        void onclick(InspectionReformBean reformBean);

    }


}
