/*
 * Shows a three-page image guide on the first launch and goes straight to StartActivity on later
 * ones. A counter in the "app_guide" preferences decides this: 0 means the guide has not been
 * seen, and it is set to 1 as soon as the guide is shown. The pager's page-change listener shows
 * the go button only on the last page, and that button opens StartActivity and finishes this
 * screen.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.presenter.WelcomePresenter;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.iview.IWelcomView;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements IWelcomView {
    private ViewPager welcome_page;
    private List<ImageView> img_list = new ArrayList<>();

    /**
     * Page order; the page listener's positions 0 to 2 assume exactly these three entries.
     */
    private int img[] = {R.mipmap.guide_one, R.mipmap.guide_two, R.mipmap.guide_three};
    private TextView activity_go;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds one ImageView per image up front; the pager adapter adds and removes these same
        // views instead of creating new ones.
        for (int i : img) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(i);
            img_list.add(imageView);
        }
        sp = getSharedPreferences("app_guide", MODE_PRIVATE);
        int times = sp.getInt("start_app", 0);
        if (times == 0) {
            // The adapter is set only on first launch; on later launches the pager stays empty and
            // the screen leaves at once.
            welcome_page.setAdapter(new ViewPagerAdapters());
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("start_app", 1);
            // commit() writes synchronously, so the flag is stored before the guide is used; even
            // a guide left early is skipped on the next launch.
            editor.commit();
        } else {
            TUtil.startToActivity(this, StartActivity.class);
            finish();
        }
        activity_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TUtil.startToActivity(WelcomeActivity.this, StartActivity.class);
                finish();
            }
        });
        welcome_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    activity_go.setVisibility(View.GONE);
                } else if (position == 1) {
                    activity_go.setVisibility(View.GONE);
                } else if (position == 2) {
                    // On the last page the go button appears; paging back to position 0 or 1 hides
                    // it again.
                    activity_go.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void createPresenter() {
        mPresenter = new WelcomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        welcome_page = findViewById(R.id.welcome_page);
        activity_go = findViewById(R.id.activity_go);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {

    }

    @Override
    public void onError(Object o) {

    }

    class ViewPagerAdapters extends PagerAdapter {
        @Override
        public int getCount() {
            return img_list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(img_list.get(position));
            return img_list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached view for this position; it stays in img_list and is added again
            // when the page comes back.
            container.removeView(img_list.get(position));
        }
    }

}
