/*
 * Presenter for IStartView that makes no requests; only BasePresenter's behaviour applies.
 */
package com.qualador.iswarmelder.presenter;

import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.view.iview.IStartView;

public class StartPresenter extends BasePresenter<IStartView> {

}
