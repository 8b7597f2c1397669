/*
 * Callback interface: an IM client calls these four methods on one listener, which must implement
 * all of them, since none has a default.
 */
package cn.com.solbevel.im.client;

import cn.com.solbevel.im.common.base.ImPacket;

/**
 * Hears the IM client: SocketRunnable's connection and packets, HeartBeatRunnable's beat ticks
 * (the listener sends the heartbeat) and the packets of the heartbeat connection.
 */
public interface AimMessageListener {

    void onConnected();

    void onMessageReceived(ImPacket packet);

    void onHeartBeat();

    void onHeartBeatReceived(ImPacket packet);
}
