/*
 * Feeds a grid of function entries, each showing a name, an icon and a red-dot badge. The badge
 * counts are read once from shared preferences when the adapter is built, as a map from string
 * keys to numbers. Each bind picks the key for the function's module number and shows the badge
 * only when that count is above zero. Icons with a null or empty URL fall back to a fixed image.
 * Row views are inflated once and their child views cached in a tag-stored holder.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.SharedPerferenceUtil;

import java.util.List;
import java.util.Map;

class MainGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<LoginEntity.ModulesBean.FunctionModulesBean.FunctionsBean> mDatas;
    /**
     * This is a snapshot taken in the constructor. Later changes to the stored counts show up only
     * in a newly built adapter.
     */
    private Map<String, Object> homeTipData;

    public MainGridViewAdapter(Context context, List<LoginEntity.ModulesBean.FunctionModulesBean.FunctionsBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;

        homeTipData = SharedPerferenceUtil.getHomePageRedDot(context);

    }

    @Override
    public int getCount() {
        // A null function list counts as empty, so the grid shows no cells instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // The three child lookups run only when a view is newly inflated. Reused views get them
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.activity_select_test, null);
            mHolder = new ViewHolder();
            mHolder.mContentName = convertView.findViewById(R.id.frag_main_service_item_service_name);
            mHolder.simpleDraweeView= convertView.findViewById(R.id
                    .frag_main_service_item_service_image);
            mHolder.mHomeFunctionTip = convertView.findViewById(R.id.act_home_page_function_tip);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();

        }
        mHolder.mContentName.setText(mDatas.get(position).getName());

        Log.e("TAG","gongeng -----"+mDatas.get(position).getName());
        String url = mDatas.get(position).getIconUrl();
        // A null or "" URL clears the drawable and sets the fallback as background. This keeps a
        // reused cell from showing the previous function's icon.
        if (url != null && !url.equals("")) {
            ImageUtils.loadShowNormalImage(mHolder.simpleDraweeView,url,R.mipmap.life_planner,"selectActivity");
        }else{
            mHolder.simpleDraweeView.setImageDrawable(null);
            mHolder.simpleDraweeView.setBackgroundResource(R.mipmap.life_planner);
        }
        // Module numbers map to count keys: 1 owner, 9 inspection, 11 complaint, 12 patrolTask, 13
        // patrolTaskPool, 14 maintenanceTask, 15 maintenanceTaskPool. Other module numbers hide
        // the badge.
        int moduleNo = mDatas.get(position).getModuleNo();
        // Each branch casts the map value to int and compares it with zero. A stored count of 3
        // shows the badge, while 0 hides it. Both outcomes set visibility, because the badge view
        // is reused between cells.
        if (moduleNo == 1) {
            if ((int) homeTipData.get("owner") > 0) {
                mHolder.mHomeFunctionTip.setVisibility(View.VISIBLE);
            } else {
                mHolder.mHomeFunctionTip.setVisibility(View.GONE);
            }
        } else if (moduleNo == 9) {
            if ((int) homeTipData.get("inspection") > 0) {
                mHolder.mHomeFunctionTip.setVisibility(View.VISIBLE);
            } else {
                mHolder.mHomeFunctionTip.setVisibility(View.GONE);
            }
        } else if (moduleNo == 11) {
            if ((int) homeTipData.get("complaint") > 0) {
                mHolder.mHomeFunctionTip.setVisibility(View.VISIBLE);
            } else {
                mHolder.mHomeFunctionTip.setVisibility(View.GONE);
            }
        } else if (moduleNo == 12) {
            if ((int) homeTipData.get("patrolTask") > 0) {
                mHolder.mHomeFunctionTip.setVisibility(View.VISIBLE);
            } else {
                mHolder.mHomeFunctionTip.setVisibility(View.GONE);
            }
        } else if (moduleNo == 13) {
            if ((int) homeTipData.get("patrolTaskPool") > 0) {
                mHolder.mHomeFunctionTip.setVisibility(View.VISIBLE);
            } else {
                mHolder.mHomeFunctionTip.setVisibility(View.GONE);
            }
        } else if (moduleNo == 14) {
            if ((int) homeTipData.get("maintenanceTask") > 0) {
                mHolder.mHomeFunctionTip.setVisibility(View.VISIBLE);
            } else {
                mHolder.mHomeFunctionTip.setVisibility(View.GONE);
            }
        } else if (moduleNo == 15) {
            if ((int) homeTipData.get("maintenanceTaskPool") > 0) {
                mHolder.mHomeFunctionTip.setVisibility(View.VISIBLE);
            } else {
                mHolder.mHomeFunctionTip.setVisibility(View.GONE);
            }
        } else {
            // Module numbers without a count key always hide the badge.
            mHolder.mHomeFunctionTip.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView mContentName;
        private TextView mHomeFunctionTip;
        private ImageView simpleDraweeView;

    }
}
