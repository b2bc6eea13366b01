/*
 * Reads the wallpaper through WallpaperManager and hands its bitmap to BlurUtil, which blurs it
 * and sets the view's background.
 */
package com.kk.applock.intruder;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zennolix.util.BlurUtil;

/**
 * Sets a blurred copy of the home-screen wallpaper as a view's background.
 */
public final class WallpaperBlur {

	/**
	 * Leaves the background as it is when there is no bitmap wallpaper to read. Every caller
	 * passes false as the last argument, and nothing here depends on it.
	 */
	public static void applyBlurredWallpaper(Context context, View view, boolean unused) {
		if (view == null) {
			return;
		}
		try {
			// Any failure while reading or blurring the wallpaper is caught here and leaves the
			// view as it was.
			Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
			if (wallpaper instanceof BitmapDrawable) {
				BlurUtil.applyBlur(((BitmapDrawable) wallpaper).getBitmap(), view, context.getResources());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
