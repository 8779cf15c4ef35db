package com.qualador.iswarmelder.view.iview;

import com.qualador.iswarmelder.base.BaseView;

/**
 * 修改地址
 */
public interface IModifyAddressView extends BaseView{
}
