/*
 * Sends one UDP datagram per call to a host and port taken from system properties. Each call opens
 * a new socket with a 5-second timeout and resolves the host into the static fields. A new thread
 * then sends the datagram and waits for replies, logging them, until a non-empty one arrives. A
 * timeout closes that socket.
 */
package cn.com.solbevel.pajx_spp.socket;

import android.text.TextUtils;

import cn.com.solbevel.pajx_spp.utils.LogUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SendAndReceiveClient {

  // 定义服务器的地址、端口号
  public static InetAddress address;
  public static DatagramSocket socket;
  public static String serverHost = System.getProperty("pajx.udp.reply.host", "127.0.0.1");
  public static int serverPort = Integer.getInteger("pajx.udp.reply.port", 12900);

  public static InetAddress getAddress() {
    return address;
  }

  public static int getPort() {
    return serverPort;
  }

  public static DatagramSocket getSocket() {
    return socket;
  }

  public static void sendData(byte[] data) {
    try {
      //实例化数据报套接字
      socket = new DatagramSocket();
      //设置超时时间
      socket.setSoTimeout(5000);
    } catch (SocketException e) {
      e.printStackTrace();
    }
    try {
      // If resolving the host fails, the static address keeps its earlier value.
      address = InetAddress.getByName(serverHost);
    } catch (UnknownHostException e) {
      e.printStackTrace();
    }
    // The locals pin this call's socket and address, so a later sendData that replaces the statics
    // does not change what this thread uses.
    final DatagramSocket callSocket = socket;
    final InetAddress callAddress = address;
    new Thread() {

      public byte[] payload;

      @Override
      public void run() {
        try {
          payload = data;
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        // callSocket and callAddress hold the socket and address set by this sendData call.
        DatagramPacket sendPacket = new DatagramPacket(payload, payload.length, callAddress, getPort());
        try {
          callSocket.send(sendPacket);
          // A reply longer than 4096 bytes is truncated to the buffer.
          byte[] buf = new byte[4096];
          DatagramPacket receivePacket = new DatagramPacket(buf, 4096);
          String result;
          // Empty replies are skipped and receiving repeats. Each receive waits at most 5000 ms,
          // and a timeout closes the socket and ends the thread.
          do {
            callSocket.receive(receivePacket);
            result = new String(receivePacket.getData(), 0, receivePacket.getLength(), "utf-8");
            LogUtils.logInfo("result: " + result);
          } while (TextUtils.isEmpty(result));
        } catch (SocketTimeoutException e) {
          callSocket.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }.start();
  }
}
