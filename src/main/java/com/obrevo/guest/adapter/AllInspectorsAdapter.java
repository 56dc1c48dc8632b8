/*
 * Binds each inspector row by showing the name and phone, then sets the status text and color from
 * the numeric status.
 */
package com.obrevo.guest.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.TransferWorkListEntity;

import java.util.List;

public class AllInspectorsAdapter extends BaseQuickAdapter<TransferWorkListEntity.DataBean.ListDataBean, BaseViewHolder> {

    /**
     * Status codes as sent in ListDataBean.getStatus().
     */
    private static final int REST_WORKER = 0;//休假状态
    private static final int BUSY_WORKER=1;//忙碌状态
    private static final int IDLE_WOKDER=2;//空闲状态
    /**
     * Holds the same list reference that was passed to the BaseQuickAdapter constructor.
     */
    private List<TransferWorkListEntity.DataBean.ListDataBean> datas;

    public AllInspectorsAdapter(int layoutResId, @Nullable List<TransferWorkListEntity.DataBean.ListDataBean> data) {
        super(layoutResId, data);
      this.datas=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferWorkListEntity.DataBean.ListDataBean item) {
        helper.setText(R.id.tv_all_inspectors_masters_name,item.getName());
        helper.setText(R.id.tv_all_inspectors_masters_phone,item.getPhone());
        final int status=item.getStatus();
        TextView mTv_inspectors_masters_status=helper.getView(R.id.tv_inspectors_masters_status);
        // Status 0 is shown in gray, 1 in red and 2 in green; any other value leaves the status
        // view's text and color as they were.
        switch (status){
            case REST_WORKER:
                 mTv_inspectors_masters_status.setTextColor(Color.GRAY);
                 mTv_inspectors_masters_status.setText(R.string.leave);
                break;
            case BUSY_WORKER:
                mTv_inspectors_masters_status.setTextColor(Color.RED);
                mTv_inspectors_masters_status.setText(R.string.busy);
                break;
            case IDLE_WOKDER:
                // Color.parseColor accepts the "#rrggbb" form used here.
                mTv_inspectors_masters_status.setTextColor(Color.parseColor("#a3d31b"));
                mTv_inspectors_masters_status.setText(R.string.idle);
                break;
                default:
                    break;
        }
    }
}
