package com.kk.applock.update;

import android.graphics.Bitmap;

/**
 * Plain mutable holder that pairs an update image's bitmap with its URL.
 */
public final class UpdateImage {
    public Bitmap bitmap;
    public String  url;
}
