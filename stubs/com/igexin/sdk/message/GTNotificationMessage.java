/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served): a notification message and its text.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
