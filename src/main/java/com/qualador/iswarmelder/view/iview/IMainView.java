package com.qualador.iswarmelder.view.iview;

import com.qualador.iswarmelder.base.BaseView;

/**
 * 主界面
 */
public interface IMainView extends BaseView {
}
