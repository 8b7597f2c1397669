/*
 * Declares an empty class with no fields or methods.
 */
package cn.com.solbevel.im.common.runbable;

public class ReconnectTask {
}
