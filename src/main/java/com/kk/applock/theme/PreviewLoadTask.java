package com.kk.applock.theme;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.kk.applock.theme.config.ThemeConfigService;

/**
 * Fetches a theme preview off the UI thread. Params are [preview URL, cache key], and the result
 * is applied to the target view.
 */
public final class PreviewLoadTask extends AsyncTask {
    private ImageView target;
    final ThemeListAdapter adapter;

    @Override
    protected final Object doInBackground(Object... params) {
        String[] args = (String[])params;
        return ThemeConfigService.fetchIconBitmap(args[0], args[1]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap)result;
        if (this.target != null) {
            // A null bitmap still installs an empty BitmapDrawable, leaving a blank background.
            this.target.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

    }

    public PreviewLoadTask(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setTarget(ImageView target) {
        this.target = target;
    }
}
