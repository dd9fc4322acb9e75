/*
 * Lazily builds one shared ApiServices and rebuilds it whenever Constant.BASE_URL differs from the
 * URL it was built with. The getter is synchronized, so concurrent callers see a single build.
 * Every caller gets the same instance until the base URL changes.
 */
package com.pg.publishinggroup.utils;

import com.pg.publishinggroup.apiservices.ApiServices;
import com.pg.publishinggroup.constant.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiServices of the backend at Constant.BASE_URL: typed replies through Gson, raw
 * ones as ResponseBody, every call an RxJava Observable.
 */
public class ApiRetrofit {
    /**
     * The cached service and the URL it was built from; both are read and written only inside the
     * synchronized getter.
     */
    private static ApiServices apiService;
    private static String baseUrl;

    public static synchronized ApiServices getApiService() {
        // Comparing against the saved URL means a change to BASE_URL at runtime takes effect on
        // the next call.
        if (apiService == null || !Constant.BASE_URL.equals(baseUrl)) {
            baseUrl = Constant.BASE_URL;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiServices.class);
        }
        return apiService;
    }
}
