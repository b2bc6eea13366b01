package com.facebook.ads.internal.f.a.a;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

public final class a_2 extends FrameLayout {
    private e a;
    private Context e;
    private Uri d;
    @SuppressWarnings("unused")
    private f b;
    private View c;

    public a_2(Context context, Uri uri) {
        super(context);

        this.e = context;
        this.d = uri;

        View blackView = new View(context);
        blackView.setBackgroundColor(Color.BLACK);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        blackView.setLayoutParams(layoutParams);
        this.c = blackView;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            b = f.TEXTURE_VIEW;

            d textureVideoPlayer = new d(context);
            a = textureVideoPlayer;
            textureVideoPlayer.a(blackView, d);

            addView(textureVideoPlayer);
        } else {
            b = f.VIDEO_VIEW;

            g videoView = new g(context);
            this.a = videoView;
            videoView.a(blackView, d);
            addView(videoView);
        }
    
        addView(blackView);
    }

    public final void a() {
        a.start();
    }

    public final void a(b_2 preparedListener) {
        a.a(preparedListener);
    }

    public final void b() {
        a.pause();
    }

    public final int c() {
        return a.getCurrentPosition();
    }
}
