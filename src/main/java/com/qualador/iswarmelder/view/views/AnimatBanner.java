/*
 * A LinearLayout that inflates a pager plus a row of indicator dots and shows a list of image
 * URLs, loaded through Glide, as a near-endless carousel. setImagesToBanner installs the adapter,
 * rebuilds the dots and schedules the first tick. Each tick is Handler message 1, which moves the
 * pager one page on. The resulting page selection schedules the next tick, so auto-play runs as a
 * self-renewing chain. onPause cancels the pending tick, and after onDestory the handler is null,
 * so startPlay does nothing from then on.
 */
package com.qualador.iswarmelder.view.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qualador.iswarmelder.R;

import java.util.ArrayList;
import java.util.List;

public class AnimatBanner extends LinearLayout {

    private ViewPager bannerPager;
    private LinearLayout indicator;
    /**
     * Replaced wholesale by setImagesToBanner; the adapter maps every page position onto it with a
     * modulo.
     */
    private List urls = new ArrayList();
    /**
     * Delay in milliseconds between automatic page advances.
     */
    private int deplayedTime = 3000;
    /**
     * Read only in startPlay, so switching it off does not cancel a tick that is already queued;
     * onPause does that.
     */
    private boolean isAutoPlay = true;

    public AnimatBanner(Context context) {
        this(context, null);
    }

    public AnimatBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children to the banner, which is
        // why the findViewById lookups below succeed.
        LayoutInflater.from(context).inflate(R.layout.animati_banner, this);
        bannerPager = (ViewPager) findViewById(R.id.banner_pager);
        indicator = (LinearLayout) findViewById(R.id.indicator);

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 3dp gives 4.5 +
     * 0.5 = 5 px, and at density 3.0, 4dp gives 12.5, which becomes 12.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setImagesToBanner(final List urls) {
        this.urls = urls;
        indicator.removeAllViews();
        bannerPager.setPageMargin(20);
        // Keeps at most three pages alive on each side; with two URLs the limit is 2.
        bannerPager.setOffscreenPageLimit(urls.size() < 3 ? urls.size() : 3);
        bannerPager.setPageTransformer(true, new ScaleInTransformer());
        bannerPager.setAdapter(new BannerPagerAdapter());
        // One listener at a time: it walks the dots of the list the banner shows now.
        bannerPager.clearOnPageChangeListeners();
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Every selection, from a swipe or a tick, restarts the timer, so the next advance
                // comes a full delay after the latest page change.
                startPlay();
                for (int j = 0; j < urls.size(); j++) {
                    View view = indicator.getChildAt(j);
                    // The dot index is the current item modulo the list size: with 3 URLs, item 7
                    // lights dot 1.
                    if (j == bannerPager.getCurrentItem() % urls.size()) {
                        view.setBackground(getResources().getDrawable(R.drawable.dot_selected));
                    } else {
                        view.setBackground(getResources().getDrawable(R.drawable.dot_notmal));
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Builds one 4dp-wide dot per URL with a 4dp right gap. The modulo is only evaluated
        // inside the loop, so an empty list never divides by zero here.
        for (int i = 0; i < urls.size(); i++) {
            View view = new View(getContext());
            LayoutParams layoutParams = new LayoutParams(dip2px(getContext(), 4), LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, dip2px(getContext(), 4), 0);
            view.setLayoutParams(layoutParams);
            if (i == bannerPager.getCurrentItem() % urls.size()) {
                view.setBackground(getResources().getDrawable(R.drawable.dot_selected));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.dot_notmal));
            }
            indicator.addView(view);
        }
        // Does nothing when the list is empty or auto-play is off.
        startPlay();
    }


    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // 近似无限循环；没有图片时不生成页面
            return urls.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh ImageView. Position modulo size picks the URL: with 3 URLs,
            // position 4 loads urls[1].
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Glide's RoundedCorners radius is given in pixels.
            RoundedCorners roundedCorners = new RoundedCorners(10);
            //圆角图片，加载时显示占位图
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
            options.placeholder(R.mipmap.banner_ic);
            Glide.with(getContext())
                    .load(urls.get(position % urls.size()))
                    .apply(options)
                    .into(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, keeping the container at the pages
            // ViewPager holds.
            container.removeView((View) object);
        }

    }


    /**
     * A no-argument Handler binds to the Looper of the thread that builds the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Advancing by one fires onPageSelected, which queues the next tick and keeps the
                // chain going.
                bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
            }
        }
    };

    public void setAutoPlay(boolean autoPlay) {

        isAutoPlay = autoPlay;

    }

    public void startPlay() {

        // Stops after onDestory (null handler), when auto-play is off, or when there are no
        // images.
        if (handler != null && isAutoPlay && urls != null && urls.size() > 0) {
            // Clearing first keeps at most one tick pending, so repeated calls reset the delay
            // instead of stacking advances.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, deplayedTime);
        }

    }

    public void onPause() {

        if (handler != null) {
            // The chain resumes on the next startPlay call or page selection.
            handler.removeMessages(1);
        }

    }

    public void onDestory() {

        if (handler != null) {
            handler.removeMessages(1);
            // Once this is null, startPlay is a permanent no-op for this banner.
            handler = null;
        }

    }
}
