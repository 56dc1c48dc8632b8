// Stand-in for the image loader hook of the lcw ImagePicker library (com.lcw.library.imagepicker),
// which is not served. The app's utils.GlideLoader implements it.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/** Loads pictures of the picker's list into its views. */
public interface ImageLoader {

    /** Loads a thumbnail of the picture at this file path. */
    void loadImage(ImageView imageView, String imagePath);

    /** Loads the picture at this file path at full size, for previewing it. */
    void loadPreImage(ImageView imageView, String imagePath);

    /** Frees the loaded pictures kept in memory. */
    void clearMemoryCache();
}
