/*
 * Shows the user's orders as three swipeable tabs, pending payment, in progress and completed,
 * each backed by its own fragment. onCreate fills the title and fragment lists, attaches a pager
 * adapter that reads both lists, then links the tab layout to the pager and adjusts its indicator;
 * the back view closes the screen.
 */
package com.qualador.iswarmelder.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.presenter.MineOrderPresenter;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.fragment.AlreafyPayFragment;
import com.qualador.iswarmelder.view.fragment.NowpayFragment;
import com.qualador.iswarmelder.view.fragment.WaitPayFragment;
import com.qualador.iswarmelder.view.iview.IMineOrderView;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BaseActivity<MineOrderPresenter> implements IMineOrderView {
    private TabLayout order_tablayout;
    private ViewPager order_viewpager;
    private List<String> datas = new ArrayList<>();
    /**
     * Must hold the fragments in the same order and count as datas, since titles and pages are
     * looked up by the same position.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    private View my_order_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datas.add("待支付");
        datas.add("进行中");
        datas.add("已完成");
        fragmentList.add(new WaitPayFragment());
        fragmentList.add(new NowpayFragment());
        fragmentList.add(new AlreafyPayFragment());
        // Keeping as many offscreen pages as there are tabs keeps all three fragments alive while
        // swiping.
        order_viewpager.setOffscreenPageLimit(datas.size());
        order_viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // The adapter is set first so setupWithViewPager can build one tab per page from
        // getPageTitle.
        order_tablayout.setupWithViewPager(order_viewpager);
        TUtil.setIndicatorWidthToText(order_tablayout);



    }

    @Override
    protected void createPresenter() {
        mPresenter = new MineOrderPresenter();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void initView() {
        my_order_back = findViewById(R.id.my_order_back);
        order_tablayout = findViewById(R.id.order_tablayout);
        order_viewpager = findViewById(R.id.order_viewpager);
        my_order_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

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

    /**
     * Page count comes from datas while pages come from fragmentList; FragmentPagerAdapter calls
     * getItem only for a position whose fragment is not already held by the fragment manager.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 标签显示的文本
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return datas.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return datas.size();
        }
    }


}
