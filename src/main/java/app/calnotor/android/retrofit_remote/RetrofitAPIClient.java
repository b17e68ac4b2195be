/*
 * Builds a new Retrofit instance on every call, pointed at Constants.serverUrl() and using Gson
 * conversion.
 */
package app.calnotor.android.retrofit_remote;

import android.os.Handler;
import android.os.Looper;

import app.calnotor.android.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAPIClient {

    public static Retrofit getInitialClient() {
        // Callbacks are posted to a main-looper Handler, so onResponse and onFailure can touch
        // views. The URL is read again at each build.
        return new Retrofit.Builder()
                .baseUrl(Constants.serverUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
