/*
 * Three getters let CommonObserver judge any answer shape without knowing its data type.
 */
package com.qualezo.family.base;

/**
 * What CommonObserver reads from an answer; BaseHttpResponse and BaseHttpListResponse are its kinds.
 */
public interface BaseResponse {
    int getResponseCode();

    int getResponseErrorCode();

    String getResponseMessage();
}
