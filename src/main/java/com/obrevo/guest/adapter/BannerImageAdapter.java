/*
 * Loads each banner image from its string path with Picasso; a path that is not a String, or a
 * load error thrown here, is only printed.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class BannerImageAdapter extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        try {
            Picasso.with(context).load((String) path).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
