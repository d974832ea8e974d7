package com.qualezo.family.base.presenter;

/**
 * Base of the JSON request bodies. The session token travels in the "token" header that
 * ApiFactory's client adds to every request.
 */
public class BaseRequest {
}
