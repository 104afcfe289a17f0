/*
 * Builds a Retrofit service for ApIInterface on BASE_URL, with Gson turning response bodies into
 * objects and an executor that hands each callback to a main-thread Handler. Every call to
 * getApiService makes a new Retrofit and a new service.
 */
package com.dordevex.url.tiktok.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class apiClient {

    public static final String BASE_URL = "https://dordevex.com/";

    public static ApIInterface getApiService() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks on the main thread, as Retrofit's Android platform delivers them
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // post queues the callback behind work already waiting on the main thread,
                        // so it runs later even if the response has already arrived.
                        mainHandler.post(command);
                    }
                })
                .build();
        return retrofit.create(ApIInterface.class);
    }
}
