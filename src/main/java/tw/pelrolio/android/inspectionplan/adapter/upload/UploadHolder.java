package tw.pelrolio.android.inspectionplan.adapter.upload;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tw.pelrolio.android.inspectionplan.R;

/**
 * 上传列表的一行: 封面、标题与上传状态
 */
public class UploadHolder extends RecyclerView.ViewHolder {

    /**
     * 封面缩略图, 在后台线程生成, 复用时由适配器回收
     */
    public Bitmap mBitmap;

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
