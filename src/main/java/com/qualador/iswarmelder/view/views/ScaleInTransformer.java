package com.qualador.iswarmelder.view.views;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery look for the banner: the centred page is full size and its neighbours shrink as they
 * move away from the centre.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = MIN_SCALE;
        if (position >= -1 && position <= 1) {
            scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
