/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served): the result of a command sent to the
 * push client.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
