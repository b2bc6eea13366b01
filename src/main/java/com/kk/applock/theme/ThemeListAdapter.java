/*
 * Binds a list of ThemeInfo entries to rows. Each row shows the theme name, a preview image, a new
 * or hot badge, and a check icon on the applied theme. getView takes the preview from the first
 * source that works: a drawable inside the installed theme package, a downloaded file at
 * previewPath, one of three drawables bundled with the app, or a PreviewLoadTask fetch from
 * previewUrl. Bitmaps decoded here are kept in bitmapCache. release empties the list and drops the
 * context and inflater.
 */
package com.kk.applock.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.applock.meta.AppUtils;
import com.kk.applock.meta.ImageUtils;
import com.kk.applock.theme.model.ThemeInfo;
import com.kk.applock.theme2.PreviewDrawable;
import com.lualu123.applock.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter {
    private Context context;
    private List themes;
    /**
     * Maps a key to a one-slot Bitmap array, so a slot can be stored before its bitmap is decoded.
     * Keys are the package alone (com.x.y), package.activity (com.x.y.Blue), or package plus
     * activity with no separator for downloaded files (com.x.yBlue).
     */
    private HashMap bitmapCache;
    protected LayoutInflater inflater;

    @Override
    public final Object getItem(int position) {
        // Casts to ThemeInfo, so every list element must be one.
        return (ThemeInfo)this.themes.get(position);
    }

    public ThemeListAdapter( Context context, List themes) {
        this.context = context;
        this.bitmapCache = new HashMap();
        this.themes = themes;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public final int getCount() {
        // A null list, as left by release, reports zero rows.
        return this.themes != null ? this.themes.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new row is inflated without attaching (false), because
        // the list adds it to the parent itself.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.theme_list_item, parent, false);
        }

        ThemeInfo theme = (ThemeInfo)this.themes.get(position);
        TextView nameView = (TextView)convertView.findViewById(R.id.theme_name);
        ImageView previewView = (ImageView)convertView.findViewById(R.id.image_view);
        ImageView appliedView = (ImageView)convertView.findViewById(R.id.apply_icon);
        try {
            Bitmap preview;
            // Preview bundled in the theme package, cached per package (and activity)
            lookup: {
                // An empty or MainActivity activity name uses the package's plain theme_preview
                // drawable. Any other name uses a drawable named after the activity, e.g. Blue
                // gives Blue_theme_preview.
                if (!theme.activityName.equals("") && !theme.activityName.equals("MainActivity")) {
                    String packageName = theme.packageName;
                    String activityName = theme.activityName;
                    Bitmap[] cached = (Bitmap[])this.bitmapCache.get(String.valueOf(packageName) + "." + activityName);
                    Context packageContext;
                    // On a cache miss the theme package's context is resolved. If it can't be
                    // loaded, no slot is stored, so the next bind tries again.
                    if (cached == null) {
                        if (this.themes == null) {
                            preview = null;
                            break lookup;
                        }

                        packageContext = AppUtils.getPackageContext(this.context, packageName);
                        if (packageContext == null) {
                            preview = null;
                            break lookup;
                        }

                        cached = new Bitmap[1];
                        this.bitmapCache.put(String.valueOf(packageName) + "." + activityName, cached);
                    } else {
                        // The package context is needed only to decode. A hit on a filled slot
                        // returns the cached bitmap without loading the package.
                        packageContext = null;
                    }

                    if (cached[0] == null) {
                        // Looks up the drawable by name in the theme package's own resources and
                        // decodes it downsampled for a 161 by 286 request.
                        cached[0] = ImageUtils.decodeSampledBitmapResource(packageContext.getResources(), packageContext.getResources().getIdentifier(String.valueOf(activityName) + "_theme_preview", "drawable", packageContext.getPackageName()), 161, 286);
                    }

                    preview = cached[0];
                } else {
                    String packageName = theme.packageName;
                    Bitmap[] cached = (Bitmap[])this.bitmapCache.get(packageName);
                    Context packageContext;
                    if (cached == null) {
                        if (this.themes == null) {
                            preview = null;
                            break lookup;
                        }

                        packageContext = AppUtils.getPackageContext(this.context, packageName);
                        if (packageContext == null) {
                            preview = null;
                            break lookup;
                        }

                        cached = new Bitmap[1];
                        // The plain package preview is cached under the package name alone.
                        this.bitmapCache.put(packageName, cached);
                    } else {
                        packageContext = null;
                    }

                    if (cached[0] == null) {
                        cached[0] = ImageUtils.decodeSampledBitmapResource(packageContext.getResources(), packageContext.getResources().getIdentifier("theme_preview", "drawable", packageContext.getPackageName()), 161, 286);
                    }

                    preview = cached[0];
                }
            }

            // Fallback order: the downloaded file at previewPath, then bundled drawables for three
            // known packages, then a background fetch using previewUrl, else a blank background.
            if (preview == null) {
                String previewPath = theme.previewPath;
                // A null path counts as no file, so the fallback chain moves on.
                if (previewPath == null ? false : new File(previewPath).exists()) {
                    this.loadPreviewFile(previewView, theme, position);
                } else {
                    if (theme.packageName.equals("com.kk.applock.color")) {
                        previewView.setBackgroundResource(R.drawable.theme_preview_color);
                    } else {
                        if (theme.packageName.equals("com.hi.applock.theme.dark")) {
                            previewView.setBackgroundResource(R.drawable.theme_preview_dark);
                        } else {
                            if (theme.packageName.equals("com.hi.applock.theme.nightearth")) {
                                previewView.setBackgroundResource(R.drawable.theme_preview_nightearth);
                            } else {
                                if (theme.previewUrl != null) {
                                    // The background is cleared first so a recycled row doesn't
                                    // show its old preview while the fetch runs; the task sets the
                                    // bitmap on this image view when it finishes.
                                    previewView.setBackgroundResource(0);
                                    PreviewLoadTask task = new PreviewLoadTask(this);
                                    task.setTarget(previewView);
                                    // The second argument is the cache key, package and activityName
                                    // joined with no separator.
                                    task.execute(new String[]{theme.previewUrl, String.valueOf(theme.packageName) + theme.activityName});
                                } else {
                                    previewView.setBackgroundResource(0);
                                }
                            }
                        }
                    }
                }
            } else {
                previewView.setBackgroundDrawable(new PreviewDrawable(preview));
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while decoding requests a collection and leaves the preview
            // blank instead of ending the bind.
            System.gc();
            previewView.setBackgroundResource(0);
        } catch (Exception e) {
            // Any other exception, such as a missing resource, also blanks the preview, but the
            // name, badges and check icon below are still bound.
            previewView.setBackgroundResource(0);
        }

        nameView.setText(theme.name);

        int status = theme.status;
        View newIcon = convertView.findViewById(R.id.new_icon);
        View hotIcon = convertView.findViewById(R.id.hot_icon);
        // Status 1 shows the new badge, 2 the hot badge, and any other value hides both.
        switch(status) {
        case 1:
            newIcon.setVisibility(View.VISIBLE);
            hotIcon.setVisibility(View.GONE);
            break;
        case 2:
            newIcon.setVisibility(View.GONE);
            hotIcon.setVisibility(View.VISIBLE);
            break;
        default:
            newIcon.setVisibility(View.GONE);
            hotIcon.setVisibility(View.GONE);
        }

        convertView.setTag(theme.packageName);
        // The currently applied theme gets the check icon.
        if (theme.applied) {
            appliedView.setVisibility(View.VISIBLE);
            appliedView.setImageResource(R.drawable.theme_checked);
        } else {
            appliedView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * After this call themes is null, so getCount returns 0 but getItem and getView must not be
     * called. The list cleared is the one passed to the constructor, so the caller's list is
     * emptied too. bitmapCache is not touched.
     */
    public final void release() {
        this.context = null;
        this.inflater = null;
        Iterator iterator = this.themes.iterator();

        while(iterator.hasNext()) {
            ThemeInfo theme = (ThemeInfo)iterator.next();
            theme.name = null;
            theme.packageName = null;
            theme.previewPath = null;
            theme.applied = false;
            theme.status = 0;
        }

        this.themes.clear();
        this.themes = null;
    }

    /**
     * Key is package plus activityName, separate from the "package.activity" keys used for bundled
     * previews.
     */
    private Bitmap loadPreview(int position, String path) {
        ThemeInfo theme = (ThemeInfo)this.themes.get(position);
        String key = String.valueOf(theme.packageName) + theme.activityName;
        Bitmap[] cached = (Bitmap[])this.bitmapCache.get(key);
        if (cached == null) {
            cached = new Bitmap[1];
            this.bitmapCache.put(key, cached);
        }

        // Decodes only into an empty slot. If decoding fails, the file is deleted and the slot
        // stays empty, so a later bind finds no file and falls through to the next source.
        if (cached[0] == null) {
            cached[0] = ImageUtils.decodeSampledBitmapFile(path, 161, 286);
            if (cached[0] == null) {
                // The downloaded preview is unreadable, drop it
                try {
                    new File(path).delete();
                } catch (Exception e) {
                }
            }
        }

        return cached[0];
    }

    /**
     * A null bitmap blanks the view and deletes the file, which loadPreview may already have done.
     * Exceptions other than OutOfMemoryError propagate to getView's catch, which also blanks the
     * view.
     */
    private void loadPreviewFile(ImageView view, ThemeInfo theme, int position) {
        try {
            Bitmap bitmap;
            if ((bitmap = this.loadPreview(position, theme.previewPath)) != null) {
                PreviewDrawable drawable = new PreviewDrawable(bitmap);
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackgroundResource(0);
                String path = theme.previewPath;
                try {
                    new File(path).delete();
                } catch (Exception e) {
                }
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            view.setBackgroundResource(0);
        }
    }

}
