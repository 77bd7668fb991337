package com.weldazo.njwelly.Retrofit_Classes;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    /**
     * Base URL of the back end, ending in "/". The system property "njwelly.server" sets it; by
     * default it is the stub back end on this machine.
     */
    public static final String SERVER_URL = System.getProperty("njwelly.server", "http://localhost:8080/");
    public static final String MY_TODO_UPDATE = SERVER_URL + "update_todo.php";

    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        if (retrofit == null) {
            Handler main = new Handler(Looper.getMainLooper());
            // Callbacks reach the screens on the main thread.
            retrofit = new Retrofit.Builder()
                    .baseUrl(SERVER_URL)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
