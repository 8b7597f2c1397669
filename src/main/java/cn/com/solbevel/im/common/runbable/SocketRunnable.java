/*
 * Connects to the configured address on the calling thread, reports the connection to the listener
 * and then reads the socket in a loop, decoding packets with the config's handler and passing each
 * one to onMessageReceived. The socket field is shared with send, which writes encoded packets
 * once run has connected. Any IO or decode failure ends the loop and closes the socket; there is
 * no retry or timer here.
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
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

public class SocketRunnable implements Runnable {
    public static final String tag = "SocketRunnable";
    public Socket socket;
    public ImHandler handler;
    public final AimConfig config;
    public final AimMessageListener listener;
    public ByteBuffer lastByteBuffer = null;

    public SocketRunnable(AimConfig config, AimMessageListener listener) {
        this.config = config;
        this.handler = config.handler;
        this.listener = listener;
    }

    /**
     * 初始化Socket
     */
    @Override
    public void run() {
        try {
            socket = new Socket();
            // Throws on timeout or refusal, which lands in the catch below before onConnected is
            // ever called.
            socket.connect(new InetSocketAddress(config.ip, config.port), config.timeout);
            if (socket == null) return;
            if (!socket.isConnected()) return;
            if (listener != null) {
                listener.onConnected();
            }
            InputStream inputStream = Objects.requireNonNull(this.socket).getInputStream();
            int len;
            byte[] buffer = new byte[2048];
            // Position and limit are set to 0 below, so the buffer starts empty before any bytes
            // are appended.
            ByteBuffer byteBuffer = ByteBuffer.allocate(2048);
            ((Buffer) byteBuffer).position(0);
            ((Buffer) byteBuffer).limit(0);
            while ((len = inputStream.read(buffer)) > 0) {
                byteBuffer = ByteBufferUtils.composite(byteBuffer, buffer, len);
                int limit = byteBuffer.limit();
                int position = byteBuffer.position();
                // Drains every complete packet in the buffered bytes; when decode returns null it
                // reads more input and retries, and end of stream returns from run without closing
                // the socket here.
                while (limit - position > 0) {
                    byteBuffer = ByteBufferUtils.cut(byteBuffer);
                    ImPacket packet = config.handler.decode(byteBuffer);
                    if (packet == null) {
                        len = inputStream.read(buffer);
                        if (len < 0) return;
                        byteBuffer = ByteBufferUtils.composite(byteBuffer, buffer, len);
                    } else {
                        if (listener != null) {
                            listener.onMessageReceived(packet);
                        }
                    }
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
        }
    }

    /**
     * @param packet 数据
     * @return 发送状态
     */
    public boolean send(ImPacket packet) {
        // Returns true only when the socket exists, is connected and the encoded bytes were
        // written without an IOException; false otherwise.
        boolean isSend = false;
        try {
            if (socket != null && socket.isConnected()) {
                socket.getOutputStream().write(handler.encode(packet));
                isSend = true;
            }
        } catch (IOException ioException) {
            isSend = false;
        }
        return isSend;
    }
}
