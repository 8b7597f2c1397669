/*
 * A long press starts a recording, and touch events then drive a three-state machine: normal,
 * recording and want-to-cancel. On release, the recorder is stopped and the clip is kept or
 * deleted. While recording, a main-thread runnable polls the input level every 100 ms and passes
 * it to the dialog. audioFile keeps the finished clip only when the press was neither cancelled
 * nor too short, and the next recording replaces it.
 */
package cn.com.solbevel.pajx_spp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import cn.com.solbevel.pajx_spp.ui.view.dialog.AudioDialog;

import java.io.File;
import java.io.IOException;

/**
 * Press and hold to record a voice clip (AMR, in the app's cache folder), release to finish.
 * Sliding up out of the button and releasing cancels; a press shorter than a second counts as too
 * short. AudioDialog shows the state and the input level while recording.
 */
public class AudioRecorderButton extends AppCompatButton {

    public static final int STATE_NORMAL = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_WANT_TO_CANCEL = 3;

    /**
     * Only changeState writes this, and it skips repeated values, so the text and the dialog
     * change once per transition.
     */
    public int state = STATE_NORMAL;
    /**
     * This is true only between a successful start and stopRecording; touch handling ignores moves
     * and releases while it is false.
     */
    public boolean recording;
    /**
     * This is set when recording really begins at the long press, not when the finger first
     * touches, so the one-second check counts recorded time.
     */
    public long startTime;
    public File audioFile;
    public MediaRecorder recorder;
    public AudioDialog audioDialog;
    /**
     * Both the level polling and the delayed dialog dismissal run on the main looper, next to the
     * touch events.
     */
    public Handler levelHandler = new Handler(Looper.getMainLooper());

    public Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            // When stopRecording clears the flag, the next run stops posting itself, so polling
            // ends by itself.
            if (recording && recorder != null) {
                // getMaxAmplitude is 0..32767; the dialog has levels 1..7
                int level = 1 + 6 * recorder.getMaxAmplitude() / 32768;
                audioDialog.updateVoiceLevel(level);
                levelHandler.postDelayed(this, 100);
            }
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioDialog = new AudioDialog(context);
        setText("按住 说话");
        // Returning true consumes the long click. A short tap never records, and it falls through
        // onTouchEvent with recording false.
        setOnLongClickListener(v -> {
            startRecording();
            return true;
        });
    }

    public void startRecording() {
        // The millisecond timestamp gives each clip its own file in the cache folder.
        audioFile = new File(getContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, start. A
        // call out of order throws.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            audioFile.delete();
            return;
        }
        recording = true;
        startTime = System.currentTimeMillis();
        audioDialog.showRecordingDialog();
        changeState(STATE_RECORDING);
        // The first level update runs at once, and after that every 100 ms.
        levelHandler.post(levelTask);
    }

    public void stopRecording() {
        // Clearing the flag before removing the callbacks also stops a level run that is already
        // queued from posting again.
        recording = false;
        levelHandler.removeCallbacks(levelTask);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop throws when nothing was recorded; the file is then unusable
                audioFile.delete();
            }
            // release runs even when stop failed, so the microphone is always freed.
            recorder.release();
            recorder = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Sliding out of the enlarged area switches to the cancel prompt, and sliding
                    // back returns to recording.
                    changeState(isOutside(event) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    // A system ACTION_CANCEL, for example when a parent takes the gesture, always
                    // counts as a cancel.
                    boolean cancel = state == STATE_WANT_TO_CANCEL || event.getAction() == MotionEvent.ACTION_CANCEL;
                    // Example: a release 800 ms after recording began is too short, and one at
                    // 1200 ms is kept.
                    boolean tooShort = System.currentTimeMillis() - startTime < 1000;
                    stopRecording();
                    // A too-short press shows its notice for one second before closing; a
                    // cancelled press closes at once without the notice.
                    if (tooShort && !cancel) {
                        audioDialog.tooShort();
                        levelHandler.postDelayed(() -> audioDialog.dismissDialog(), 1000);
                    } else {
                        audioDialog.dismissDialog();
                    }
                    // After this, audioFile is non-null only for a kept clip.
                    if (tooShort || cancel) {
                        audioFile.delete();
                        audioFile = null;
                    }
                }
                // This runs even when nothing was recording, so the text always returns to 按住 说话.
                changeState(STATE_NORMAL);
                break;
            default:
                break;
        }
        // super.onTouchEvent still runs for every event, because that is what detects the long
        // press that starts recording.
        return super.onTouchEvent(event);
    }

    public boolean isOutside(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The area reaches one button height above and below the button, but not past its sides.
        // Example: with height 100, y from -100 to 200 still counts as inside.
        return x < 0 || x > getWidth() || y < -getHeight() || y > getHeight() * 2;
    }

    public void changeState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case STATE_RECORDING:
                setText("松开 结束");
                audioDialog.recording();
                break;
            case STATE_WANT_TO_CANCEL:
                setText("松开手指，取消发送");
                audioDialog.wantToCancel();
                break;
            // The normal state changes only the text; the dialog is closed by the release code
            // instead.
            default:
                setText("按住 说话");
                break;
        }
    }
}
