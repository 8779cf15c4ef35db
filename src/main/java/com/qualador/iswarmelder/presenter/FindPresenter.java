/*
 * Tied to IFindView but adds no requests of its own.
 */
package com.qualador.iswarmelder.presenter;

import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.view.iview.IFindView;

public class FindPresenter extends BasePresenter<IFindView> {

}
