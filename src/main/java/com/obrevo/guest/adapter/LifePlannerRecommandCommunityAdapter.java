/*
 * Binds one community product tile: title, sell price, struck-through market price, a 米粒 amount
 * defaulting to "0米粒", and the first small picture. The picture's height is set from the screen
 * width so that three tiles share a row. Exceptions during binding are printed and the row stays
 * as far as it got.
 */
package com.obrevo.guest.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.LifePlannerRecommandEntity;
import com.obrevo.guest.utils.DensityUtil;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.ScreenUtil;

import java.util.List;

import org.xutils.x;

public class LifePlannerRecommandCommunityAdapter extends BaseQuickAdapter<LifePlannerRecommandEntity.DataBean.CommunityDataBean.ContentBeanX,BaseViewHolder> {


    public LifePlannerRecommandCommunityAdapter(int layoutResId, @Nullable List<LifePlannerRecommandEntity.DataBean.CommunityDataBean.ContentBeanX> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LifePlannerRecommandEntity.DataBean.CommunityDataBean.ContentBeanX item) {
        try {
            helper.setText(R.id.act_life_planner_community_tv_title,item.getProductName());

            helper.setText(R.id.act_life_planner_community_now_money_mark,""+item.getSellPrice());

            // 设置中划线
            TextView textView = helper.getView(R.id.act_life_planner_community_sales_price);
            helper.setText(R.id.act_life_planner_community_sales_price,"¥"+item.getMarketPrice());
            // The strike-through flag is OR-ed in, so applying it again on a reused view changes
            // nothing.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            if (item.getMili() == null || item.getMili().isEmpty()) {
                helper.setText(R.id.act_life_planner_community_mili, "0米粒");
            } else {
                helper.setText(R.id.act_life_planner_community_mili, (item.getMili() == null||item.getMili().isEmpty() ? "0" : item.getMili()) + "米粒");
            }
            // The width is split into three after removing 15dp twice and 8dp twice. On a 1080px
            // screen at density 3 that is (1080 - 90 - 48) / 3 = 314px, used as the image height.
            int maxWidth = (ScreenUtil.getScreenWidth(x.app())-DensityUtil.dip2px(x.app(), 15)*2-DensityUtil.dip2px(x.app(), 8)*2)/3;
            LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.act_life_planner_iv_small).getLayoutParams();
            imgLayoutParams.height =  maxWidth;

            // Only the element at index 0 of the picture list is loaded, with the life_planner
            // image as the placeholder.
            ImageUtils.loadShowNormalImage((ImageView) helper.getView(R.id.act_life_planner_iv_small),item.getSmallPicPathList().get(0),R.mipmap.life_planner,"lifePlannerCommunityrecommand");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
