/*
 * Holds the two contexts a theme needs and the helpers that read from the current one. Both start
 * as the application context, or as the given context when that is null, so until context is
 * replaced the apply methods look ids up in the app's own resources. Theme ids must therefore only
 * be applied while context is the theme package's context.
 */
package com.kk.applock.theme2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

/**
 * Base of ThemeManager: the app's context, the theme package's context, and the helpers that put
 * the theme's resources on views. Resource ids are those of the theme package, so the drawables
 * are taken from the theme context.
 */
public class ViewStyler {
    /**
     * The theme package's context, set by each load.
     */
    protected Context context;
    /**
     * The app's own context; the theme package is opened from it.
     */
    protected Context hostContext;
    protected DefaultPluginLoader loader;

    public ViewStyler(Context host) {
        this.hostContext = host.getApplicationContext() != null ? host.getApplicationContext() : host;
        this.context = hostContext;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * A colour in Color.parseColor form (#RRGGBB or #AARRGGBB). Null or unreadable text gives
     * black.
     */
    protected final int parseColor(String color) {
        try {
            // trim allows padding such as " #FF0000 "; text that parseColor rejects, e.g. "#12",
            // throws and lands in the catch.
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * Sets the theme drawable resId as the view's background. A null view or an id of 0 or less
     * (not found) leaves the view as it is.
     */
    public final void applyBackground(View view, int resId) {
        if (view == null || resId <= 0) {
            return;
        }
        // The drawable comes from the current context's resources, so resId has to belong to the
        // package that context points at.
        view.setBackgroundDrawable(context.getResources().getDrawable(resId));
    }

    /**
     * Sets the theme drawable resId as the image's content; as applyBackground otherwise.
     */
    public final void applyImage(ImageView view, int resId) {
        if (view == null || resId <= 0) {
            return;
        }
        view.setImageDrawable(context.getResources().getDrawable(resId));
    }
}
