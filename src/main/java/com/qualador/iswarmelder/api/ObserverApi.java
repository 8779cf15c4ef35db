package com.qualador.iswarmelder.api;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Receives one server reply. Every reply the server sends, whatever its code, goes to onSuccess;
 * a failed request (no connection, bad HTTP status, unreadable reply) ends in onError, which tells
 * the user; it reaches the view only where a presenter overrides onError to hand it on.
 */
public abstract class ObserverApi<T> implements Observer<T> {

    /**
     * The application context, because the screen that asked may have finished by the time the
     * reply comes.
     */
    private Context mContext;

    public ObserverApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Toast.makeText(mContext, toExceptionApi(e).getmMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }

    /**
     * 把请求失败的原因转成给用户看的提示
     */
    private static ExceptionApi toExceptionApi(Throwable e) {
        if (e instanceof ExceptionApi) {
            return (ExceptionApi) e;
        }
        if (e instanceof HttpException) {
            return new ExceptionApi("服务器错误（" + ((HttpException) e).code() + "）");
        }
        // Checked before IOException: a malformed reply is an IOException too.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new ExceptionApi("数据解析错误");
        }
        if (e instanceof IOException) {
            return new ExceptionApi("网络连接失败，请检查网络");
        }
        return new ExceptionApi("请求失败，请稍后重试");
    }
}
