package com.qualador.iswarmelder.base;

/**
 * Holds the screen that receives this presenter's replies. BaseActivity and BaseFragment attach it
 * once and it is never cleared, so a reply that arrives after the screen has finished still
 * reaches its onsuccess.
 */
public class BasePresenter<V extends BaseView> {

    private V mView;

    void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }
}
