/*
 * Binds group-buy products to rows, setting the product name, the sell price with a ¥ prefix, and
 * the small product picture. The price text is String.valueOf of getSellPrice with no rounding or
 * formatting. The picture is loaded through ImageUtils.loadShowNormalImage, which is passed
 * default_icon_big and the tag "groupBuyitem".
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.SecondHandActivitesEntity;
import com.obrevo.guest.utils.ImageUtils;

import java.util.List;

/**
 * 小区团购 适配器
 */
public class CommunityGroupAdapter extends BaseQuickAdapter<SecondHandActivitesEntity.DataBean.ProductsBean,BaseViewHolder> {
    public CommunityGroupAdapter(int layoutResId, @Nullable List<SecondHandActivitesEntity.DataBean.ProductsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondHandActivitesEntity.DataBean.ProductsBean item) {
        ImageView imgView = helper.getView(R.id.act_community_group_img_item);
        helper.setText(R.id.act_community_group_name_item,item.getProductName());
        helper.setText(R.id.act_community_group_price_item, "¥" + String.valueOf(item.getSellPrice()));
        ImageUtils.loadShowNormalImage(imgView,item.getPicProductSmall(), R.mipmap.default_icon_big,"groupBuyitem");

    }
}
