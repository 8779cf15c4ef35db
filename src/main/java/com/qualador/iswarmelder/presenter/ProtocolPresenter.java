package com.qualador.iswarmelder.presenter;

import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.view.iview.IProtocolView;

/**
 * 我的----协议----展示
 */
public class ProtocolPresenter extends BasePresenter<IProtocolView> {

}
