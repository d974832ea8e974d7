/*
 * Produces API implementations. Every create call builds a new Retrofit with the current base URL.
 * All of them share one OkHttp client whose interceptor adds the session token to each outgoing
 * request. Setting family.baseUrl affects only services created afterwards.
 */
package com.qualezo.family.api;

import android.text.TextUtils;

import com.qualezo.family.tools.support.UserSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services over one OkHttp client, with Gson and the RxJava 1 and 2 adapters.
 * The server's address is the system property family.baseUrl (default: this machine, port 8990).
 */
public class ApiFactory {
    public static final String BASE_URL_PROPERTY = "family.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8990/";

    // Sends the session token as a header, so calls without a token field still name their user.
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(chain -> {
        // The token is read on every request, so a login after the client was built is picked up.
        // An empty or null token leaves the request as it was.
        Request request = chain.request();
        String token = UserSession.getToken();
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }).build();

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static <T> T create(Class<T> service) {
        // Relative paths such as api/sendCode are appended to the base URL, which must end with a
        // slash or Retrofit rejects it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
