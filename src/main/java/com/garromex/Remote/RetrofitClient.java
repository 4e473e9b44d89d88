/*
 * Builds a new Retrofit instance on every call, with nothing cached. It uses a Gson converter for
 * bodies and answers. The base URL must end with "/", or Retrofit's builder throws.
 */
package com.garromex.Remote;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    //  CALLBACKS RUN ON THE MAIN THREAD, WHERE THEY SHOW TOASTS
    public static Retrofit getClient(String baseUrl) {
        // Because callbacks are posted to the main looper, they wait until that thread drains its
        // queue; Robolectric tests must idle it, as Screen.awaitToasts does.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }
}
