/*
 * Marker view interface extending BaseView and adding no methods of its own.
 */
package com.qualador.iswarmelder.view.iview;

import com.qualador.iswarmelder.base.BaseView;

public interface IWelcomView extends BaseView {
}
