/*
 * Shows the image drawable cropped to fill the view, darkened by a grey gradient toward the bottom
 * and cut to an oval the size of the view. onDraw paints an oval mask, draws the scaled image and
 * gradient into a second bitmap, masks that bitmap with DST_IN and copies the result to the
 * canvas. Two view-sized bitmaps are created on every draw, and a third for drawables other than
 * BitmapDrawable.
 */
package com.obrevo.guest.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 扩展imageview显示圆形图片
 *
 */
public class RoundImageView extends AppCompatImageView {
    public RoundImageView(Context context) {
        super(context);
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * super.onDraw is never called, so this method alone paints the image.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // Drawables other than BitmapDrawable are rendered into a bitmap of the view's size.
        Bitmap source = toBitmap(getDrawable(), getWidth(), getHeight());
        // createBitmap throws if the view width or height is 0.
        Bitmap circle = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas1 = new Canvas(circle);
        RectF rectF = new RectF();
        rectF.set(0,0,getWidth(),getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas1.drawOval(rectF, paint);

        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(result);

        // Scaled to cover the view with its aspect ratio kept and centred (as centerCrop), ignoring scaleType.
        float scale = Math.max((float) getWidth() / source.getWidth(), (float) getHeight() / source.getHeight());
        // Example: a 100x100 view and a 200x100 source give scale = max(0.5, 1) = 1, so the
        // 100x100 region at left 50, top 0, which is the centre of the image, is drawn.
        int srcWidth = Math.round(getWidth() / scale), srcHeight = Math.round(getHeight() / scale);
        int left = (source.getWidth() - srcWidth) / 2, top = (source.getHeight() - srcHeight) / 2;
        canvas2.drawBitmap(source, new Rect(left, top, left + srcWidth, top + srcHeight), rectF, null);

        int colors[] = new int[3];
        colors[0] = Color.TRANSPARENT;
        colors[1] = Color.TRANSPARENT;
        colors[2] = Color.GRAY;

        // Three evenly spaced colours: the top half stays clear and the bottom half fades to grey.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        gradientDrawable.setBounds(0,0,getWidth(),getHeight());
        gradientDrawable.draw(canvas2);

        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        // DST_IN keeps result pixels only where the oval is opaque, so the corners turn
        // transparent and the anti-aliased edge stays smooth.
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas2.drawBitmap(circle,0,0,paint1);

        canvas.drawBitmap(result,0,0,null);
    }

    /**
     * A BitmapDrawable yields its own bitmap at its native size; other drawables are drawn at the
     * given size and then get their old bounds back, so their layout elsewhere is untouched.
     */
    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(oldBounds);
        return bitmap;
    }
}
