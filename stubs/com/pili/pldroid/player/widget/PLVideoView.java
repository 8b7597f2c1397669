/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player, not served): the video view. A plain FrameLayout
 * that keeps the path, options and listeners it is given and whether it was told to play; it
 * opens no stream and decodes nothing, so it never buffers (the buffering indicator is hidden on
 * start) and reports no error.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;

public class PLVideoView extends FrameLayout {
    private String videoPath;
    private AVOptions options;
    private PLOnErrorListener onErrorListener;
    private View bufferingIndicator;
    private boolean playing;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The options are kept but nothing reads them in this stub; PLDroidPlayer applies them when it
     * opens the stream.
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void start() {
        playing = videoPath != null;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.GONE);
        }
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
