/*
 * Decodes bitmaps down-sampled from a file or a resource, and wraps the current wallpaper in a
 * centred drawable. Both decoders take two passes. The first reads only the dimensions, which are
 * used to choose a sample size, and the second decodes the pixels. Decode failures, including
 * OutOfMemoryError, return null. The wallpaper is read through WallpaperManager by reflection,
 * with Context.getWallpaper as the fallback.
 */
package com.kk.applock.meta;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Method;

public final class ImageUtils {
    public static Bitmap decodeSampledBitmapFile(String filePath, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize against a fixed 161x286 target
        int scaleH = (int) (options.outWidth / 161.0 + 0.5);
        int scaleV = (int) (options.outHeight / 286.0 + 0.5);
        int scale = scaleH > scaleV ? scaleH : scaleV;
        // An unreadable file leaves outWidth and outHeight at -1, so both ratios round to 0 and
        // the clamp keeps the size at 1.
        options.inSampleSize = scale > 1 ? scale : 1;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError ignore) {
        } catch (Exception ignore) {
        }
        return bitmap;
    }

    public static Bitmap decodeSampledBitmapResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize against a fixed 161x286 target
        int scaleH = (int) (options.outWidth / 161.0 + 0.5);
        int scaleV = (int) (options.outHeight / 286.0 + 0.5);
        int scale = scaleH > scaleV ? scaleH : scaleV;
        options.inSampleSize = scale > 1 ? scale : 1;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        try {
            // Any failure here, including running out of memory, leaves bitmap null for the caller
            // to handle.
            bitmap = BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError ignore) {
        } catch (Exception ignore) {
        }
        return bitmap;
    }


    public static Drawable getWallpaperDrawable(final Context context, final int defaultAlpha) {
        try {
            Drawable drawable = null;
            // The lookup is done by reflection: first WallpaperManager.getInstance(Context), then
            // getDrawable() on the instance it returns.
            Class<?> wallpaperManager = Class.forName("android.app.WallpaperManager");
            if (wallpaperManager != null) {
                Method method = wallpaperManager.getDeclaredMethod("getInstance", Context.class);
                if (method != null) {
                    Object wallpaperManagerObject = method.invoke(wallpaperManager, context);
                    if (wallpaperManagerObject != null) {
                        method = wallpaperManagerObject.getClass().getMethod("getDrawable");
                        if (method != null) {
                            drawable = (Drawable) method.invoke(wallpaperManagerObject);
                        }
                    }
                }
            }
            if (drawable == null) {
                // Used only when the reflective path yields no drawable.
                drawable = context.getWallpaper();
            }
            if (drawable != null) {
                // Assumes the wallpaper is a BitmapDrawable. Any other type throws
                // ClassCastException, which the catch below turns into null. The result is drawn
                // at full alpha, 255.
                return new CenteredBitmapDrawable(((BitmapDrawable) drawable).getBitmap(), 255);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
