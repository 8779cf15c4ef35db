package com.qualador.iswarmelder.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment with a presenter. The presenter is created and attached in onCreate, so it is ready
 * when the subclass's onActivityCreated runs.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
        // Every subclass implements its presenter's view interface.
        mPresenter.attachView((BaseView) this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Assigns mPresenter.
     */
    protected abstract void createPresenter();

    protected abstract int getLayoutId();
}
