/*
 * Loads images into ImageViews through the xUtils image loader and decodes local image files into
 * Bitmaps. The display overloads and LoadImageView differ only in the ImageOptions they build.
 * Each uses center-crop and shows the launcher icon while loading and on failure, adding either
 * rounded corners, a circular crop or a result callback. getSDCardBitmap decodes a whole file,
 * while getImageThumbnail first reads only the image bounds to pick a sample size, then crops to
 * the exact requested size.
 */
package com.obrevo.guest.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.obrevo.guest.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageUtil {

    /**
     * 显示图片
     * @param mImageView imageview
     * @param url
     */
    public static void display(ImageView mImageView, String url){
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .build();
        x.image().bind(mImageView,url,imageOptions);
    }

    /**
     * radius is in dp and is converted to pixels for the current screen density before it is used
     * as the corner radius.
     */
    public static void display(ImageView mImageView,String url,int radius){
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setRadius(DensityUtil.dip2px(radius))
                 .setIgnoreGif(false)
                .setCrop(true) // 是否裁剪
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .build();
        x.image().bind(mImageView, url, imageOptions);
    }

    /**
     * When circular is false this matches the plain overload, except that cropping is on and
     * setIgnoreGif is left at the library default.
     */
    public static void display(ImageView mImageView, String url, boolean circular){
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCircular(circular)
                .setCrop(true)
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .build();
        x.image().bind(mImageView, url, imageOptions);
    }

    public static Bitmap getSDCardBitmap(String uri){
        // Returns null when the file is missing or BitmapFactory cannot decode it; the stream is
        // closed whenever it was opened.
        Bitmap bitmap = null;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(uri);
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 获得给定路径的图象缩略图(微缩图像)
     *
     * @param imagePath
     *            指定图象的路径
     * @param width
     *            图象宽度
     * @param height
     *            图象高度
     * @return 将指定图象按照给定的宽度和高度转换后的缩略图
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true,只解析图片尺寸，不分配像素内存
        options.inJustDecodeBounds = true;
        // 此时返回的bitmap为null
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        /** 计算缩放比例 */
        options.inJustDecodeBounds = false;
        // Because inJustDecodeBounds was set, the first decode filled in only outWidth and
        // outHeight.
        int h = options.outHeight;
        int w = options.outWidth;
        // width and height must be positive; 0 here throws ArithmeticException.
        int beWidth = w / width;
        int beHeight = h / height;
        int be;
        // The smaller ratio keeps the decoded image at least as large as the target on both sides.
        // For example, 4000x3000 to 400x400 gives ratios 10 and 7, so be is 7.
        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        // A target larger than the source gives a ratio of 0, which is raised to 1 so the image is
        // decoded at full size.
        if (be <= 0) {
            be = 1;
        }
        // The decoder rounds a sample size that is not a power of two down, so 7 is applied as 4,
        // giving 1000x750 in the example above.
        options.inSampleSize = be;

        // This decode allocates pixels at the reduced size. extractThumbnail then center-crops the
        // result to exactly width x height, and OPTIONS_RECYCLE_INPUT recycles this intermediate
        // bitmap unless it is returned as is.
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // 利用ThumbnailUtils来创建缩略图，这里要指定要缩放哪个Bitmap对象
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * Same options as the first display overload, plus a callback that receives the loaded
     * Drawable or the error.
     */
    public static void LoadImageView(ImageView imageView, String url,
                                     Callback.CommonCallback<Drawable> imageDrawableCallback) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .build();
       x.image().bind(imageView, url, imageOptions, imageDrawableCallback);
    }
}
