package com.qualador.iswarmelder.view.iview;

import com.qualador.iswarmelder.base.BaseView;

/**
 * 我的收藏
 */
public interface MyCollectView extends BaseView {
}
