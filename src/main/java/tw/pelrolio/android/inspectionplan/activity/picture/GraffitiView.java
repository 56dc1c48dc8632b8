/*
 * Lets the user draw freehand strokes and shapes over a bitmap, then returns the merged picture.
 * onSizeChanged fits and centres the bitmap by computing mScale, mTranX and mTranY, and it fires
 * onReady once, after the first non-empty layout. Touch points are converted into bitmap
 * coordinates. Freehand strokes go straight onto a transparent layer during the move. Shapes are
 * only previewed in onDraw while the finger is down and are committed to the layer on release.
 * Pen, shape, size and colour are read again each time preparePaint runs. save() merges copies of
 * the two bitmaps and hands them to the listener.
 */
package tw.pelrolio.android.inspectionplan.activity.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import tw.pelrolio.android.inspectionplan.utils.DrawUtil;

/**
 * 涂鸦 View: 图片按比例居中显示, 手指在上面涂写或画箭头、直线、圆、矩形。
 * 笔迹画在与图片同样大小的透明图层上, save() 把图层合成到原图后通过 onSaved 返回。
 */
public class GraffitiView extends View {

    /**
     * 画笔: 手绘, 或橡皮擦
     */
    public enum Pen {
        HAND,
        ERASER
    }

    /**
     * 形状
     */
    public enum Shape {
        HAND_WRITE,
        ARROW,
        LINE,
        HOLLOW_CIRCLE,
        FILL_CIRCLE,
        HOLLOW_RECT,
        FILL_RECT
    }

    public interface GraffitiListener {
        /**
         * @param bitmap         合成涂鸦后的图片
         * @param bitmapEraser   单独的涂鸦图层
         */
        void onSaved(Bitmap bitmap, Bitmap bitmapEraser);

        void onError(int i, String msg);

        /**
         * View 完成布局, 可以开始涂鸦
         */
        void onReady();
    }

    /**
     * Code passed to onError when save() runs out of memory while copying the bitmaps.
     */
    public static final int ERROR_SAVE = -2;

    private final GraffitiListener mListener;
    private final Bitmap mBitmap;
    /**
     * 橡皮擦使用的图片, 为 null 时橡皮擦直接擦掉笔迹
     */
    private Bitmap mEraserBitmap;
    /**
     * When true, the eraser image is stretched to the photo's size. When false, it keeps its own
     * size and its edge pixels are extended past it.
     */
    private final boolean mEraserImageIsResizeable;

    /**
     * A transparent layer with the same pixel size as mBitmap. Every committed stroke lives here,
     * so clear() and the eraser only change annotations and never the source bitmap.
     */
    private Bitmap mGraffitiBitmap;
    private Canvas mGraffitiCanvas;

    /**
     * One Paint is shared by every drawing call and reset by preparePaint each time, so no caller
     * should rely on settings left over from an earlier call.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private Pen mPen = Pen.HAND;
    private Shape mShape = Shape.HAND_WRITE;
    /**
     * Measured in screen pixels. preparePaint converts it into bitmap pixels.
     */
    private float mPaintSize = 10;
    private int mColor = Color.RED;
    /**
     * When false, a stroke that starts outside the image is ignored. A stroke that starts inside
     * may still run past the image's edge.
     */
    private boolean mIsDrawableOutside = false;

    /**
     * 图片在 View 中的缩放和平移
     */
    private float mScale = 1;
    private float mTranX;
    private float mTranY;
    private boolean mReady = false;

    /**
     * 当前笔画 (图片坐标)
     */
    private float mStartX, mStartY, mLastX, mLastY;
    private boolean mDrawing = false;

    public GraffitiView(Context context, Bitmap bitmap, String eraserPath, boolean eraserImageIsResizeable,
                        GraffitiListener listener) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mBitmap = bitmap;
        mListener = listener;
        mEraserImageIsResizeable = eraserImageIsResizeable;
        if (eraserPath != null) {
            // decodeFile returns null for a file it cannot read. The eraser then falls back to
            // clearing strokes.
            mEraserBitmap = BitmapFactory.decodeFile(eraserPath);
        }
        // ARGB_8888 keeps transparency, and the matching size lets the layer be drawn at (0,0)
        // exactly over the photo.
        mGraffitiBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mGraffitiCanvas = new Canvas(mGraffitiBitmap);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        float scaleX = (float) w / mBitmap.getWidth();
        float scaleY = (float) h / mBitmap.getHeight();
        // Taking the smaller ratio keeps the whole image visible. Example: a 1080x1920 view and a
        // 2000x1000 bitmap give scaleX 0.54 and scaleY 1.92, so mScale is 0.54. mTranX is then 0
        // and mTranY is (1920-540)/2 = 690, which centres the image vertically.
        mScale = Math.min(scaleX, scaleY);
        mTranX = (w - mBitmap.getWidth() * mScale) / 2;
        mTranY = (h - mBitmap.getHeight() * mScale) / 2;
        // Later size changes only recompute the fit. onReady is not fired again.
        if (!mReady) {
            mReady = true;
            mListener.onReady();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Translating and then scaling maps bitmap point p to screen point p*mScale + tran.
        // toBitmapX and toBitmapY apply the inverse of this mapping.
        canvas.translate(mTranX, mTranY);
        canvas.scale(mScale, mScale);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        canvas.drawBitmap(mGraffitiBitmap, 0, 0, mBitmapPaint);
        if (mDrawing && mShape != Shape.HAND_WRITE) {
            // 形状在松手前只做预览, 松手后才画到图层上
            drawShape(canvas, mStartX, mStartY, mLastX, mLastY);
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = toBitmapX(event.getX());
        float y = toBitmapY(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch outside the image still returns true. This keeps the gesture, so the
                // later move and up events arrive and are dropped because mDrawing is false.
                if (!mIsDrawableOutside && !isInsideBitmap(x, y)) {
                    mDrawing = false;
                    return true;
                }
                mDrawing = true;
                mStartX = mLastX = x;
                mStartY = mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDrawing) {
                    return true;
                }
                if (mShape == Shape.HAND_WRITE) {
                    // 手绘直接画到图层上, 每次只画新增的一段
                    Path segment = new Path();
                    segment.moveTo(mLastX, mLastY);
                    segment.lineTo(x, y);
                    // Each move draws a fresh path from the last point to the current one. The
                    // round caps and joins set in the constructor make the segments join without
                    // gaps.
                    mGraffitiCanvas.drawPath(segment, preparePaint(false));
                }
                mLastX = x;
                mLastY = y;
                // Redrawing on every move also updates the live shape preview, even though nothing
                // was committed to the layer.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDrawing) {
                    return true;
                }
                mDrawing = false;
                mLastX = x;
                mLastY = y;
                if (mShape == Shape.HAND_WRITE) {
                    // Exact equality with the starting point means the finger lifted where it went
                    // down. A single tap then leaves a dot as wide as the pen.
                    if (mStartX == x && mStartY == y) {
                        // 单击画一个点
                        mGraffitiCanvas.drawPoint(x, y, preparePaint(false));
                    }
                } else {
                    // mDrawing was cleared above, so onDraw stops previewing and the shape is
                    // drawn once, onto the layer.
                    drawShape(mGraffitiCanvas, mStartX, mStartY, x, y);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drawShape(Canvas canvas, float sx, float sy, float ex, float ey) {
        switch (mShape) {
            case ARROW:
                DrawUtil.drawArrow(canvas, sx, sy, ex, ey, preparePaint(true));
                break;
            case LINE:
                DrawUtil.drawLine(canvas, sx, sy, ex, ey, preparePaint(false));
                break;
            case HOLLOW_CIRCLE:
            case FILL_CIRCLE: {
                // A circle is centred on the press point, with the drag length as its radius. A
                // drag from (10,10) to (13,14) gives r = 5.
                float r = (float) Math.sqrt((ex - sx) * (ex - sx) + (ey - sy) * (ey - sy));
                DrawUtil.drawCircle(canvas, sx, sy, r, preparePaint(mShape == Shape.FILL_CIRCLE));
                break;
            }
            case HOLLOW_RECT:
            case FILL_RECT:
                DrawUtil.drawRect(canvas, sx, sy, ex, ey, preparePaint(mShape == Shape.FILL_RECT));
                break;
            default:
                break;
        }
    }

    /**
     * 按当前画笔设置 Paint; 笔宽以屏幕像素为单位, 换算到图片坐标
     */
    private Paint preparePaint(boolean fill) {
        // Dividing by mScale keeps the on-screen width constant. mPaintSize 10 with mScale 0.5
        // gives a width of 20 bitmap pixels, which is 10 pixels once drawn scaled.
        mPaint.setStrokeWidth(mPaintSize / mScale);
        mPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        // The shader and transfer mode are reset on every call because a previous eraser stroke
        // may have left them on the shared paint.
        mPaint.setShader(null);
        mPaint.setXfermode(null);
        if (mPen == Pen.ERASER) {
            if (mEraserBitmap != null) {
                // An eraser with an image paints that image's pixels along the stroke. The shader
                // works in bitmap coordinates, so the image lines up with the photo's top-left
                // corner.
                BitmapShader shader = new BitmapShader(mEraserBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                if (mEraserImageIsResizeable) {
                    Matrix matrix = new Matrix();
                    // For example, a 2000x1000 photo and a 1000x500 eraser image give a shader
                    // scale of (2, 2).
                    matrix.setScale((float) mBitmap.getWidth() / mEraserBitmap.getWidth(),
                            (float) mBitmap.getHeight() / mEraserBitmap.getHeight());
                    shader.setLocalMatrix(matrix);
                }
                mPaint.setShader(shader);
            } else {
                // CLEAR makes the stroked pixels of the layer transparent, so the original photo
                // shows through again.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
        } else {
            mPaint.setColor(mColor);
        }
        return mPaint;
    }

    private float toBitmapX(float x) {
        // This undoes the translate and scale from onDraw. With mTranX 0 and mScale 0.54, screen x
        // 540 maps to bitmap x 1000.
        return (x - mTranX) / mScale;
    }

    private float toBitmapY(float y) {
        return (y - mTranY) / mScale;
    }

    private boolean isInsideBitmap(float x, float y) {
        // Both edges count as inside, so x equal to the bitmap width is accepted.
        return x >= 0 && y >= 0 && x <= mBitmap.getWidth() && y <= mBitmap.getHeight();
    }

    public void setPaintSize(float paintSize) {
        // The new size applies from the next preparePaint call, which can fall in the middle of a
        // stroke.
        mPaintSize = paintSize;
    }

    public void setIsDrawableOutside(boolean isDrawableOutside) {
        mIsDrawableOutside = isDrawableOutside;
    }

    public void setPen(Pen pen) {
        mPen = pen;
    }

    public void setShape(Shape shape) {
        mShape = shape;
    }

    /**
     * 清除所有笔迹
     */
    public void clear() {
        // Only the annotation layer is wiped to transparent. mBitmap is left as it was.
        mGraffitiBitmap.eraseColor(Color.TRANSPARENT);
        invalidate();
    }

    /**
     * 合成原图与笔迹, 通过 onSaved 返回
     */
    public void save() {
        try {
            // The merge target must be a mutable copy so a Canvas can draw on it. The layer is
            // copied separately so the caller's snapshot does not change with later strokes.
            Bitmap result = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(mGraffitiBitmap, 0, 0, null);
            Bitmap layer = mGraffitiBitmap.copy(Bitmap.Config.ARGB_8888, false);
            mListener.onSaved(result, layer);
        } catch (OutOfMemoryError e) {
            mListener.onError(ERROR_SAVE, e.getMessage());
        }
    }
}
