package com.qualador.iswarmelder.presenter;

import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.view.iview.IMineOrderView;

/**
 * 我的订单----展示
 * */
public class MineOrderPresenter extends BasePresenter<IMineOrderView> {

}
