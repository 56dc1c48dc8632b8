/*
 * Appends text to a log file named by LOG_FILE in the app's external files folder, falling back to
 * internal storage when that folder is unavailable. Errors are printed and swallowed, so logging
 * never throws to the caller.
 */
package tw.pelrolio.android.inspectionplan.videocompressor;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频压缩日志: 把压缩的开始、结束时间等写入应用目录下的日志文件
 */
public class Util {

    /**
     * 日志文件名
     */
    private static final String LOG_FILE = "VideoCompressor.txt";

    /**
     * 追加一行日志
     */
    public static void writeFile(Context context, String str) {
        File file = new File(getLogDir(context), LOG_FILE);
        FileOutputStream out = null;
        try {
            // Append mode keeps earlier records. The text is written as UTF-8 with no newline
            // added, so callers supply their own line breaks.
            out = new FileOutputStream(file, true);
            out.write(str.getBytes("UTF-8"));
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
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

    /**
     * 写入分隔行, 结束一次压缩的记录
     */
    public static void writeFile(Context context) {
        writeFile(context, "\n");
    }

    private static File getLogDir(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, which is why the
        // fallback to internal storage exists.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
