package com.obrevo.guest.rongketong.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * 水印: draws text lines onto a photo. The text size is the photo's height divided by
 * {@link WaterMaskParam#itemCount} (the number of lines that would fill the photo), white with a
 * dark shadow so it reads on any background.
 */
public class WaterMask {

    /**
     * What to draw: the lines of text, where, and how many lines fill the photo's height.
     */
    public static class WaterMaskParam {
        public List<String> txt = new ArrayList<>();
        public int location = DefWaterMaskParam.Location.left_bottom;
        public int itemCount = 30;
    }

    public static class DefWaterMaskParam {
        public static class Location {
            /** 左下角 */
            public static final int left_bottom = 0;
        }
    }

    /**
     * Supplies the watermark of the photo just taken.
     */
    public interface WaterMaskListener {
        WaterMaskParam onDraw();
    }

    /**
     * Returns a mutable copy of the photo with the text drawn on it (bottom left, last line at the
     * bottom). Without text the photo is returned unchanged.
     */
    public static Bitmap draw(Bitmap photo, WaterMaskParam param) {
        if (param == null || param.txt == null || param.txt.isEmpty()) {
            return photo;
        }
        Bitmap result = photo.isMutable() ? photo : photo.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int lines = param.itemCount > 0 ? param.itemCount : 30;
        float textSize = Math.max(height / (float) lines, 8f);
        float margin = textSize / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);

        Canvas canvas = new Canvas(result);
        float lineHeight = textSize * 1.2f;
        float y = height - margin - lineHeight * (param.txt.size() - 1);
        for (String line : param.txt) {
            String text = line == null ? "" : line;
            float x = margin;
            if (x + paint.measureText(text) > width) {
                x = 0;
            }
            canvas.drawText(text, x, y, paint);
            y += lineHeight;
        }
        return result;
    }
}
