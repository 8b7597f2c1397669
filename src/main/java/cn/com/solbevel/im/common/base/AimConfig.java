/*
 * Plain mutable settings holder with public fields and no checks; unset fields keep Java's zero
 * and null.
 */
package cn.com.solbevel.im.common.base;

import cn.com.solbevel.im.common.handler.ImHandler;

/**
 * Where the IM client connects (ip, port), how long a connect may take (timeout, ms) and the
 * handler that turns packets into frames and back.
 */
public class AimConfig {
    public ImHandler handler;
    public String ip;
    public int port;
    public int timeout;
}
