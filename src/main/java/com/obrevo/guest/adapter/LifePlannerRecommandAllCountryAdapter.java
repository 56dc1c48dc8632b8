/*
 * Binds one country-wide product row: title, 米粒 amount, sales over stock, current price,
 * struck-through market price and the first small picture. The list passed at construction is kept
 * so the adapter position can be compared with its size. That comparison hides the divider on the
 * last row, and positions 0, 1 and 2 get top-1, top-2 and top-3 badges. All binding runs inside
 * one try block that only prints exceptions.
 */
package com.obrevo.guest.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.LifePlannerRecommandEntity;
import com.obrevo.guest.utils.ImageUtils;

import java.util.List;

public class LifePlannerRecommandAllCountryAdapter extends BaseQuickAdapter<LifePlannerRecommandEntity.DataBean.CountryDataBean.ContentBean,BaseViewHolder> {

    /**
     * Only its size is read here, to tell whether the row being bound is the last one.
     */
    private List<LifePlannerRecommandEntity.DataBean.CountryDataBean.ContentBean> datas;

    public LifePlannerRecommandAllCountryAdapter(int layoutResId, @Nullable List<LifePlannerRecommandEntity.DataBean.CountryDataBean.ContentBean> data) {
        super(layoutResId, data);
        this.datas = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, LifePlannerRecommandEntity.DataBean.CountryDataBean.ContentBean item) {
        try {
        helper.setText(R.id.act_life_planner_country_title,item.getProductName());

            helper.setText(R.id.act_life_planner_country_mili,item.getMili()+"米粒");
            // A null or empty 米粒 value is shown as "0米粒", and any other value is shown followed by
            // 米粒. This replaces the text set just above.
            if(item.getMili() == null || item.getMili().isEmpty()) {
                helper.setText(R.id.act_life_planner_country_mili, "0米粒");
            }else{
                helper.setText(R.id.act_life_planner_country_mili, (item.getMili() == null||item.getMili().isEmpty() ? "0" : item.getMili()) + "米粒");
            }

        helper.setText(R.id.act_life_planner_country_sales_volume,"销量 "+item.getSaleNumber()+"/"+item.getTotalStock());
        helper.setText(R.id.act_life_planner_country_now_price,""+item.getSellPrice());

            // 设置中划线
            helper.setText(R.id.act_life_planner_country_mark_price,"¥"+item.getMarketPrice());
        TextView textView = helper.getView(R.id.act_life_planner_country_mark_price);
        // OR-ing the strike-through flag into the current flags keeps any other paint flags.
        // Repeating it on a reused view changes nothing.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        // Only the first small picture is shown. A null or empty picture list shows the default icon.
        if (item.getSmallPicPathList() != null && !item.getSmallPicPathList().isEmpty()) {
        ImageUtils.loadShowNormalImage((ImageView) helper.getView(R.id.act_life_planner_country_iv),item.getSmallPicPathList().get(0),R.mipmap.default_icon_big,"lifePlannerCountryrecommand");
        } else {
            ((ImageView) helper.getView(R.id.act_life_planner_country_iv)).setImageResource(R.mipmap.default_icon_big);
        }


            // The adapter position drives both the divider and the badge. For a list of 4,
            // position 3 loses the divider, and only positions 0 to 2 show a badge.
            int position = helper.getAdapterPosition();
            View item_v_line = helper.getView(R.id.act_life_planner_country_line);
            if (datas.size() - 1 == position) {
                item_v_line.setVisibility(View.GONE);
            } else {
                item_v_line.setVisibility(View.VISIBLE);
            }
            ImageView item_logo = helper.getView(R.id.act_life_planner_country_iv_tag);
            // Every branch sets visibility explicitly, because a reused view may come from a
            // top-three row.
            if (position == 0) {
                item_logo.setVisibility(View.VISIBLE);
                item_logo.setImageResource(R.mipmap.life_planner_shopping_top1);
            } else if (position == 1) {
                item_logo.setVisibility(View.VISIBLE);
                item_logo.setImageResource(R.mipmap.life_planner_shopping_top2);
            } else if (position == 2) {
                item_logo.setVisibility(View.VISIBLE);
                item_logo.setImageResource(R.mipmap.life_planner_shopping_top3);
            } else {
                item_logo.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
