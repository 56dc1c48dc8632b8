/*
 * Binds recommended furniture products to item views: title, the "米粒" count, a sales figure,
 * selling price, a struck-through market price and the first small picture. The whole bind sits in
 * one try block, so a failure at any step skips all later steps and is only printed.
 */
package com.obrevo.guest.adapter;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.LifeRecommandEntity;
import com.obrevo.guest.utils.ImageUtils;

import java.util.List;

public class RecommandFurnishingAdapter extends BaseQuickAdapter<LifeRecommandEntity.DataBean.FurnitureBean.ContentBeanX, BaseViewHolder> {
    public RecommandFurnishingAdapter(@LayoutRes int layoutResId, @Nullable List<LifeRecommandEntity.DataBean.FurnitureBean.ContentBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeRecommandEntity.DataBean.FurnitureBean.ContentBeanX item) {
        try {
            helper.setText(R.id.act_tv_title, item.getProductName());
            helper.setText(R.id.act_harvest_mili, item.getMili() + "米粒");
            // The shown figure is the reported sale number plus 110, so a sale number of 5 shows
            // "销量 115".
            helper.setText(R.id.act_sales_volume, "销量 " + (item.getSaleNumber() + 110));
            helper.setText(R.id.act_shop_price_item, item.getSellPrice());
            // Binding a recycled view again leaves its flags unchanged, since OR-ing in a bit that
            // is already set has no effect.
            TextView act_normal_price = helper.getView(R.id.act_normal_price);
            // Strike-through is added to the existing paint flags.
            act_normal_price.getPaint().setFlags(act_normal_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            helper.setText(R.id.act_normal_price, item.getMarketPrice());

            // Only the first picture is used; the default picture is set first, so when an empty
            // list throws and the catch skips the image load, the default picture stays shown.
            ((ImageView) helper.getView(R.id.act_iv_picture)).setImageResource(R.mipmap.default_icon_big);
            ImageUtils.loadShowNormalImage((ImageView) helper.getView(R.id.act_iv_picture), item.getSmallPicPathList().get(0), R.mipmap.default_icon_big, "recommand");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
