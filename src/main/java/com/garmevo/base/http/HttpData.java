/*
 * Read-only reply envelope: a numeric code, a message and a payload of type T. getMessage reads
 * the msg field.
 */
package com.garmevo.base.http;

public class HttpData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
