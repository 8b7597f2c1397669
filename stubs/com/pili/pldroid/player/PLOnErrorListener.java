/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player, not served): hears a playback error code.
 */
package com.pili.pldroid.player;

public interface PLOnErrorListener {

    boolean onError(int errorCode);
}
