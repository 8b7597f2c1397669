/*
 * Gson fills the private fields by reflection; a field missing from the JSON stays 0 or null.
 */
package cn.com.solbevel.pajx_spp.api;

/**
 * The envelope every server reply comes in: {"code": int, "message": String, "data": any}.
 */
public class HttpResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
