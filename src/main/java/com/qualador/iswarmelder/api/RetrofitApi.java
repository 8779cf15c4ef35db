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

    /**
     * Built on first use.
     */
    public static synchronized Api getServer() {
        if (server == null) {
            server = new Retrofit.Builder()
                    .baseUrl(Content.LOVEBASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return server;
    }
}
