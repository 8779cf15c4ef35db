package com.qualador.iswarmelder.view.iview;

import com.qualador.iswarmelder.base.BaseView;

/**
 * 地址界面
 */
public interface IMyAddressView extends BaseView {
}
