/*
 * Singleton facade over ApiFactory. create and getService are the same call, and each builds a
 * fresh Retrofit, so nothing is cached between calls.
 */
package com.qualezo.family.api;

/**
 * Entry for the RxJava 1 callers; shares ApiFactory's client and base URL.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return ApiFactory.create(service);
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }
}
