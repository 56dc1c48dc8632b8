/*
 * Holds one upload row's title, cover and status views. They are looked up by id once, when the
 * holder is created, so binding code can set them directly.
 */
package tw.pelrolio.android.inspectionplan.adapter.upload;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

/**
 * 上传列表的一行: 封面、标题与上传状态
 */
public class UploadHolder extends RecyclerView.ViewHolder {

    public TextView tvTitle;
    public ImageView ivCover;
    public TextView tvStatus;

    public UploadHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        tvTitle = itemView.findViewById(R.id.tv_title);
        ivCover = itemView.findViewById(R.id.iv_cover);
        tvStatus = itemView.findViewById(R.id.tv_status);
    }
}
