/*
 * Copies the source video unchanged to the destination on a new thread named VideoCompress and
 * reports through CompressListener. Every callback is posted to one Handler on the main looper, so
 * they run on the UI thread in the order posted. onStart is posted before copying, onProgress is
 * posted each time the whole percentage changes, and onSuccess or onFail is posted last.
 */
package tw.pelrolio.android.inspectionplan.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the video compressor library (VideoCompressor), which is not available here.
 * Real transcoding needs a native codec, so the video is copied unchanged to the destination;
 * the listener sees the same sequence as with a real compression: onStart, onProgress, then
 * onSuccess or onFail, all on the main thread.
 */
public class VideoCompress {

    /**
     * Bound explicitly to the main looper, so it can be created at class load on any thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 低质量压缩 srcPath 到 destPath, 在后台线程进行
     */
    public static Thread compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
                // The copy runs on the worker thread, and only its boolean result is captured as a
                // final local for the posted Runnable.
                final boolean success = copy(srcPath, destPath, listener);
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, "VideoCompress");
        // The thread is already running when it is returned to the caller.
        thread.start();
        return thread;
    }

    private static boolean copy(String srcPath, String destPath, final CompressListener listener) {
        File src = new File(srcPath);
        // A missing or non-regular source fails at once, producing onStart and then onFail with no
        // progress callbacks.
        if (!src.isFile()) {
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Clamping the length to 1 avoids dividing by zero. An empty file reads no bytes, so it
        // sends no progress before onSuccess.
        long total = Math.max(src.length(), 1);
        long done = 0;
        int lastPercent = -1;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[64 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // The percentage is truncated to an integer and posted only when it changes. A 10
                // MB file read in 64 KB chunks takes 160 reads but sends at most 101 posts.
                final int percent = (int) (done * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent);
                        }
                    });
                }
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O error, the partial destination file is deleted before the streams are
            // closed in finally.
            dest.delete();
            return false;
        } finally {
            // Input is closed before output. A failed close is only logged and does not change the
            // result already chosen.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void postToMain(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        /**
         * Receives whole numbers from 0 to 100, widened from int.
         */
        void onProgress(float percent);
    }
}
