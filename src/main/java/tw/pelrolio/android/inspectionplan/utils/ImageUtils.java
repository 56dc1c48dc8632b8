/*
 * Static image helpers built on BitmapFactory, Canvas, ThumbnailUtils and the MediaStore provider.
 * Loading decodes the bounds first and then samples by powers of two. Thumbnails sample first and
 * then crop to the exact size, recycling the intermediate bitmap. The watermark helper measures
 * the text and draws it, copying the bitmap first when it is immutable. addImage and deleteFile
 * keep the system media index in step with files the app writes or removes.
 */
package tw.pelrolio.android.inspectionplan.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 图片处理: 加载、水印、缩略图、相册登记与删除
 */
public class ImageUtils {

    /**
     * 按屏幕大小采样加载图片, 失败返回 null
     */
    public static Bitmap createBitmapFromPath(String path, Context context) {
        if (BaseUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxWidth = Math.max(dm.widthPixels, 1);
        int maxHeight = Math.max(dm.heightPixels, 1);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // A zero or negative size from the bounds pass means the file could not be decoded as
            // an image, so this returns before the full decode.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // The sample doubles while either halved side still reaches the screen size. For a
            // 4000×3000 photo on a 1080×1920 screen, the sample goes from 1 to 2 because 2000 ≥
            // 1080, then stops because 1000 < 1080 and 750 < 1920.
            while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在图片右下角绘制文字, size 单位为 dp, 边距单位为 dp
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size, int color,
                                               int paddingRight, int paddingBottom) {
        float scale = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Size and padding are in dp and are multiplied by density, so size 14 at density 3 draws
        // 42 px text.
        paint.setTextSize(size * scale);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // x keeps the measured text width plus the right padding inside the right edge. y is the
        // text baseline, so descenders can reach into the bottom padding.
        float x = bitmap.getWidth() - bounds.width() - paddingRight * scale;
        float y = bitmap.getHeight() - paddingBottom * scale;
        return drawTextToBitmap(bitmap, text, paint, x, y);
    }

    private static Bitmap drawTextToBitmap(Bitmap bitmap, String text, Paint paint, float x, float y) {
        // getConfig can return null for configs it cannot report, so ARGB_8888 is used for the
        // copy in that case.
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // 不可修改的图片先复制一份再绘制
        Bitmap result = bitmap.isMutable() ? bitmap : bitmap.copy(config, true);
        Canvas canvas = new Canvas(result);
        canvas.drawText(text, x, y, paint);
        // The result is the input itself when the input was mutable, and a new bitmap otherwise.
        return result;
    }

    /**
     * 把图片登记到系统相册
     */
    public static Uri addImage(ContentResolver cr, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATA holds the file path, and SIZE is read from disk at call time, so the file should be
        // fully written before it is registered.
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        try {
            // Provider failures are logged and reported as null.
            return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取图片缩略图
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        // The smaller of the two integer ratios keeps the tighter side at least the requested
        // size. For a 4000×3000 file and a 200×200 thumbnail, min(20, 15) gives 15, which the
        // decoder may round down to a power of two.
        int be = Math.min(options.outWidth / width, options.outHeight / height);
        // A ratio below 1 means the image is smaller than requested, so it is decoded at full
        // size.
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        // extractThumbnail centre-crops and scales to exactly width×height, and
        // OPTIONS_RECYCLE_INPUT recycles the intermediate decode.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 获取视频缩略图
     *
     * @param kind MediaStore.Images.Thumbnails.MINI_KIND 或 MICRO_KIND
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        // kind selects the platform thumbnail size before the final crop to width×height.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 删除文件, 同时从系统媒体库中移除
     */
    public static boolean deleteFile(Context context, String path) {
        if (BaseUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Deletion is attempted only for an existing file, and the return value reflects only the
        // file, not the media-store rows.
        boolean deleted = file.exists() && file.delete();
        if (context != null) {
            try {
                ContentResolver cr = context.getContentResolver();
                String where = MediaStore.MediaColumns.DATA + "=?";
                // Rows are removed from both the image and the video tables by matching the stored
                // path, so either media type is covered. Resolver errors are logged and ignored.
                cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{path});
                cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, new String[]{path});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deleted;
    }
}
