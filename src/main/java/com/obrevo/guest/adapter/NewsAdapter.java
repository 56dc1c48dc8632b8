/*
 * Binds news items into rows through BaseQuickAdapter, which supplies the holder and calls convert
 * once per item; the three constructors forward to its matching constructors.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.NewsEntity;
import com.obrevo.guest.utils.ImageUtils;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsEntity.DataBean.DatasBean, BaseViewHolder> {

    public NewsAdapter(@LayoutRes int layoutResId, @Nullable List<NewsEntity.DataBean
            .DatasBean> data) {
        super(layoutResId, data);
    }

    public NewsAdapter(@Nullable List<NewsEntity.DataBean.DatasBean> data) {
        super(data);
    }

    public NewsAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Sets the title text and hands the image view, image URL, default icon and a fixed tag to
     * ImageUtils; any exception is printed and the row stays partly bound.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewsEntity.DataBean.DatasBean item) {

        try {
            helper.setText(R.id.frag_home_new_item_text, item.getTitle());
            ImageUtils.loadShowNormalImage((ImageView) helper.getView(R.id
                            .frag_home_new_item_image), item.getImgUrl(), R.mipmap.default_icon_big,
                    "advertisement");

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
