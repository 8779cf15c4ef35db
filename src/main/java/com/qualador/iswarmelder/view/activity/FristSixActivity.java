/*
 * Shows the subcategories of one category as swipeable tabs, one Fram page per subcategory.
 * onCreate takes the category type and name from the intent, sets the title and asks the presenter
 * for the subcategory list. The pager and tabs are built only once that list arrives in onsuccess.
 * The search area opens SearchActivity, and the back view closes the screen.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.GoodslistInfo;
import com.qualador.iswarmelder.model.bean.SecondaryInfo;
import com.qualador.iswarmelder.presenter.FristSixPresenter;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.fragment.Fram;
import com.qualador.iswarmelder.view.iview.IFristsixView;

import java.util.List;

public class FristSixActivity extends BaseActivity<FristSixPresenter> implements IFristsixView ,View.OnClickListener {

    private int type;
    private TabLayout sixkinds_tablayout;
    private ViewPager sixkinds_viewpager;
    private String typename;
    private TextView sixkinds_title;
    /**
     * Subcategory list from the latest SecondaryInfo response. MyAdapter reads it for every title,
     * page and count, so it must be set before the adapter is attached.
     */
    private List<SecondaryInfo.DataBean> datas;
    private RelativeLayout shop_search_relative;
    private View sixkindsof_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent_result = getIntent();
        typename = intent_result.getStringExtra("typename");
        type = intent_result.getIntExtra("type", 0);
        sixkinds_title.setText(typename);
        // type is 0 when the extra is missing and is sent as it stands.
        mPresenter.getConfirmDatatwo(FristSixActivity.this, type);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new FristSixPresenter();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_frist_six;
    }

    @Override
    protected void initView() {
        sixkindsof_back = findViewById(R.id.sixkindsof_back);
        shop_search_relative = (RelativeLayout) findViewById(R.id.shop_search_relative);
        sixkinds_title = (TextView) findViewById(R.id.sixkinds_title);
        sixkinds_tablayout = (TabLayout) findViewById(R.id.sixkinds_tablayout);
        sixkinds_viewpager = (ViewPager) findViewById(R.id.sixkinds_viewpager);
        sixkindsof_back.setOnClickListener(this);
        shop_search_relative.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        String class_name = o.getClass().getName();
        if (class_name.equals(GoodslistInfo.class.getName())){

        }
        if (class_name.equals(SecondaryInfo.class.getName())){
            SecondaryInfo secondaryInfo= (SecondaryInfo)o;
            datas = secondaryInfo.getData();
            // The pager keeps as many off-screen pages as there are subcategories, so it destroys
            // no page once it is created. With 5 subcategories, all 5 fragments stay alive.
            sixkinds_viewpager.setOffscreenPageLimit(datas.size());
            // A new adapter is attached on each response, and setupWithViewPager then builds one
            // tab per page, titled from getPageTitle.
            sixkinds_viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
            sixkinds_tablayout.setupWithViewPager(sixkinds_viewpager);
        }
    }

    @Override
    public void onError(Object o) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shop_search_relative:
                TUtil.startToActivity(FristSixActivity.this,SearchActivity.class);
                break;
            case R.id.sixkindsof_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    class MyAdapter extends FragmentPagerAdapter{

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return datas.get(position).getName();
        }

        /**
         * Each page is a new Fram whose arguments carry the subcategory id under "key".
         * FragmentPagerAdapter calls this only when it has no fragment for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bun = new Bundle();
            bun.putInt("key",datas.get(position).getId());
            Fram fr = new Fram();
            fr.setArguments(bun);
            return fr;
        }


        @Override
        public int getCount() {
            return datas.size();
        }
    }
}
