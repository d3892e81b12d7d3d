/*
 * Builds, on first request, the one Retrofit service that every screen uses, and keeps it for the
 * life of the process. The Application instance is published in onCreate, so getInstance returns
 * null until the platform has created the application object. The service itself is created lazily
 * by getApiInterfaceStoreUtilsData and then reused on every later call.
 */
package com.beltavik;

import android.app.Application;

import com.beltavik.api.ApiInterfaceStoreUtilsData;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the single Retrofit service that the screens reach through
 * getInstance().getApiInterfaceStoreUtilsData().
 */
public class AppController extends Application {
    public static final String BASE_URL = "https://api.example/api/";
    private static AppController mInstance;
    private ApiInterfaceStoreUtilsData apiInterfaceStoreUtilsData;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Created once with 60-second connect, read and write timeouts. The Gson converter lets
     * interface methods return typed models, such as a list of groups, as well as raw response
     * bodies.
     */
    public ApiInterfaceStoreUtilsData getApiInterfaceStoreUtilsData() {
        if (apiInterfaceStoreUtilsData == null) {
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiInterfaceStoreUtilsData = retrofit.create(ApiInterfaceStoreUtilsData.class);
        }
        return apiInterfaceStoreUtilsData;
    }
}
