package com.obrevo.guest.utils;

import android.widget.ImageView;

import com.lcw.library.imagepicker.utils.ImageLoader;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片选择器的图片加载 (the picker's {@link ImageLoader}), done with the xUtils image loader the
 * app already uses: cropped thumbnails in the list, the whole picture in the preview.
 */
public class GlideLoader implements ImageLoader {

    private final ImageOptions mThumbOptions = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setCrop(true)
            .setSize(300, 300)
            .setIgnoreGif(true)
            .build();

    private final ImageOptions mPreOptions = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setIgnoreGif(false)
            .build();

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        x.image().bind(imageView, imagePath, mThumbOptions);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        x.image().bind(imageView, imagePath, mPreOptions);
    }

    @Override
    public void clearMemoryCache() {
        x.image().clearMemCache();
    }
}
