/*
 * One method: receives the page's data string and a responder for the answer.
 */
package com.qualezo.family.jswebview;

/**
 * Native handler the page calls by name; callback answers the page (never null).
 */
public interface JsHandler {
    void handle(String data, JsCallback callback);
}
