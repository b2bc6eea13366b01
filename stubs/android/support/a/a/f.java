// Stand-in for the support library palette (obfuscated name, not on Maven Central): its one swatch is the average colour of the bitmap.
package android.support.a.a;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class f {

    /** Most pixels sampled along each side. */
    private static final int MAX_SAMPLES_PER_SIDE = 32;

    private final g swatch;

    private f(g swatch) {
        this.swatch = swatch;
    }

    /** Builds the palette of the bitmap. */
    public static f a(Bitmap bitmap) {
        return new f(averageSwatch(bitmap));
    }

    /** The swatch, or null when the bitmap has no visible pixels. */
    public g a() {
        return swatch;
    }

    private static g averageSwatch(Bitmap bitmap) {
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
        return new g(Color.rgb((int) (red / weight), (int) (green / weight), (int) (blue / weight)));
    }
}
