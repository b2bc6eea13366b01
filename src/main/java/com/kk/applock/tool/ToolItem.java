/*
 * Holds one tile's data. The id is fixed at construction, while the title can be replaced with
 * setTitle. The constructor fills only iconRes, so the bitmap icon starts null.
 */
package com.kk.applock.tool;

import android.graphics.Bitmap;

/**
 * One tile of the tools grid: an id (1 to 3 for the profile tiles), a title and an icon, either a
 * bitmap or a drawable resource id.
 */
public final class ToolItem {
    private int id;
    private String title;
    private Bitmap icon;
    private int iconRes;

    public ToolItem(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final Bitmap getIcon() {
        return icon;
    }

    public final int getIconRes() {
        return iconRes;
    }

    /** Frees the bitmap icon, if any. */
    public final void recycle() {
        if (icon != null) {
            icon.recycle();
            // Clearing the field makes a second recycle call do nothing and keeps getIcon from
            // returning a recycled bitmap.
            icon = null;
        }
    }
}
