/*
 * Stand-in for RecordManager (com.zlw.main.recorderlib, not served): hears the loudness (dB) of each chunk
 * recorded.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {

    void onSoundSize(int soundSize);
}
