/*
 * Holds a group header's title view, which it looks up once from the inflated header layout.
 */
package tw.pelrolio.android.inspectionplan.adapter.upload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

/**
 * 头 分组
 */
public class UploadHeaderHolder extends RecyclerView.ViewHolder {

    /**
     * 标题的封装
     */
    public TextView titleView;


    /**
     * initView runs after super, which sets itemView before the lookup.
     */
    public UploadHeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //titleView
        titleView = (TextView) itemView.findViewById(R.id.tv_group_title);
    }
}
