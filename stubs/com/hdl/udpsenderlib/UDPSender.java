/*
 * Stand-in for UDPSender (com.hdl.udpsenderlib, not served): sends the instructions as one
 * datagram to the target address and port through a java.net.DatagramSocket on a thread of its
 * own, then hands each reply that arrives within 3 seconds to the callback. The callback runs
 * on the main thread: onStart, onNext per reply, onError on a failure, and onCompleted when the
 * send and the wait end without one.
 */
package com.hdl.udpsenderlib;

import android.os.Handler;
import android.os.Looper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class UDPSender {
    private static final UDPSender INSTANCE = new UDPSender();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private byte[] instructions = new byte[0];
    private String targetIp;
    private int targetPort;
    private static final long RECEIVE_TIME_OUT = 3000;

    public static UDPSender getInstance() {
        return INSTANCE;
    }

    public UDPSender setInstructions(byte[] instructions) {
        this.instructions = instructions;
        return this;
    }

    public UDPSender setTargetIp(String targetIp) {
        this.targetIp = targetIp;
        return this;
    }

    public UDPSender setTargetPort(int targetPort) {
        this.targetPort = targetPort;
        return this;
    }

    public void start(final UDPResultCallback callback) {
        final byte[] data = instructions;
        final String ip = targetIp;
        final int port = targetPort;
        mainHandler.post(callback::onStart);
        new Thread(() -> send(data, ip, port, callback), "UDPSender").start();
    }

    private void send(byte[] data, String ip, int port, UDPResultCallback callback) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
            long end = System.currentTimeMillis() + RECEIVE_TIME_OUT;
            byte[] buffer = new byte[8192];
            while (true) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                socket.setSoTimeout((int) left);
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(reply);
                } catch (SocketTimeoutException e) {
                    break;
                }
                final UDPResult result = new UDPResult(reply.getAddress().getHostAddress(),
                        Arrays.copyOf(reply.getData(), reply.getLength()));
                mainHandler.post(() -> callback.onNext(result));
            }
            mainHandler.post(callback::onCompleted);
        } catch (Exception e) {
            mainHandler.post(() -> callback.onError(e));
        }
    }
}
