/*
 * Pages through a list of image URLs in a ViewPager, one PhotoView per page. Each page is inflated
 * fresh, its photo width is forced to the width given to the constructor, and it is added to the
 * container. The image then loads asynchronously through ImageUtil. On success the callback shows
 * the photo and hides the loading text; on error it hides the photo and shows a failure message.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.utils.ImageUtil;

import java.util.List;

import org.xutils.common.Callback;

import uk.co.senab.photoview.PhotoView;

public class GoodsPhotoShowAdapter extends PagerAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<String> datas;
    /**
     * Width applied to every page's PhotoView, from the constructor's width argument.
     */
    private int mWidth;

    public GoodsPhotoShowAdapter(Context mContext, List<String> datas, int width) {
        this.mContext = mContext;
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);
        mWidth = width;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are
        // compared by identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not reused; a discarded page's view is removed and a later visit inflates a
        // new one.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = mInflater.inflate(R.layout.view_item_list_goods_photoshow, null);
        final PhotoView iv_photo = view.findViewById(R.id.iv_photo);
        final TextView tv_loading = view.findViewById(R.id.tv_loading);

        // iv_photo is a child inside the inflated layout, so it carries layout params from its
        // parent, and only the width is overridden.
        ViewGroup.LayoutParams param = iv_photo.getLayoutParams();
        param.width = mWidth;
        iv_photo.setLayoutParams(param);


        String url = datas.get(position);
        ImageUtil.LoadImageView(iv_photo, datas.get(position), new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                iv_photo.setVisibility(View.VISIBLE);
                tv_loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                iv_photo.setVisibility(View.GONE);
                tv_loading.setVisibility(View.VISIBLE);
                tv_loading.setText("图片加载失败");
            }

            // Cancelling or finishing changes nothing, so the views keep the visibility they had
            // before the load ended.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        // The page must be added to the container before it is returned; the ViewPager then
        // matches it via isViewFromObject.
        container.addView(view);
        return view;
    }
}
