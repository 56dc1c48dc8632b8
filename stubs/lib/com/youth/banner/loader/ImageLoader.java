// Stand-in for the image loader hook of the youth Banner v1 library (com.youth.banner), which is
// not served. The app's BannerImageAdapter extends it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one banner picture into its ImageView. */
public abstract class ImageLoader {

    /** path is one of the entries given to Banner.setImages. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
