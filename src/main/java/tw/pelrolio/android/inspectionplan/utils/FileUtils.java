/*
 * Static file helpers that load an image from a path at reduced size, write raw bytes to a file,
 * and save a bitmap as JPEG. Empty input yields null or false. The byte writer throws IOException
 * on failure, while the JPEG saver reports failure as false.
 */
package tw.pelrolio.android.inspectionplan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * 从 SD 卡读取图片, 按屏幕大小采样
     */
    public static Bitmap decodeBitmapFromSd(Context context, String path) {
        if (BaseUtils.isEmpty(path)) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int reqWidth = Math.max(dm.widthPixels, 1);
        int reqHeight = Math.max(dm.heightPixels, 1);
        // The sample doubles only while both halved sides still cover the screen. For a 4000×3000
        // image on a 1080×1920 screen, 2000 ≥ 1080 but 1500 < 1920, so the sample stays 1 and the
        // image loads at full size.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把字节写入 folder/fileName, 返回写好的文件
     */
    public static File byte2File(byte[] bytes, String folder, String fileName) throws IOException {
        if (bytes == null || BaseUtils.isEmpty(fileName)) {
            return null;
        }
        File dir = new File(folder);
        // mkdirs is tried only when the folder is missing. If it fails, this throws rather than
        // letting the stream open fail later.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + folder);
        }
        File file = new File(dir, fileName);
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(bytes);
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return file;
    }

    /**
     * 把图片以 JPEG 格式保存到 path, 成功返回 true
     */
    public static boolean saveBitmapFile(String path, Bitmap bitmap) {
        if (bitmap == null || BaseUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked. If the folder cannot be made, opening the stream
            // throws and the method returns false.
            parent.mkdirs();
        }
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the highest JPEG setting, and the value returned by compress becomes
            // the method's result.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
