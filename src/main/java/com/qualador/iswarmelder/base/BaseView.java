/*
 * Callback contract through which presenters hand a request's result or error to a screen.
 */
package com.qualador.iswarmelder.base;

public interface BaseView<T> {

    void onsuccess(T t);

    void onError(T t);
}
