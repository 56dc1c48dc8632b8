/*
 * getAutoFileOrFilesSize walks the path with getSize, summing file lengths through every
 * sub-folder, then formatFileSize turns the byte total into text. A path that does not exist
 * counts as 0 bytes and gives "0B".
 */
package com.obrevo.guest.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小: the size of a file or folder as text with its unit ("35.20MB").
 */
public class FileSizeUtil {

    public static String getAutoFileOrFilesSize(String filePath) {
        long size = getSize(new File(filePath));
        return formatFileSize(size);
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a folder cannot be read; such a folder then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        // DecimalFormat uses the default locale, so the decimal separator follows it.
        DecimalFormat df = new DecimalFormat("0.00");
        // Bytes are shown as a whole number; each higher unit gets two decimals at 1024 steps,
        // e.g. 1536 gives "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }
}
