/*
 * Stand-in for UDPSender (com.hdl.udpsenderlib, not served): one datagram received in reply: the
 * sender's address and the bytes.
 */
package com.hdl.udpsenderlib;

public class UDPResult {
    private final String ip;
    private final byte[] resultData;

    public UDPResult(String ip, byte[] resultData) {
        this.ip = ip;
        this.resultData = resultData;
    }

    public String getIp() {
        return ip;
    }

    public byte[] getResultData() {
        return resultData;
    }
}
