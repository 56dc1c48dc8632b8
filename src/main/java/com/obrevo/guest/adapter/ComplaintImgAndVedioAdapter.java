/*
 * Backs a grid of complaint attachments in which each path is a video, an image, or the "000"
 * marker for the add cell. The constructor and setdata append the marker to the given list while
 * it holds fewer than three paths. getView sizes cells as squares and tests for video first.
 * Videos show a frame taken with MediaMetadataRetriever plus a play icon; the marker shows
 * select_phone with no delete or play icon; other paths load as images. The delete icon reports
 * the cell's position to OnDeletePicListener when one is set.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevo.guest.R;
import com.obrevo.guest.utils.ImageUtil;
import com.obrevo.guest.utils.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 投诉 视频或图片三宫格适配器
 */
public class ComplaintImgAndVedioAdapter extends BaseAdapter {

    ArrayList<String> urls = new ArrayList<>();


    private Context mContext;
    private List<String> datas;
    private final int imageSize;

    public ComplaintImgAndVedioAdapter(Context mContext, List<String> datas) {
        if (datas.size() < 3) {
            datas.add("000");
        }
        this.mContext = mContext;
        this.datas = datas;
        int d = mContext.getResources().getDimensionPixelSize(R.dimen.valravel_15dp);
        // Side of each square cell: a third of the screen width after two valravel_15dp margins
        // and two 7dp gaps; e.g. 1080 px at density 3 with 45 px margins gives (1080 - 90 - 42) /
        // 3 = 316.
        imageSize = (DensityUtil.getScreenWidth() - d * 2 - 2 * ComplaintImgAndVedioAdapter.dip2px(mContext, 7)) / 3;
    }

    @Override
    public int getCount() {
        // A null list counts as no cells.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic_and_video, null);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
            // Sizing only on inflation is enough, because recycled views keep these layout params.
            ViewGroup.LayoutParams lp = holder.mActPicAndImg.getLayoutParams();
            lp.height = imageSize;
            lp.width = imageSize;
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        String path = datas.get(position);
        // Each branch sets both the play and delete icons, because a recycled cell keeps whatever
        // the previous row left.
        if (isVideo(datas.get(position))) {
            // A null thumbnail from an unreadable file clears the image view.
            Bitmap videoPic = createVideoThumbnail(datas.get(position));
            holder.mActPicAndImg.setImageBitmap(videoPic);
            holder.mActPicAndVideoPlay.setVisibility(View.VISIBLE);
            holder.mPicAndVideoDelete.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(path, "000")) {
            holder.mActPicAndVideoPlay.setVisibility(View.GONE);
            holder.mActPicAndImg.setImageResource(R.mipmap.select_phone);
            holder.mPicAndVideoDelete.setVisibility(View.GONE);
        } else {
            holder.mPicAndVideoDelete.setVisibility(View.VISIBLE);
            holder.mActPicAndVideoPlay.setVisibility(View.GONE);
            ImageUtil.display(holder.mActPicAndImg, datas.get(position));
        }

        holder.mPicAndVideoDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (mOnDeletePicListener != null) {
                    mOnDeletePicListener.deletePic(position);
                }
            }
        });


        return convertView;
    }

    class ImageViewHolder {
        private ImageView mActPicAndImg;
        private ImageView mActPicAndVideoPlay;
        private ImageView mPicAndVideoDelete;

        public ImageViewHolder(View view) {
            mActPicAndImg = (ImageView) view.findViewById(R.id.act_pic_and_video_img);
            mActPicAndVideoPlay = (ImageView) view.findViewById(R.id.act_pic_and_video_paly);
            mPicAndVideoDelete = (ImageView) view.findViewById(R.id.act_pic_and_video_delete);
        }
    }

    private OnDeletePicListener mOnDeletePicListener;

    public void setOnDeletePicListener(OnDeletePicListener listener) {
        this.mOnDeletePicListener = listener;
    }

    public interface OnDeletePicListener {
        void deletePic(int position);
    }

    /**
     * Returns a representative frame of the local video file at url, or null when the retriever
     * cannot read it; the retriever is released in every case, and errors from release are
     * ignored.
     */
    private Bitmap createVideoThumbnail(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(new File(url).getAbsolutePath());
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // unreadable file: no thumbnail
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // ignored
            }
        }
        return bitmap;
    }

    public boolean isVideo(String mPath) {
        return MediaFile.isVideoFileType(mPath);
    }

    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public void setdata(List<String> datas) {
        // Drops the marker from the current list before switching lists, then re-adds one to the
        // new list if it holds fewer than three paths; e.g. 1 path becomes 2 items.
        this.datas.remove("000");
        this.datas = datas;
        if (this.datas.size() < 3) {
            this.datas.add("000");
        }
        notifyDataSetChanged();
    }
}
