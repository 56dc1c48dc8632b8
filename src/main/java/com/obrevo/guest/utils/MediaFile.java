/*
 * Tells whether a path names a video by the text after its last dot, matched case-insensitively
 * against a fixed set of extensions.
 */
package com.obrevo.guest.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 媒体文件类型, judged by the file name's extension.
 */
public class MediaFile {
    private static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "3gpp2", "wmv", "asf", "mkv", "webm", "ts", "avi",
            "flv", "mov", "mpg", "mpeg", "rmvb", "rm"));

    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // A path with no dot, or ending in a dot as in "clip.", has no extension and is not a
        // video.
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        return VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
