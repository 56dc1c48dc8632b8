// Stand-in for the lcw ImagePicker library (com.lcw.library.imagepicker), which is not served.
// Written from this app's callers: ImagePicker.getInstance() + chained settings + start(activity,
// requestCode); the picked files come back in the String list extra "selectItems".
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

public class ImagePicker {

    /** The result extra: an ArrayList&lt;String&gt; of the picked files' paths. */
    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private static ImagePicker instance;

    private String title;
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo = true;
    private int maxCount = 1;
    private boolean singleType;
    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /** With true, the list offers a camera tile first, which asks the camera app for a picture. */
    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** Whether pictures are listed. */
    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    /** Whether videos are listed. */
    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    /** The most files that can be picked at once. */
    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** With true, pictures and videos cannot be picked together. */
    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isSingleType() {
        return singleType;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Opens the picker; the activity gets the result under this request code. */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }
}
