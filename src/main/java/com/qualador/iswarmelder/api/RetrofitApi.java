package com.qualador.iswarmelder.api;

import com.qualador.iswarmelder.application.Content;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Api on Content.LOVEBASE_URL: replies are read with Gson and come back as RxJava 2
 * Observables.
 */
public class RetrofitApi {

    private static Api server;
    private static String serverUrl;

    /**
     * Built on first use, and again only if LOVEBASE_URL has changed since.
     */
    public static synchronized Api getServer() {
        if (server == null || !Content.LOVEBASE_URL.equals(serverUrl)) {
            serverUrl = Content.LOVEBASE_URL;
            server = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return server;
    }
}
