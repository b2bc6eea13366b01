// Stand-in for a third-party image loader (which library it was is not known, so it is named from its use): decodes one
// image off the main thread, no cache.
package com.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoader {

    private final Context context;
    private Uri uri;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A loader for the given context. */
    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** Sets the image to load. */
    public ImageLoader load(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Loads the image in the background and sets it on the view on the main thread. */
    public void into(final ImageView view) {
        final Uri source = uri;
        if (source == null || view == null) {
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(source);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }, "ad-image-loader").start();
    }

    private Bitmap decode(Uri source) {
        String scheme = source.getScheme();
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                connection = (HttpURLConnection) new URL(source.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                in = connection.getInputStream();
            } else {
                in = context.getContentResolver().openInputStream(source);
            }
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
