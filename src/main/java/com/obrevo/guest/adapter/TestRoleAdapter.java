/*
 * Lists the function modules of the role chosen after login, one item per module with its name and
 * a grid of its functions. Taps in the grid are forwarded to the listener registered with
 * setOnContentClickListener.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.view.ScrollGridView;

import java.util.List;

/**
 * @describe 登录后，选中角色显示角色对应所有权限功能的adapter
 */

public class TestRoleAdapter extends BaseQuickAdapter<LoginEntity.ModulesBean.FunctionModulesBean, BaseViewHolder> {
    private Context mContext;

    public TestRoleAdapter(Context context, int layoutResId, List<LoginEntity.ModulesBean.FunctionModulesBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LoginEntity.ModulesBean.FunctionModulesBean item) {
        try {
            //设置模块名称
            helper.setText(R.id.act_tv_main_lab, item.getTypeName());
            //设置功能模块权限内容
            ScrollGridView mGvFunction = helper.getView(R.id.act_gv_mian);
            // A new grid adapter is built on every bind from this module's function list.
            mGvFunction.setAdapter(new MainGridViewAdapter(mContext, item.getFunctions()));
            mGvFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    /*
                     *设置角色权限需要打开的Activity
                     */
                    if (onItemPlayClick != null) {
                        // The second argument is the tapped function's id, not the grid position.
                        // Nothing is called until a listener has been set.
                        onItemPlayClick.onContentItemClick(item.getFunctions().get(position).getModuleNo(), item.getFunctions().get(position).getId());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until setOnContentClickListener is called.
     */
    setContentItemClick onItemPlayClick;

    //点击接口
    public interface setContentItemClick {
        void onContentItemClick(int moduleId, int position);
    }

    //点击接口设置
    public void setOnContentClickListener(setContentItemClick onItemClick) {
        this.onItemPlayClick = onItemClick;
    }
}
