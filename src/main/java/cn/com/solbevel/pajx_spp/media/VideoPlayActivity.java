/*
 * Full-screen player for one local video file. The path comes from the videoPath extra or, failing
 * that, from a LocalMedia extra; the activity closes if neither gives a path. onStart turns the
 * path into a URI and starts playback each time the activity becomes visible. onPause saves the
 * position and stops playback, and onResume seeks back to it. When a video ends the play button
 * reappears, and tapping it restarts playback.
 */
package cn.com.solbevel.pajx_spp.media;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import cn.com.solbevel.pajx_spp.R;
import cn.com.solbevel.pajx_spp.base.BaseActivity;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnErrorListener
        , MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {
    public VideoView videoView;
    public MediaController mediaController;
    public String videoPath;
    /**
     * -1 means there is no position to restore. A value of 0 or more is the millisecond offset
     * saved in onPause, used once in onResume.
     */
    public int savedPosition = -1;
    public ImageView playButton;

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_video_play;
    }

    /**
     * 音频服务取自应用上下文
     *
     * @param newBase ContextWrapper
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context sends only AUDIO_SERVICE lookups to the application context,
        // so an AudioManager obtained through this activity is tied to the application. Every
        // other service still comes from the activity's own base.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        videoPath = getIntent().getStringExtra("videoPath");
        if (TextUtils.isEmpty(videoPath)) {
            LocalMedia media = getIntent().getParcelableExtra("mediaKey");
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                finish();
                return;
            }
            videoPath = media.getPath();
        }
        TextView leftBack = findViewById(R.id.tv_left_back);
        videoView = findViewById(R.id.video_view);
        // The black background covers the view until the first frame renders; the info listener
        // set in onPrepared clears it.
        videoView.setBackgroundColor(Color.BLACK);
        playButton = findViewById(R.id.iv_play);
        mediaController = new MediaController(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setMediaController(mediaController);
        leftBack.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left_back) {
            finishPage();
        } else if (id == R.id.iv_play) {
            videoView.start();
            playButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        Uri uri;
        // From Android N the path becomes a content URI through the FileProvider whose authority
        // is the package name plus .provider. getUriForFile throws if that provider does not cover
        // the file's directory. Older versions use the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(videoPath));
        } else {
            uri = Uri.fromFile(new File(videoPath));
        }
        videoView.setVideoURI(uri);
        videoView.start();
        super.onStart();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Clears the background only on the first rendered video frame, returning true to mark
        // that event handled; all other info events return false.
        mp.setOnInfoListener((mp1, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                videoView.setBackgroundColor(Color.TRANSPARENT);
                return true;
            }

            return false;
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The null check covers a completion that arrives after onDestroy has cleared the field.
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        mediaController = null;
        videoView = null;
        playButton = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The position is read before stopPlayback because stopping releases the player, after
        // which the position is lost.
        savedPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resetting to -1 makes the saved position apply only once.
        if (savedPosition >= 0) {
            videoView.seekTo(savedPosition);
            savedPosition = -1;
        }
        super.onResume();
    }
}
