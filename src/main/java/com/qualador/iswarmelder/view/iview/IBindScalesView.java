/*
 * Marker view interface extending BaseView and declaring no members of its own.
 */
package com.qualador.iswarmelder.view.iview;

import com.qualador.iswarmelder.base.BaseView;

public interface IBindScalesView extends BaseView {
}
