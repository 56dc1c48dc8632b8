// Stand-in for the callback interface of the Luban image compression library (top.zibin.luban),
// which is not served. Written from this app's callers.
package top.zibin.luban;

import java.io.File;

/** Compression callbacks, all called on the main thread. */
public interface OnCompressListener {

    /** Called before compression starts. */
    void onStart();

    /** Called with the compressed file (or the original file when it was small enough). */
    void onSuccess(File file);

    /** Called when the picture could not be read or written. */
    void onError(Throwable e);
}
