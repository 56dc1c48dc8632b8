/*
 * Binds the grid of most-used modules. Each cell gets a name, an icon or a default picture, a
 * click hook on its container, and a tip badge whose visibility comes from a shared map of pending
 * counts. The map is held by reference and read on each bind, so the caller can change its counts
 * and refresh the adapter to update the badges.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.MostUsedContentEntity;
import com.obrevo.guest.utils.ImageUtils;

import java.util.List;
import java.util.Map;

public class MostUsedContentAdapter extends BaseQuickAdapter<MostUsedContentEntity.DataBean,BaseViewHolder> {


    /**
     * Keys are module names and values are pending counts, looked up by module number in convert.
     */
    private Map<String, Object> homeTipData;

    public MostUsedContentAdapter(int layoutResId, @Nullable List<MostUsedContentEntity.DataBean> data, Map<String, Object> homeTipData) {
        super(layoutResId, data);
        this.homeTipData = homeTipData;
    }


    @Override
    protected void convert(BaseViewHolder helper, final MostUsedContentEntity.DataBean item) {
        helper.setText(R.id.act_select_tv_most_used_cotent_name,item.getName());
        View img = helper.getView(R.id.act_select_simple_img);

        // A null or empty URL clears the foreground and shows the default picture as background,
        // so no image from a recycled cell stays visible; otherwise ImageUtils loads the URL with
        // the same default as placeholder, tagged "selectActivity".
        if (item.getIconUrl() == null || item.getIconUrl().equals("")) {
            ((ImageView) img).setImageDrawable(null);
            img.setBackgroundResource(R.mipmap.life_planner);
        } else
            ImageUtils.loadShowNormalImage((ImageView) helper.getView(R.id.act_select_simple_img), item.getIconUrl(), R.mipmap.life_planner, "selectActivity");

        // Taps on the whole cell reach the screen as child clicks through the adapter's item-child
        // click listener, not as item clicks.
        helper.addOnClickListener(R.id.act_ll_most_used_content);

        // Module numbers map to keys: 1 owner, 9 inspection, 11 complaint, 12 patrolTask, 13
        // patrolTaskPool, 14 maintenanceTask, 15 maintenanceTaskPool. The badge shows when the
        // count is above zero. The matching key must hold an Integer: a missing key fails on
        // unboxing null, and another type fails the cast. Other module numbers hide the badge.
        if (item.getModuleNo()==1){
            // For example, a map holding owner=3 shows the badge on the module 1 cell, and owner=0
            // hides it.
            if ((int)homeTipData.get("owner")>0){
                helper.getView(R.id.act_home_page_tip).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.act_home_page_tip).setVisibility(View.GONE);
            }
        }else if (item.getModuleNo()==9){
            if ((int)homeTipData.get("inspection")>0){
                helper.getView(R.id.act_home_page_tip).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.act_home_page_tip).setVisibility(View.GONE);
            }
        }else if (item.getModuleNo()==11){
            if ((int)homeTipData.get("complaint")>0){
                helper.getView(R.id.act_home_page_tip).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.act_home_page_tip).setVisibility(View.GONE);
            }
        }else if (item.getModuleNo()==12){
            if ((int)homeTipData.get("patrolTask")>0){
                helper.getView(R.id.act_home_page_tip).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.act_home_page_tip).setVisibility(View.GONE);
            }
        }else if (item.getModuleNo()==13){
            if ((int)homeTipData.get("patrolTaskPool")>0){
                helper.getView(R.id.act_home_page_tip).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.act_home_page_tip).setVisibility(View.GONE);
            }
        }else if (item.getModuleNo()==14){
            if ((int)homeTipData.get("maintenanceTask")>0){
                helper.getView(R.id.act_home_page_tip).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.act_home_page_tip).setVisibility(View.GONE);
            }
        }else if (item.getModuleNo()==15){
            if ((int)homeTipData.get("maintenanceTaskPool")>0){
                helper.getView(R.id.act_home_page_tip).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.act_home_page_tip).setVisibility(View.GONE);
            }
        }else {
            // The badge is hidden explicitly so that a recycled cell that showed one earlier does
            // not keep it.
            helper.getView(R.id.act_home_page_tip).setVisibility(View.GONE);
        }


    }
}
