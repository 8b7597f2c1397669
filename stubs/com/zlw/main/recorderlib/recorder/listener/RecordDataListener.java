/*
 * Stand-in for RecordManager (com.zlw.main.recorderlib, not served): hears each chunk of PCM bytes recorded.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {

    void onData(byte[] data);
}
