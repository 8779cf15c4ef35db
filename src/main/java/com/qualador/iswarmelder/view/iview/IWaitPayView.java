/*
 * Marker view interface extending BaseView; it adds no methods of its own.
 */
package com.qualador.iswarmelder.view.iview;

import com.qualador.iswarmelder.base.BaseView;

public interface IWaitPayView extends BaseView {
}
