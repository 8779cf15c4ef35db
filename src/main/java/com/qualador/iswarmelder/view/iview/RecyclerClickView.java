/*
 * Single-method callback that receives the int index of the clicked item, without extending
 * BaseView.
 */
package com.qualador.iswarmelder.view.iview;

/**
 * 实现里面图标的点击事件
 */
public interface RecyclerClickView {
    void onItemInnerClick(int index);
}
