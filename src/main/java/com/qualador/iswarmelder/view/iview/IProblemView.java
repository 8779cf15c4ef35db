package com.qualador.iswarmelder.view.iview;

import com.qualador.iswarmelder.base.BaseView;

/**
 * 常见问题
 */
public interface IProblemView extends BaseView {
}
