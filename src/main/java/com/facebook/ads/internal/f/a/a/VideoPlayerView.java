/*
 * Builds a video view with a black cover over it. On API 14 and later it uses a
 * TextureVideoPlayer, otherwise a VideoViewPlayer, and gives that backend the cover and the URI.
 * The public methods only forward to that backend, so they depend on the constructor having chosen
 * one. The backend hides the cover once video renders and can show it again.
 */
package com.facebook.ads.internal.f.a.a;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

public final class VideoPlayerView extends FrameLayout {
    private VideoPlayer player;
    private Context context;
    private Uri videoUri;
    @SuppressWarnings("unused")
    private VideoViewType viewType;
    private View coverView;

    public VideoPlayerView(Context context, Uri uri) {
        super(context);

        this.context = context;
        this.videoUri = uri;

        // One view serves as the cover for both backends, so whichever backend is built controls
        // the cover's visibility.
        View blackView = new View(context);
        blackView.setBackgroundColor(Color.BLACK);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        blackView.setLayoutParams(layoutParams);
        this.coverView = blackView;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            viewType = VideoViewType.TEXTURE_VIEW;

            TextureVideoPlayer textureVideoPlayer = new TextureVideoPlayer(context);
            player = textureVideoPlayer;
            textureVideoPlayer.setCoverAndVideo(blackView, videoUri);

            addView(textureVideoPlayer);
        } else {
            viewType = VideoViewType.VIDEO_VIEW;

            VideoViewPlayer videoView = new VideoViewPlayer(context);
            this.player = videoView;
            videoView.setCoverAndVideo(blackView, videoUri);
            addView(videoView);
        }
    
        // Added after the player so it is drawn on top, because FrameLayout stacks later children
        // above earlier ones.
        addView(blackView);
    }

    public final void start() {
        player.start();
    }

    public final void setVideoPreparedListener(VideoPreparedListener preparedListener) {
        player.setVideoPreparedListener(preparedListener);
    }

    public final void pause() {
        player.pause();
    }

    public final int getCurrentPosition() {
        return player.getCurrentPosition();
    }
}
