/*
 * Holds the state of one picture entry: a local path, a Bitmap and two flags. Each setter only
 * stores its value, and nothing links the path to the bitmap. Object fields stay null and flags
 * stay false until set.
 */
package com.obrevo.guest.entity;

import android.graphics.Bitmap;

public class RoomPicEntity {
    private String localUrl; // 图片路径
    private Bitmap bitmap;
    private boolean isChoicePic;
    private boolean hasDeletePic; // 是否已删除

    public boolean isChoicePic() {
        return isChoicePic;
    }

    public void setChoicePic(boolean choicePic) {
        isChoicePic = choicePic;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public boolean isHasDeletePic() {
        return hasDeletePic;
    }

    public void setHasDeletePic(boolean hasDeletePic) {
        this.hasDeletePic = hasDeletePic;
    }
}
