/*
 * Runs a home-style screen with an image banner, a paged list of recommended items and a set of
 * service entries, with pull-to-refresh and load-more. When the activity is created it shows a
 * progress dialog, binds the views and asks the presenter for banner data and the first page of
 * recommendations. The presenter answers through onsuccess or onError, which close the dialog,
 * stop the refresh spinners and fill the banner or the list. Paging state lives in page and
 * pagenum, and recommendations build up in datas across load-more calls until a refresh clears
 * them. Taps on service entries open one activity, told apart by the extras it receives, and the
 * banner's playback follows the fragment's resume, pause and destroy callbacks.
 */
package com.qualador.iswarmelder.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseFragment;
import com.qualador.iswarmelder.model.bean.HotInfo;
import com.qualador.iswarmelder.model.bean.LifeBannerInfo;
import com.qualador.iswarmelder.presenter.TrainingPresenter;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.activity.FristSixActivity;
import com.qualador.iswarmelder.view.activity.MessageActivity;
import com.qualador.iswarmelder.view.activity.SearchActivity;
import com.qualador.iswarmelder.view.adapter.HotlistAdapter;
import com.qualador.iswarmelder.view.iview.ITrainingView;
import com.qualador.iswarmelder.view.views.AnimatBanner;

import java.util.ArrayList;
import java.util.List;

public class TrainingFragment extends BaseFragment<TrainingPresenter> implements ITrainingView, View.OnClickListener {
    private AnimatBanner animat_banner;
    private RecyclerView life_recyclerview;
    private HotlistAdapter hotadpter;
    private LinearLayout hospitol_service;
    private LinearLayout bianmin_service;
    private LinearLayout helpeat_service;
    private LinearLayout house_service;
    private LinearLayout other_service;
    private TextView frist_page_search;
    /**
     * Entries from the most recent banner response; their images are copied into list.
     */
    private List<LifeBannerInfo.DataBean> data;
    /**
     * Image sources passed to the banner; each banner result appends to this list, so callers
     * replace it before each new banner request.
     */
    private List<String> list = new ArrayList<>();
    private ProgressDialog dialog_ing;
    private LinearLayout tuoguan_service;
    private LinearLayout helpfoot_service;
    private LinearLayout healthy_service;
    private SmartRefreshLayout smart_refresh_life;
    /**
     * One-based number of the recommendation page most recently requested; load-more raises it and
     * a failed request lowers it, but never below 1.
     */
    private int page = 1;
    private int pagenum = 10;
    /**
     * Every recommendation item loaded so far, in page order; each non-empty page is appended here
     * and the adapter is rebuilt over it.
     */
    private List<HotInfo.DataBean> datas = new ArrayList<>();
    private ImageView lift_message;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The dialog is shown before both requests go out, and the first callback of either kind
        // dismisses it.
        dialog_ing = new ProgressDialog(getActivity());
        dialog_ing.setMessage("正在加载中");
        dialog_ing.show();
        initViews();
        // Starts the accumulated hot list and the banner list empty so that the first results are
        // not appended after stale items when the view is made again.
        datas.clear();
        list = new ArrayList<>();
        mPresenter.getBannerData(getActivity(), "banners");
        // Asks for page 1 explicitly, using the current page size of 10.
        mPresenter.getRecommendData(getActivity(), 1, pagenum);
        life_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the list moves with the refresh layout instead of scrolling
        // on its own.
        life_recyclerview.setNestedScrollingEnabled(false);

        smart_refresh_life.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The banner list is replaced here and when the view is made; a banner result
                // appends to it, so without this a refresh would show every image twice.
                list = new ArrayList<>();
                page = 1;
                pagenum = 10;
                datas.clear();
                // Notifying right after the clear lets the current adapter redraw empty until the
                // new first page arrives; the null check covers a refresh made before any page has
                // loaded.
                if (hotadpter != null) hotadpter.notifyDataSetChanged();
                mPresenter.getBannerData(getActivity(), "banners");
                mPresenter.getRecommendData(getActivity(), page, pagenum);
            }
        });

        smart_refresh_life.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is raised before the request, so it names the page being
                // fetched, for example 1 to 2 on the first load-more; onError lowers it again if
                // the fetch fails.
                page++;
                mPresenter.getRecommendData(getActivity(), page, pagenum);
            }
        });


    }

    @Override
    protected void createPresenter() {
        // Sets mPresenter, which every request in this fragment goes through.
        mPresenter = new TrainingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fagment_training;
    }

    /**
     * Binds the views by id from the inflated layout and makes this fragment the click listener
     * for the search box, the message icon and the eight service entries; onClick dispatches on
     * the same ids.
     */
    private void initViews() {
        smart_refresh_life = (SmartRefreshLayout) getView().findViewById(R.id.smart_refresh_life);
        animat_banner = (AnimatBanner) getView().findViewById(R.id.animat_banner);
        life_recyclerview = (RecyclerView) getView().findViewById(R.id.life_recyclerview);
        frist_page_search = (TextView) getView().findViewById(R.id.frist_page_search);
        hospitol_service = (LinearLayout) getView().findViewById(R.id.hospitol_service);
        bianmin_service = (LinearLayout) getView().findViewById(R.id.bianmin_service);
        helpeat_service = (LinearLayout) getView().findViewById(R.id.helpeat_service);
        house_service = (LinearLayout) getView().findViewById(R.id.house_service);
        tuoguan_service = (LinearLayout) getView().findViewById(R.id.tuoguan_service);
        helpfoot_service = (LinearLayout) getView().findViewById(R.id.helpfoot_service);
        healthy_service = (LinearLayout) getView().findViewById(R.id.healthy_service);
        other_service = (LinearLayout) getView().findViewById(R.id.other_service);
        lift_message = (ImageView) getView().findViewById(R.id.lift_message);

        lift_message.setOnClickListener(this);
        helpfoot_service.setOnClickListener(this);
        healthy_service.setOnClickListener(this);
        hospitol_service.setOnClickListener(this);
        bianmin_service.setOnClickListener(this);
        helpeat_service.setOnClickListener(this);
        house_service.setOnClickListener(this);
        other_service.setOnClickListener(this);
        tuoguan_service.setOnClickListener(this);
        frist_page_search.setOnClickListener(this);
    }

    @Override
    public void onsuccess(Object o) {
        dialog_ing.dismiss();
        // Dispatch on the concrete result type delivered by the presenter
        String ob_name = o.getClass().getName();
        // Comparing class names matches only these exact types, not subclasses.
        if (ob_name.equals(HotInfo.class.getName())) {
            HotInfo hotInfo = (HotInfo) o;
            List<HotInfo.DataBean> data = hotInfo.getData();
            // An empty page ends load-more with a toast and leaves page where it is; a non-empty
            // page is appended to datas.
            if (data.size() == 0) {
                smart_refresh_life.finishLoadmore();
                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            } else {
                smart_refresh_life.finishLoadmore();
                datas.addAll(data);
                // A new adapter is built over the whole accumulated list for every page, so after
                // the second page of 10 it binds 20 items.
                hotadpter = new HotlistAdapter(getActivity(), datas);
                life_recyclerview.setAdapter(hotadpter);
            }
        }

        if (ob_name.equals(LifeBannerInfo.class.getName())) {
            LifeBannerInfo lifebanner = (LifeBannerInfo) o;
            data = lifebanner.getData();
            // Each entry's image is appended to list in the order of the response.
            for (int i = 0; i < data.size(); i++) {
                list.add(data.get(i).getImage());
            }
            animat_banner.setImagesToBanner(list);
            // The pull-to-refresh spinner is ended by the banner result, not by the recommendation
            // result.
            smart_refresh_life.finishRefresh();
        }
    }

    @Override
    public void onError(Object o) {
        // Either failed request closes the dialog and stops the spinners; a failed load-more gives
        // its page back.
        dialog_ing.dismiss();
        smart_refresh_life.finishRefresh();
        smart_refresh_life.finishLoadmore();
        // For example, if load-more moves page from 2 to 3, a failure brings it back to 2; at 1 it
        // stays at 1.
        if (page > 1) page--;
    }

    @Override
    public void onClick(View v) {
        // Each service entry opens the same activity, differing only in its typename string and
        // integer type extras; search and messages open their own activities.
        switch (v.getId()) {
            case R.id.frist_page_search:
                TUtil.startToActivity(getActivity(), SearchActivity.class);
                break;
            case R.id.hospitol_service:
                Intent intent = new Intent(getActivity(), FristSixActivity.class);
                intent.putExtra("typename", "助医服务");
                intent.putExtra("type", 47);
                startActivity(intent);
                break;
            case R.id.bianmin_service:
                Intent intent_two = new Intent(getActivity(), FristSixActivity.class);
                intent_two.putExtra("typename", "便民服务");
                intent_two.putExtra("type", 48);
                startActivity(intent_two);
                break;
            case R.id.helpeat_service:
                Intent intent_three = new Intent(getActivity(), FristSixActivity.class);
                intent_three.putExtra("typename", "助餐服务");
                intent_three.putExtra("type", 73);
                startActivity(intent_three);
                break;
            case R.id.house_service:
                Intent intent_four = new Intent(getActivity(), FristSixActivity.class);
                intent_four.putExtra("typename", "健康小屋");
                intent_four.putExtra("type", 50);
                startActivity(intent_four);
                break;
            case R.id.tuoguan_service:
                Intent intent_five = new Intent(getActivity(), FristSixActivity.class);
                intent_five.putExtra("typename", "温暖产品");
                intent_five.putExtra("type", 51);
                startActivity(intent_five);
                break;
            case R.id.healthy_service:
                Intent intent_six = new Intent(getActivity(), FristSixActivity.class);
                intent_six.putExtra("typename", "健康服务");
                intent_six.putExtra("type", 49);
                startActivity(intent_six);
                break;
            case R.id.helpfoot_service:
                Intent intent_seven = new Intent(getActivity(), FristSixActivity.class);
                intent_seven.putExtra("typename", "助行服务");
                intent_seven.putExtra("type", 74);
                startActivity(intent_seven);
                break;
            case R.id.other_service:
                Intent intent_eight = new Intent(getActivity(), FristSixActivity.class);
                intent_eight.putExtra("typename", "其他服务");
                intent_eight.putExtra("type", 52);
                startActivity(intent_eight);
                break;
            case R.id.lift_message:
                TUtil.startToActivity(getActivity(), MessageActivity.class);
                break;

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts each time the fragment resumes; the banner field is bound by then
        // because onActivityCreated runs before the first onResume.
        animat_banner.startPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause or destroy that comes when the banner was never bound.
        if (animat_banner != null) {
            animat_banner.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animat_banner != null) {
            animat_banner.onDestory();
        }
    }
}
