/*
 * Shares one static MediaPlayer across the app for audio from a URL or path. play resets the
 * existing player or creates one on first use. pause and resume toggle the paused flag, and
 * release frees the player so the next play builds a new one.
 */
package cn.com.solbevel.pajx_spp.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioMediaManager {

    public static MediaPlayer player;
    public static boolean paused;

    //播放
    public static void play(String url, MediaPlayer.OnCompletionListener listener) {
        if (player == null) {
            // 创建MediaPlayer
            player = new MediaPlayer();
            //当播放中发生错误时，触发
            player.setOnErrorListener((mp, what, extra) -> {
                player.reset();
                return false;
            });
        } else {
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(listener);
            player.setDataSource(url);
            // prepare is synchronous, so the calling thread waits until the source is ready. An
            // IOException is only printed and nothing plays.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //暂停
    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    //重新播放
    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    //释放
    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
