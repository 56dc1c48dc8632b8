/*
 * Renders a satisfaction ranking with one row per repair person: rank, name, score and a round
 * avatar. The avatar URL is the constructor's headerImgUrl prefix followed by each item's headImg.
 * The last row hides its divider line.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.SatisfactionDegreeDetailEntity;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.view.CircleImageView;

import java.util.List;

/**
 * 维修师 的 所有人员 的 满意度 adapter
 */

public class EveryOneMasterSatisfiedDegreeAdapter
        extends BaseQuickAdapter<SatisfactionDegreeDetailEntity.DataBean.AllSatisfactionBean, BaseViewHolder> {


    private String headerImgUrl;
    /**
     * Holds the same list reference passed to the constructor; convert reads the list through
     * getData() instead.
     */
    private List<SatisfactionDegreeDetailEntity.DataBean.AllSatisfactionBean> datas;


    public EveryOneMasterSatisfiedDegreeAdapter(int layoutResId, @Nullable List<SatisfactionDegreeDetailEntity.DataBean.
            AllSatisfactionBean> data, String headerImgUrl) {
        super(layoutResId, data);
        this.headerImgUrl = headerImgUrl;
        this.datas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SatisfactionDegreeDetailEntity.DataBean.AllSatisfactionBean item) {


        // Concatenating with "" turns the rank into text, e.g. 3 becomes "3", so the CharSequence
        // overload of setText is called.
        helper.setText(R.id.act_tv_master_ranking_item, "" + item.getRank());
        helper.setText(R.id.act_tv_master_name, item.getMasterName());
        helper.setText(R.id.act_master_number, item.getScore());
        // The URL is plain concatenation, e.g. prefix "base/" and headImg "a.png" give
        // "base/a.png". gray_user_head is passed as the image resource argument.
        ImageUtils.loadShowNormalImage((CircleImageView) helper.getView(R.id.act_master_img),
                headerImgUrl + item.getHeadImg(), R.mipmap.gray_user_head,
                "myinformation");
        // Only the row at the last index of the adapter's current list hides its divider. Both
        // branches set visibility because recycled rows keep their last state.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.act_master_satisfied_degree_bottom_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.act_master_satisfied_degree_bottom_line).setVisibility(View.VISIBLE);
        }
    }
}
