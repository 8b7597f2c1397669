/*
 * The receive thread and a heartbeat timer share lastReceiveTime. Receiving updates it, and every
 * 3-second tick checks how long the peer has been silent. If the silence exceeds 30 seconds, the
 * tick logs the peer as offline and restarts the window. If it exceeds 3 seconds, the tick sends a
 * heartbeat through the executor. An IOException while receiving calls stop, which ends the loop
 * and closes the socket and timer together.
 */
package cn.com.solbevel.pajx_spp.socket;

import android.content.Context;

import cn.com.solbevel.pajx_spp.utils.LogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Binds local port SERVER_PORT, receives on it, and sends to SERVER_IP:SERVER_PORT from the same
 * socket. Replies to heartbeats therefore reach receiveLoop. Settings: system properties
 * pajx.udp.host (default 127.0.0.1) and pajx.udp.port (default 12900).
 */
public class UdpSocket {

  public static final String SERVER_IP = System.getProperty("pajx.udp.host", "127.0.0.1");
  public static final int SERVER_PORT = Integer.getInteger("pajx.udp.port", 12900);
  /**
   * 30 × 1000 = 30,000 ms of silence counts as the peer being offline.
   */
  public static final long TIMEOUT_MS = 30 * 1000;
  public static final long HEARTBEAT_INTERVAL_MS = 3000;
  public static final int POOL_SIZE_FACTOR = 5;

  public HeartbeatTimer heartbeatTimer;
  public Thread receiveThread;
  public OnSocketListener listener = null;

  public UdpSocket(Context context) {

  }

  public static final int BUFFER_SIZE = 1024 * 4;
  public DatagramSocket socket;
  public byte[] buffer = new byte[BUFFER_SIZE];
  public DatagramPacket packet;

  public boolean running = false;

  public interface OnSocketListener {

    void onStarted();

    void onDataReceived(byte[] data, int len, int start);

    void onClosed();
  }

  public void setListener(OnSocketListener listener) {
    this.listener = listener;
  }

  public static UdpSocket instance;
  /**
   * The pool has five threads per processor, for example 4 × 5 = 20 threads on four cores.
   */
  public ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * POOL_SIZE_FACTOR);

  public void start() {
    try {
      // Binding fails if the port is in use. The SocketException is then printed, and no receive
      // thread or heartbeat starts.
      socket = new DatagramSocket(SERVER_PORT);
      // One packet is reused for every receive. stop sets it to null, so a later start builds it
      // again.
      if (packet == null) {
        packet = new DatagramPacket(buffer, BUFFER_SIZE);
      }
      startReceiving();
    } catch (SocketException e) {
      e.printStackTrace();
    }
  }

  /**
   * Set at construction, so the first silence is measured from when the object was created.
   */
  public long lastReceiveTime = System.currentTimeMillis();

  private void startHeartbeat() {
    heartbeatTimer = new HeartbeatTimer();
    heartbeatTimer.setListener(() -> {

      LogUtils.logInfo("timer is onSchedule...");
      // Example: with the last packet 5,000 ms ago, 5,000 > 3,000 sends a heartbeat. At 31,000 ms,
      // 31,000 > 30,000 logs the timeout and resets the clock, so no heartbeat is sent on that
      // tick.
      long duration = System.currentTimeMillis() - lastReceiveTime;
      LogUtils.logInfo("duration:" + duration);
      // 长时间无数据视为对方离线，否则超过心跳间隔时发送心跳包
      if (duration > TIMEOUT_MS) {
        LogUtils.logInfo("超时，对方不在线");
        lastReceiveTime = System.currentTimeMillis();
      } else if (duration > HEARTBEAT_INTERVAL_MS) {
        try {
          // The heartbeat text is encoded as GBK bytes.
          send("hello,this is a heartbeat message".getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
    });
    // The first tick runs at once, and each later one runs 3,000 ms after the one before.
    heartbeatTimer.schedule(0, HEARTBEAT_INTERVAL_MS);
  }

  private void startReceiving() {
    receiveThread = new Thread(() -> {

      LogUtils.logInfo("clientThread is running...");
      receiveLoop();
    });
    // running is set before the thread starts, so the loop's first check sees true.
    running = true;
    receiveThread.start();
    startHeartbeat();
  }

  private void receiveLoop() {
    LogUtils.logInfo("isThreadRunning=" + running);
    while (running) {
      try {
        if (socket != null) {
          socket.receive(packet);
        }
        lastReceiveTime = System.currentTimeMillis();
        LogUtils.logInfo("receive packet success...");
      } catch (IOException e) {
        LogUtils.logInfo("UDP数据包接收失败！线程停止");
        stop();
        e.printStackTrace();
        return;
      }
      // A zero-length datagram is logged and skipped without reaching the listener.
      if (packet == null || packet.getLength() == 0) {
        LogUtils.logInfo("无法接收UDP数据或者接收到的UDP数据为空");
        continue;
      }
      String strReceive =
          new String(packet.getData(), 0, packet.getLength())
              + " from " + "" + packet.getAddress().getHostAddress() + ":" + packet.getPort();
      LogUtils.log(strReceive);
      // The array passed is the shared buffer that the next receive overwrites, so the listener
      // must copy any bytes it keeps. The listener must also be set before the first datagram
      // arrives.
      listener.onDataReceived(packet.getData(), packet.getLength(), 0);
      if (packet != null) {
        // receive shrinks the packet's length to the datagram just read. Resetting it lets the
        // next datagram use all 4,096 bytes.
        packet.setLength(BUFFER_SIZE);
      }
    }
  }

  /**
   * Runs on the receive thread after a failed receive. Closing the socket also releases any
   * receive blocked on it.
   */
  private void stop() {
    running = false;
    packet = null;
    if (receiveThread != null) {
      receiveThread.interrupt();
    }
    if (socket != null) {
      socket.close();
      socket = null;
    }
    if (heartbeatTimer != null) {
      heartbeatTimer.stop();
    }
  }

  public void send(byte[] data) {
    // Sending runs on the pool so the caller never blocks. It uses whatever socket the field holds
    // when the task runs.
    executor.execute(() -> {
      try {
        // The host is resolved again on every send.
        InetAddress address = InetAddress.getByName(SERVER_IP);
        DatagramPacket packet = new DatagramPacket(data, data.length,
            address, SERVER_PORT);
        socket.send(packet);
        LogUtils.logInfo("数据发送成功");
      } catch (IOException e) {
        e.printStackTrace();
      }
    });
  }
}
