package com.qualador.iswarmelder.presenter;

import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.base.BaseView;

/**
 * 关于网络请求业务层
 */
public class NewAboutPresenter extends BasePresenter<BaseView> {

}
