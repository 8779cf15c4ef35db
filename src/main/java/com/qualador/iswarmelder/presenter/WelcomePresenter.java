/*
 * Binds an IWelcomView with no behavior beyond what BasePresenter provides.
 */
package com.qualador.iswarmelder.presenter;

import com.qualador.iswarmelder.base.BasePresenter;
import com.qualador.iswarmelder.view.iview.IWelcomView;

public class WelcomePresenter extends BasePresenter<IWelcomView> {
}
