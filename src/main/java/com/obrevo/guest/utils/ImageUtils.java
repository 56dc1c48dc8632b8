package com.obrevo.guest.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 网络图片显示 with a placeholder, done as ImageUtil does (xUtils image loader).
 */
public class ImageUtils {

    /**
     * Shows the image at url in imageView. placeholderRes shows while loading, on failure and for
     * an empty url. tag names the caller in the failure log.
     */
    public static void loadShowNormalImage(ImageView imageView, String url, int placeholderRes, final String tag) {
        if (url == null || url.length() == 0) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(placeholderRes)
                .setFailureDrawableId(placeholderRes)
                .build();
        x.image().bind(imageView, url, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(tag + " 图片加载失败: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
