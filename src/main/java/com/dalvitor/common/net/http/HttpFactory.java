/*
 * Builds an ApiService for one of two base URLs, with Gson converting response bodies and RxJava 2
 * Observables as the call type. Every call builds a new Retrofit instance.
 */
package com.dalvitor.common.net.http;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the two servers.
 */
public class HttpFactory {
    /**
     * Retrofit needs a base URL that ends in a slash, so that the relative paths in ApiService
     * resolve under it.
     */
    public static String pptjianliUrl = "https://api.pptjianli.example/";
    public static String onePwangUrl = "https://api.1pwang.example/";

    public static ApiService API_IP_pptjianli(Context context) {
        return create(pptjianliUrl);
    }

    public static ApiService API_IP_1pwang(Context context) {
        return create(onePwangUrl);
    }

    private static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
