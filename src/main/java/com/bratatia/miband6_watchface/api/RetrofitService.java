/*
 * Builds a Gson-backed Retrofit client for an API interface and delivers its responses through a
 * main-thread handler.
 */
package com.bratatia.miband6_watchface.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bratatia.miband6_watchface.ultils.Setting;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService {

    /**
     * Talks to Setting.HOST, or to the host that the system property "watchface.host" names.
     * Callbacks run on the main thread.
     */
    public static <S> S createService(Class<S> serviceClass, Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // The property is read on every call, so setting it before a service is created redirects
        // that service; Retrofit needs the base URL to end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("watchface.host", Setting.HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting hands each callback to the main looper, which must be running
                        // for the callback to arrive.
                        handler.post(command);
                    }
                })
                .build();
        return retrofit.create(serviceClass);
    }
}
