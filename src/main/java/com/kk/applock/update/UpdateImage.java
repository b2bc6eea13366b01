package com.kk.applock.update;

import android.graphics.Bitmap;

/**
 * Plain mutable holder that pairs an update image's bitmap with its name from the update data
 * (the entry's "image"; the tour shows it as the page title).
 */
public final class UpdateImage {
    public Bitmap bitmap;
    public String  url;
}
