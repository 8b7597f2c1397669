/*
 * Stand-in for UDPSender (com.hdl.udpsenderlib, not served): hears a send: onStart, each reply
 * (onNext), a failure (onError), then onCompleted.
 */
package com.hdl.udpsenderlib;

public abstract class UDPResultCallback {

    public void onStart() {
    }

    public void onNext(UDPResult result) {
    }

    public void onError(Throwable throwable) {
    }

    public void onCompleted() {
    }
}
