/*
 * Draws a bitmap centred inside whatever bounds it is given, without scaling, at an alpha fixed
 * when it is constructed. setBounds only computes the top-left drawing offset, and draw paints the
 * bitmap there. A bitmap larger than its bounds gets negative offsets, so it is cropped evenly on
 * both sides. Alpha and colour filter requests are ignored.
 */
package com.kk.applock.meta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draw a bitmap centered
 */
final class CenteredBitmapDrawable extends Drawable {
    private final Bitmap bitmap;
    private final int intrinsicWidth, intrinsicHeight;
    private int offsetX, offsetY;
    /**
     * Alpha used for every draw. It is set only by the constructor.
     */
    private int alpha;

    CenteredBitmapDrawable(Bitmap bitmap, int alpha) {
        this.bitmap = bitmap;
        this.intrinsicWidth = bitmap.getWidth();
        this.intrinsicHeight = bitmap.getHeight();
        this.alpha = alpha;
        // Bounds equal to the bitmap size give offsets of 0, so the bitmap is drawn at the origin
        // until real bounds arrive.
        this.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
    }

    @Override
    public final int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public final int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public final int getMinimumWidth() {
        return intrinsicWidth;
    }

    @Override
    public final int getMinimumHeight() {
        return intrinsicHeight;
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    @Override
    public final void setBounds(Rect bounds) {
        // Drawable.setBounds(Rect) forwards to the four-int overload, so the offsets below are
        // computed either way.
        super.setBounds(bounds);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        // Super is not called, so only the offsets change. For a 720x1280 bitmap in bounds
        // 0,0,1080,1920, offsetX is (1080-720)/2 = 180 and offsetY is (1920-1280)/2 = 320.
        offsetX = ((right - left) - intrinsicWidth) / 2 + left;
        offsetY = ((bottom - top) - intrinsicHeight) / 2 + top;
    }

    @Override
    public final void draw(Canvas canvas) {
        // A new Paint is made on each draw to carry the stored alpha.
        Paint p = new Paint();
        p.setAlpha(alpha);
        canvas.drawBitmap(bitmap, offsetX, offsetY, p);
    }
}
