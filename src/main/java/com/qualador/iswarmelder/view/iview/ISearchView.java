package com.qualador.iswarmelder.view.iview;

import com.qualador.iswarmelder.base.BaseView;

/**
 * 搜索
 */
public interface ISearchView extends BaseView {
}
