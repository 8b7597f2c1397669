/*
 * Opens a TCP connection to the configured address, retries failed connects, drives a two-second
 * heartbeat timer and then reads the socket until it ends, decoding packets with the config's
 * handler. run is the entry point: it calls initSocket, which on success schedules the timer task
 * through sendBeatData. On timeout, no-route or refused-connect failures, initSocket goes through
 * releaseSocket, which tears down task, timer and socket and calls initSocket again. The timer
 * thread only invokes the listener's onHeartBeat callback; bytes go out through heartBeatSend,
 * which needs the socket that run created, and decoded packets are handed to onHeartBeatReceived.
 */
package cn.com.solbevel.im.common.runbable;

import cn.com.solbevel.im.client.AimMessageListener;
import cn.com.solbevel.im.common.base.AimConfig;
import cn.com.solbevel.im.common.base.ImPacket;
import cn.com.solbevel.im.common.exception.AioDecodeException;
import cn.com.solbevel.im.common.handler.ImHandler;
import cn.com.solbevel.im.common.utils.ByteBufferUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class HeartBeatRunnable implements Runnable {
    public static final String tag = "HeartBeatRunnable";
    public TimerTask task;
    /**
     * Created eagerly, but releaseSocket sets it to null and sendBeatData then builds a new one.
     */
    public Timer timer = new Timer();
    public Socket socket;
    public ImHandler handler;
    /**
     * Incremented by each releaseSocket call and not reset by this class; once it exceeds 5 no
     * further reconnect is tried.
     */
    public int reset_connect; // 连接失败次数
    public final AimConfig config;
    public final AimMessageListener listener;


    public HeartBeatRunnable(AimConfig config, AimMessageListener listener) {
        this.config = config;
        this.handler = config.handler;
        this.listener = listener;
    }

    /**
     * 初始化Socket
     */
    private void initSocket() {
        try {
            socket = new Socket();
            // Blocks for at most config.timeout milliseconds; a failed connect arrives as an
            // IOException subclass handled below.
            socket.connect(new InetSocketAddress(config.ip, config.port), config.timeout);
            if (socket == null) return;
            if (!socket.isConnected()) return;
            sendBeatData(); // 连接成功后开始发送心跳
        } catch (IOException e) {
            e.printStackTrace();
            // Only these three failure kinds trigger a retry; any other IOException is just
            // printed and leaves the socket unconnected, so run skips reading.
            if (e instanceof SocketTimeoutException) { // 连接超时的异常处理
                releaseSocket(); // 重新建立连接
            } else if (e instanceof NoRouteToHostException) { // 找不到路由的异常处理
                releaseSocket(); // 重新建立连接
            } else if (e instanceof ConnectException) {// 连接异常的异常处理
                releaseSocket(); // 重新建立连接
            }
        }
    }

    /**
     * Nulls task and timer so the next sendBeatData builds fresh ones, since a cancelled Timer or
     * TimerTask cannot be scheduled again. Because it calls initSocket, which can call back here,
     * retries recurse: failures 1 to 5 each trigger another attempt and the sixth stops, giving at
     * most six connect attempts.
     */
    private void releaseSocket() {
        reset_connect += 1;
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                String msg = Objects.requireNonNull(e.getMessage());
            }
            socket = null;
        }
        // 尝试5次
        if (reset_connect <= 5) {
            initSocket();
        }
    }

    /**
     * 发送心跳包
     */
    private void sendBeatData() {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onHeartBeat();
                    }
                }
            };
        }
        // 立即开始发送心跳，每2秒发送一次心跳
        timer.schedule(task, 0, 2000);
    }

    /**
     * @param packet 数据
     */
    public void heartBeatSend(ImPacket packet) {
        try {
            // Writes nothing when not connected and ignores write errors, so callers get no
            // feedback.
            if (socket.isConnected()) {
                socket.getOutputStream().write(handler.encode(packet));
            }
        } catch (IOException ioException) {
        }
    }

    @Override
    public void run() {
        initSocket();
        // Reading starts only if initSocket, including its retries, left a connected socket.
        if (socket != null && socket.isConnected()) {
            InputStream inputStream;
            try {
                inputStream = socket.getInputStream();
                int readLen;
                byte[] buffer = new byte[2048];
                // Position and limit are both set to 0 below, so the buffer holds no readable
                // bytes until the first read is appended.
                ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
                ((Buffer) byteBuffer).position(0);
                ((Buffer) byteBuffer).limit(0);
                while ((readLen = inputStream.read(buffer)) > 0) {
                    byteBuffer = ByteBufferUtils.composite(byteBuffer, buffer, readLen);
                    int limit = byteBuffer.limit();
                    int position = byteBuffer.position();
                    // Keeps decoding while unread bytes remain; a null packet means the bytes so
                    // far don't form a whole packet, so another read is appended before trying
                    // again, and end of stream leaves the inner loop.
                    while (limit - position > 0) {
                        byteBuffer = ByteBufferUtils.cut(byteBuffer);
                        ImPacket packet = config.handler.decode(byteBuffer);
                        if (packet == null) {
                            int moreLen = inputStream.read(buffer);
                            if (moreLen < 0) {
                                break;
                            }
                            byteBuffer = ByteBufferUtils.composite(byteBuffer, buffer, moreLen);
                        } else {
                            if (listener != null) {
                                listener.onHeartBeatReceived(packet);
                            }
                        }
                        // Bounds are read again because cut, decode and composite may return a
                        // different buffer or move its position.
                        limit = byteBuffer.limit();
                        position = byteBuffer.position();
                    }
                }
            } catch (IOException | AioDecodeException e) {
                // 连接断开的异常处理
                String msg = Objects.requireNonNull(e.getMessage());
                try {
                    socket.close();
                } catch (IOException ioException) {
                    String msg2 = Objects.requireNonNull(ioException.getMessage());
                }
            } finally {
                // Stops the heartbeat once reading ends for any reason.
                if (task != null) {
                    task.cancel();
                }
                if (timer != null) {
                    timer.cancel();
                }
            }

        }
    }
}
