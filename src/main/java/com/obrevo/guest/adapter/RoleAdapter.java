/*
 * Binds function modules from the login data to service tiles showing a name and an icon. A
 * non-empty icon URL is loaded with life_planner as the placeholder. A null or empty URL instead
 * clears the image and shows life_planner as the view's background. Failures are printed and
 * skipped.
 */
package com.obrevo.guest.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.utils.ImageUtils;

import java.util.List;

public class RoleAdapter extends BaseQuickAdapter<LoginEntity.ModulesBean.FunctionModulesBean, BaseViewHolder> {
    public RoleAdapter(int layoutResId, List<LoginEntity.ModulesBean.FunctionModulesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginEntity.ModulesBean.FunctionModulesBean item) {
        try {
            helper.setText(R.id.frag_main_service_item_service_name, item.getName());
            View view = helper.getView(R.id.frag_main_service_item_service_image);
            // In the else branch the drawable is cleared before the background is set, so a
            // recycled tile does not keep a loaded icon drawn over the background.
            if (item.getIconUrl()!=null && !item.getIconUrl().equals("")){
                ImageUtils.loadShowNormalImage((ImageView) helper.getView(R.id.frag_main_service_item_service_image), item.getIconUrl(), R.mipmap.life_planner, "selectActivity");
            }else {
                ((ImageView) view).setImageDrawable(null);
                view.setBackgroundResource(R.mipmap.life_planner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
