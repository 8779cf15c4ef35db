/*
 * Tied to IBindScalesView but adds no requests; only inherited BasePresenter behaviour applies.
 */
package com.qualador.iswarmelder.presenter;

import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.view.iview.IBindScalesView;

public class BindScalesPresenter extends BasePresenter<IBindScalesView> {
}
