/*
 * Canvas drawing helpers for arrows, lines, circles and rectangles. drawArrow builds two triangle
 * paths from the start-to-end direction: a narrow one from the start point to a base near the tip,
 * and a wider head at the end point. rotateVec supplies the base corners by rotating that
 * direction and scaling it to a set length, and the paint's stroke width sets the sizes.
 */
package tw.pelrolio.android.inspectionplan.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DrawUtil {

    /*
     * 画箭头 (xStart,yStart)为起始点坐标 (xEnd,yEnd)为结束点坐标
     * */
    public static void drawArrow(Canvas canvas, float xStart, final float yStart, final float xEnd,
                                 final float yEnd, Paint pathPaint) {

        float sharpLen = pathPaint.getStrokeWidth();

        // The shaft uses an angle of atan(1/4), about 14 degrees, and a length of 1.031 times the
        // stroke width minus 5, so a stroke of 10 gives about 5.31. Below a width of about 4.85
        // this length turns negative, and the base corners fall past the tip.
        double slopeAngle = Math.atan((double) sharpLen / 2 / 2 / sharpLen);
        double branchLen = Math.sqrt((double) sharpLen * sharpLen + (double) sharpLen / 2 / 2 * sharpLen / 2 / 2)-5;

        // 最外层两个箭头的坐标点
        double[] point1 = rotateVec(xEnd - xStart, yEnd - yStart, slopeAngle, true, branchLen);
        double[] point2 = rotateVec(xEnd - xStart, yEnd - yStart, -slopeAngle, true, branchLen);

        // Subtracting from the end point places each corner behind the tip along its rotated
        // direction.
        float xSb1 = (float) (xEnd - point1[0]);
        float ySb1 = (float) (yEnd - point1[1]);
        float xSb2 = (float) (xEnd - point2[0]);
        float ySb2 = (float) (yEnd - point2[1]);

        Path trianglePath = new Path();
        trianglePath.moveTo(xStart, yStart);
        trianglePath.lineTo(xSb1, ySb1);
        trianglePath.lineTo(xSb2, ySb2);
        trianglePath.close();

        canvas.drawPath(trianglePath, pathPaint);


        // The head uses an angle of atan(1/2), about 26.6 degrees, and a length of 1.118 times the
        // stroke width, so a stroke of 10 puts the corners about 11.18 from the tip.
        slopeAngle = Math.atan((double) sharpLen / 2 / sharpLen);
        branchLen = Math.sqrt((double) sharpLen / 2 * sharpLen / 2 + (double) sharpLen * sharpLen);

        // 最外层两个箭头的坐标点
        point1 = rotateVec(xEnd - xStart, yEnd - yStart, slopeAngle, true, branchLen);
        point2 = rotateVec(xEnd - xStart, yEnd - yStart, -slopeAngle, true, branchLen);

        xSb1 = (float) (xEnd - point1[0]);
        ySb1 = (float) (yEnd - point1[1]);
        xSb2 = (float) (xEnd - point2[0]);
        ySb2 = (float) (yEnd - point2[1]);

        Path trianglePath1 = new Path();
        // This triangle starts at the tip, so the head points at (xEnd, yEnd).
        trianglePath1.moveTo(xEnd, yEnd);
        trianglePath1.lineTo(xSb1, ySb1);
        trianglePath1.lineTo(xSb2, ySb2);
        trianglePath1.close();


        canvas.drawPath(trianglePath1, pathPaint);
    }

    /**
     * 旋转矢量
     */
    public static double[] rotateVec(float fX, float fY, double fAngle, boolean rescale, double fLen) {
        // Rotates (fX, fY) by fAngle radians. When rescale is true, the result is rescaled to
        // length fLen. A zero vector then divides by zero and gives NaN.
        double fTmpX = fX * Math.cos(fAngle) - fY * Math.sin(fAngle);
        double fTmpY = fX * Math.sin(fAngle) + fY * Math.cos(fAngle);
        if (rescale) {
            double fLength = Math.sqrt(fTmpX * fTmpX + fTmpY * fTmpY);
            // 缩放到指定长度
            fTmpX = fTmpX / fLength * fLen;
            fTmpY = fTmpY / fLength * fLen;
        }
        double[] point = {fTmpX, fTmpY};
        return point;
    }

    /**
     * 画直线
     */
    public static void drawLine(Canvas canvas, float xS, float yS, float xE, float yE, Paint pathPaint) {

        canvas.drawLine(xS, yS, xE, yE, pathPaint);
    }

    /**
     * 画圆
     */
    public static void drawCircle(Canvas canvas, float xS, float yS, float r, Paint pathPaint) {
        canvas.drawCircle(xS, yS, r, pathPaint);
    }

    /**
     * 画矩形
     */
    public static void drawRect(Canvas canvas, float xS, float yS, float xE, float yE, Paint pathPaint) {

        // Orders the corners so that left is at most right and top at most bottom, whatever the
        // drag direction. For example, (50, 80) to (10, 20) draws the rectangle 10, 20, 50, 80.
        // Equal coordinates fall through to the else branches.
        if (xS < xE) {
            if (yS < yE) {
                canvas.drawRect(xS, yS, xE, yE, pathPaint);
            } else {
                canvas.drawRect(xS, yE, xE, yS, pathPaint);
            }
        } else {
            if (yS < yE) {
                canvas.drawRect(xE, yS, xS, yE, pathPaint);
            } else {
                canvas.drawRect(xE, yE, xS, yS, pathPaint);
            }
        }

    }
}
