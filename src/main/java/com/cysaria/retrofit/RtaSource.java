/*
 * Lazily creates one Retrofit client for Urls.BASE_URL_RTA with a Gson converter and hands out its
 * RtaApis proxy. getRestAPI is synchronized, so concurrent first calls still build a single
 * instance, and later calls return the cached proxy.
 */
package com.cysaria.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.cysaria.common.Urls;
import com.cysaria.interfaces.RtaApis;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the one RtaApis of the app; its callbacks run on the main thread, as on a phone. */
public class RtaSource {
    private static RtaApis rtaApis;

    public static synchronized RtaApis getRestAPI() {
        if (rtaApis == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Urls.BASE_URL_RTA)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each callback is posted through a Handler on the main looper, which
                            // is why the activities' onResponse and onFailure can update views
                            // directly.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
            rtaApis = retrofit.create(RtaApis.class);
        }
        return rtaApis;
    }
}
