/*
 * Stand-in for RecordManager (com.zlw.main.recorderlib, not served): records the microphone through
 * android.media.AudioRecord on a thread of its own into a new file in the record folder, named
 * by the time and the format's extension. Every format is written as the raw PCM bytes (no MP3
 * or WAV encoder). Each chunk's loudness and bytes, and at the end the file, are handed to the
 * listeners on the main thread; the result goes to the listener set by then, so it may be set
 * right after stop().
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application context;
    private RecordConfig currentConfig = new RecordConfig();
    private volatile RecordResultListener recordResultListener;
    private volatile RecordSoundSizeListener recordSoundSizeListener;
    private volatile RecordDataListener recordDataListener;
    /**
     * The running recording's token; its thread records while this is still its token.
     */
    private volatile Object session;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        // showLog goes unused here; the library uses it to switch its own log output on or off.
        context = application;
    }

    public void changeFormat(RecordConfig.RecordFormat recordFormat) {
        currentConfig.setFormat(recordFormat);
    }

    public RecordConfig getRecordConfig() {
        return currentConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        currentConfig = recordConfig;
    }

    public void changeRecordDir(String recordDir) {
        currentConfig.setRecordDir(recordDir);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        recordResultListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        recordSoundSizeListener = listener;
    }

    public void setRecordDataListener(RecordDataListener listener) {
        recordDataListener = listener;
    }

    public void start() {
        if (session != null) {
            return;
        }
        final Object token = new Object();
        session = token;
        final RecordConfig config = currentConfig;
        // Each recording runs on a plain thread owned by this class, whereas the library runs it
        // through a recording service of its own.
        new Thread(() -> record(config, token), "RecordManager").start();
    }

    public void stop() {
        session = null;
    }

    private void record(RecordConfig config, Object token) {
        String name = new SimpleDateFormat("'record_'yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        File dir = new File(config.getRecordDir() != null ? config.getRecordDir()
                : context.getFilesDir().getAbsolutePath());
        File file = new File(dir, name + config.getFormat().getExtension());
        int bufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(),
                config.getChannelConfig(), config.getEncodingConfig());
        AudioRecord audioRecord = null;
        boolean written = false;
        try (OutputStream out = openFile(dir, file)) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getChannelConfig(), config.getEncodingConfig(), Math.max(bufferSize, 2048));
            audioRecord.startRecording();
            byte[] buffer = new byte[Math.max(bufferSize, 2048)];
            while (session == token) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    continue;
                }
                byte[] chunk = new byte[read];
                System.arraycopy(buffer, 0, chunk, 0, read);
                // The chunk goes to the file as captured for every format, so an .mp3 or .wav file
                // here holds bare PCM, while the library encodes MP3 and writes a WAV header.
                out.write(chunk);
                written = true;
                final int soundSize = soundSize(chunk);
                mainHandler.post(() -> {
                    RecordSoundSizeListener sizeListener = recordSoundSizeListener;
                    if (sizeListener != null) {
                        sizeListener.onSoundSize(soundSize);
                    }
                    RecordDataListener dataListener = recordDataListener;
                    if (dataListener != null) {
                        dataListener.onData(chunk);
                    }
                });
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed", e);
        } finally {
            if (session == token) {
                session = null;
            }
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
        }
        if (!written) {
            file.delete();
            return;
        }
        mainHandler.post(() -> {
            RecordResultListener resultListener = recordResultListener;
            if (resultListener != null) {
                resultListener.onResult(file);
            }
        });
    }

    private static OutputStream openFile(File dir, File file) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new FileOutputStream(file);
    }

    /**
     * Loudness of 16-bit little-endian PCM: 20·log10 of the samples' root mean square.
     */
    private static int soundSize(byte[] pcm) {
        long sum = 0;
        int samples = pcm.length / 2;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (long) sample * sample;
        }
        if (samples == 0 || sum == 0) {
            return 0;
        }
        return (int) (20 * Math.log10(Math.sqrt((double) sum / samples)));
    }
}
