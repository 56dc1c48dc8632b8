/*
 * Holds the footer row's text view, which it looks up once from the inflated footer layout.
 */
package tw.pelrolio.android.inspectionplan.adapter.upload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

/**
 * Footer
 */
public class UploadFooterHolder extends RecyclerView.ViewHolder {

    /**
     * footer的封装
     */
    public TextView vFooter;

    /**
     * initView runs after super so itemView is already set when the lookup happens.
     */
    public UploadFooterHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //footer
        vFooter = (TextView) itemView.findViewById(R.id.tv_footer);
    }
}
