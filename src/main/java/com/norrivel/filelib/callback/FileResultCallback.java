/*
 * DocScannerTask calls onResult once, with the whole list it found.
 */
package com.norrivel.filelib.callback;

import java.util.List;

/**
 * Receives the result of a scan on the main thread.
 */
public interface FileResultCallback<T> {
	void onResult(List<T> files);
}
