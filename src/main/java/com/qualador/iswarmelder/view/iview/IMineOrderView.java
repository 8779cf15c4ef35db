package com.qualador.iswarmelder.view.iview;

import com.qualador.iswarmelder.base.BaseView;

/**
 * 我的订单界面
 */
public interface IMineOrderView extends BaseView{
}
