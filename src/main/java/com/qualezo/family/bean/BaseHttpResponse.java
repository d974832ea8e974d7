/*
 * Response envelope carrying a single data object of type T, with code, message and error code
 * exposed through BaseResponse; code keeps 200 unless a value is set.
 */
package com.qualezo.family.bean;

import com.qualezo.family.base.BaseResponse;

public class BaseHttpResponse<T> implements BaseResponse {
    Integer code = 200;
    T data;
    String msg;
    Integer error_code;

    @Override
    public int getResponseErrorCode() {
        return error_code;
    }

    @Override
    public int getResponseCode() {
        return code;
    }

    @Override
    public String getResponseMessage() {
        return msg;
    }

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Integer getError_code() {
        return error_code;
    }

    public String getMessage() {
        // Returns an empty string for a missing message, while getResponseMessage passes null
        // through.
        return msg == null ? "" : msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError_code(Integer error_code) {
        this.error_code = error_code;
    }

    /**
     * Stores into msg, which both message getters read.
     */
    public void setMessage(String message) {
        this.msg = message;
    }

}
