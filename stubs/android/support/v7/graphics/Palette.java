// Stand-in for the support library's Palette (palette-v7 is an AAR, not on the class path): the code takes one swatch
// (which one is not known; getVibrantSwatch here), and that swatch is the average colour of the bitmap.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class Palette {

    /** Most pixels sampled along each side. */
    private static final int MAX_SAMPLES_PER_SIDE = 32;

    private final Swatch swatch;

    private Palette(Swatch swatch) {
        this.swatch = swatch;
    }

    /** Builds the palette of the bitmap. */
    public static Palette generate(Bitmap bitmap) {
        return new Palette(averageSwatch(bitmap));
    }

    /** The swatch, or null when the bitmap has no visible pixels. */
    public Swatch getVibrantSwatch() {
        // Here any bitmap with a non-transparent pixel gives a swatch, unlike the support library,
        // where a bitmap without saturated colour, such as plain grey, has no vibrant swatch and
        // gives null.
        return swatch;
    }

    private static Swatch averageSwatch(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int stepX = Math.max(1, width / MAX_SAMPLES_PER_SIDE);
        int stepY = Math.max(1, height / MAX_SAMPLES_PER_SIDE);
        long red = 0;
        long green = 0;
        long blue = 0;
        long weight = 0;
        for (int y = 0; y < height; y += stepY) {
            for (int x = 0; x < width; x += stepX) {
                int pixel = bitmap.getPixel(x, y);
                int alpha = Color.alpha(pixel);
                // transparent pixels are background, weighted out of the average
                red += (long) Color.red(pixel) * alpha;
                green += (long) Color.green(pixel) * alpha;
                blue += (long) Color.blue(pixel) * alpha;
                weight += alpha;
            }
        }
        if (weight == 0) {
            return null;
        }
        return new Swatch(Color.rgb((int) (red / weight), (int) (green / weight), (int) (blue / weight)));
    }

    /** One colour of the palette. */
    public static final class Swatch {

        private final int rgb;

        Swatch(int rgb) {
            this.rgb = rgb;
        }

        /** The swatch colour as an opaque RGB int. */
        public int getRgb() {
            return rgb;
        }
    }
}
