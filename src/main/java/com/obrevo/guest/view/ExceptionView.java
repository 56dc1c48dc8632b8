/*
 * Inflates the shared exception layout, fills its image with the given drawable resource and its
 * text with the message, and returns the view.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevo.guest.R;

public class ExceptionView {

    public static View getExceptionView(Context context, int resource, String exception) {
        // A null parent leaves the inflated layout unattached, so the caller must add the returned
        // view to a container itself.
        View wrapperView = LayoutInflater.from(context).inflate(R.layout.common_exception_info, null);
        ImageView imageView = (ImageView) wrapperView.findViewById(R.id.common_exception_info_iv_image);
        TextView textView = (TextView) wrapperView.findViewById(R.id.common_exception_info_tv_text);
        imageView.setImageResource(resource);
        textView.setText(exception);
        return wrapperView;
    }
}
