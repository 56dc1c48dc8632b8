/*
 * Binds each worker row: an underlined phone number, a status text and icon, a marker shown on the
 * row whose id matches MyApplication.workerId, and three order counts. Taps on the phone and on
 * the whole row are reported through BaseQuickAdapter's item-child click listener, not handled
 * here.
 */
package com.obrevo.guest.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.QueryWorkerMasterEntity;

import java.util.List;

public class AllMasterWorkerAdapter extends BaseQuickAdapter<QueryWorkerMasterEntity.DataBean.ListDataBean, BaseViewHolder> {

    /**
     * Status codes as returned by QueryWorkerMasterEntity's ListDataBean.getStatus().
     */
    private static final int REST_WORKER = 0;//休假状态
    private static final int BUSY_WORKER=1;//忙碌状态
    private static final int IDLE_WOKDER=2;//空闲状态

    public AllMasterWorkerAdapter( int layoutResId, List<QueryWorkerMasterEntity.DataBean.ListDataBean> datas) {
        super(layoutResId,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryWorkerMasterEntity.DataBean.ListDataBean item) {
               //师傅号码：
        TextView mFrag_workers_list_item_phone=helper.getView(R.id.frag_workers_list_item_phone);
        // setFlags replaces every paint flag with the underline flag, which clears antialiasing,
        // so the next line turns antialiasing back on.
        mFrag_workers_list_item_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mFrag_workers_list_item_phone.getPaint().setAntiAlias(true);

        helper.setText(R.id.frag_workers_list_item_name,item.getName());
        mFrag_workers_list_item_phone.setText(item.getPhone());
        //战友状态
        ImageView mFrag_workers_list_item_iv_status=helper.getView(R.id.frag_workers_list_item_iv_status);
        TextView mFrag_workers_list_item_tv_status=helper.getView(R.id.frag_workers_list_item_tv_status);
         // Status 0 gets gray text and the rest icon, 1 gets red text and the busy icon, and 2
         // gets the easy_green color and the idle icon; any other value leaves text and icon
         // unchanged.
         switch (item.getStatus()){
             case REST_WORKER:
                 mFrag_workers_list_item_tv_status.setTextColor(Color.GRAY);
                 mFrag_workers_list_item_tv_status.setText(R.string.leave);
                 mFrag_workers_list_item_iv_status.setImageResource(R.mipmap.status_rest);
                 break;
             case BUSY_WORKER:
                 mFrag_workers_list_item_tv_status.setTextColor(Color.RED);
                 mFrag_workers_list_item_tv_status.setText(R.string.busy);
                 mFrag_workers_list_item_iv_status.setImageResource(R.mipmap.status_busy);
                 break;
             case IDLE_WOKDER:
                 // Reads the color from resources through the adapter's mContext.
                 mFrag_workers_list_item_tv_status.setTextColor(mContext.getResources().getColor(R.color.easy_green));
                 mFrag_workers_list_item_tv_status.setText(R.string.idle);
                 mFrag_workers_list_item_iv_status.setImageResource(R.mipmap.status_idle);
                 break;
                 default:
                     break;
         }
        //是否是自己
        ImageView mFrag_workers_list_item_my_own=helper.getView(R.id.frag_workers_list_item_my_own);//自己的指针
        // Shows the marker only on the row for the logged-in worker's id, and hides it on all
        // other rows so recycled views do not carry it over.
        if (MyApplication.workerId==item.getId()){
            mFrag_workers_list_item_my_own.setVisibility(View.VISIBLE);
        } else {
            mFrag_workers_list_item_my_own.setVisibility(View.GONE);
        }
        //未上门
        helper.setText(R.id.frag_workers_list_item_unrepair_nums,"\u672a\u4e0a\u95e8\uff08"+item.getUnFinished()+"\uff09");
        //维修中
        helper.setText(R.id.frag_workers_list_item_repairing_nums,"\u7ef4\u4fee\u4e2d\uff08"+item.getOnRepair()+"\uff09");
         //已完成
        helper.setText(R.id.frag_workers_list_item_repaired_nums,"\u5df2\u5b8c\u6210\uff08"+item.getFinished()+"\uff09");
         //监听电话和整条item点击
        helper.addOnClickListener(R.id.frag_workers_list_item_phone);
        helper.addOnClickListener(R.id.frag_workers_list_item_ll);
    }
}
