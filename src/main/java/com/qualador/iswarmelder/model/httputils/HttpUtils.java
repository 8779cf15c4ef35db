package com.qualador.iswarmelder.model.httputils;

import com.qualador.iswarmelder.api.ObserverApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on an IO thread and hands its reply to the observer on the main thread.
 */
public class HttpUtils {

    public static <T> void getData(Observable<T> observable, ObserverApi<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
