package com.qualador.iswarmelder.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Screen with a presenter. By the time onCreate returns to the subclass, the layout is set, the
 * presenter exists with this screen as its view, and initView and initDatas have run.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        createPresenter();
        // Every subclass implements its presenter's view interface.
        mPresenter.attachView((BaseView) this);
        initView();
        initDatas();
    }

    /**
     * Assigns mPresenter.
     */
    protected abstract void createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initDatas();
}
