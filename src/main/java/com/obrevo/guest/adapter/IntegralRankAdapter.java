/*
 * Binds one ranking entry per row: rank number, name, score and head image, with a divider under
 * every row but the last. The image URL is built by prefixing the stored imgUrlTitle to each
 * entry's head image path.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.TodayIntegralDetailEntity;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.view.CircleImageView;

import java.util.List;

public class IntegralRankAdapter extends BaseQuickAdapter<TodayIntegralDetailEntity.DataBean.AllMasterRankBean,BaseViewHolder> {

    private String imgUrlTitle;
    private List<TodayIntegralDetailEntity.DataBean.AllMasterRankBean> datas;

    public IntegralRankAdapter(int layoutResId, @Nullable List<TodayIntegralDetailEntity.DataBean.AllMasterRankBean> data,String imgUrlTitle) {
        super(layoutResId, data);
        this.imgUrlTitle = imgUrlTitle;
        this.datas = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, TodayIntegralDetailEntity.DataBean.AllMasterRankBean item) {
        // Appending "" turns the int rank into a String, so the text overload of setText shows the
        // number itself.
        helper.setText(R.id.act_tv_integral_master_rank,item.getRank()+"");
        helper.setText(R.id.act_tv_integral_master_rank_name,item.getMasterName());
        helper.setText(R.id.act_integral_master_number,item.getScore());
        // A null head image path skips loading, so the row keeps whatever image its reused view
        // already holds.
        if(item.getHeadImg()!=null) {
            ImageUtils.loadShowNormalImage((CircleImageView) helper.getView(R.id.act_integral_master_rank_img), imgUrlTitle + item.getHeadImg(), R.mipmap.user_default_img, "masterImg");
        }
        // With five entries, position 4 equals datas.size()-1 and hides the divider, while
        // positions 0 to 3 show it. Both branches set visibility because row views are reused.
        if(helper.getAdapterPosition() == datas.size()-1){
            helper.getView(R.id.act_integral_rank_bottom_line).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.act_integral_rank_bottom_line).setVisibility(View.VISIBLE);
        }
    }
}
