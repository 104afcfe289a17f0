// Replacement for FullscreenVideoView (bg.devlabs.fullscreenvideoview:library, not served): only what the app calls.
package bg.devlabs.fullscreenvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

/** A FrameLayout around a VideoView that fills it. */
public class FullscreenVideoView extends FrameLayout {
    private final VideoView videoView;

    public FullscreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FullscreenVideoView videoUrl(String url) {
        videoView.setVideoPath(url);
        return this;
    }

    /** Starts the video once it is prepared. */
    public FullscreenVideoView enableAutoStart() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        return this;
    }
}
