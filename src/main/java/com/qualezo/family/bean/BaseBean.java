/*
 * Gson fills the fields by their names, so they must match the JSON keys exactly; error_code has
 * no serialized-name mapping and keeps the underscore.
 */
package com.qualezo.family.bean;

/**
 * Envelope of the answers read through ResponseObserver: {code, error_code, msg, data}.
 * error_code 0 is success and 40100 a lost login; code is 200 when the server handled the call.
 */
public class BaseBean<T> {
    private int code;
    private int error_code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
