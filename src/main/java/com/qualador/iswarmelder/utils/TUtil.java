package com.qualador.iswarmelder.utils;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

public class TUtil {

    /**
     * 跳转页面，不带参数
     */
    public static void startToActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 让下划线和文字一样宽. Design 28 does this itself, so no TabLayout internals are touched.
     */
    public static void setIndicatorWidthToText(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
    }
}
