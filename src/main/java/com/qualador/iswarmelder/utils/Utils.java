/*
 * Returns the display width in pixels from the context's display metrics.
 */
package com.qualador.iswarmelder.utils;

import android.content.Context;

public class Utils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
