/*
 * Callback with a single method taking an int index; unlike its neighbours it does not extend
 * BaseView.
 */
package com.qualador.iswarmelder.view.iview;

public interface IGotoPageView {
    void onItemgotoClick(int index);

}
