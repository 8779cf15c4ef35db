/*
 * Lists the user's activities in two modes chosen by the direction flag, mode 1 when true and mode
 * 2 when false, five items per page. Every request goes through the presenter with the saved user
 * id and token, and each reply reaches onsuccess, which appends to array_list_all, or onError,
 * which steps the page back. Pull to refresh resets to page 1 and clears the list, load-more bumps
 * the page, and the tab views switch mode, reset the page and refetch. The list, page counter and
 * adapter are shared by all of these paths.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.ActivityListInfo;
import com.qualador.iswarmelder.presenter.MineCampaignPresenter;
import com.qualador.iswarmelder.view.adapter.MineactivityAdapter;
import com.qualador.iswarmelder.view.iview.IMineCamoaignView;

import java.util.ArrayList;
import java.util.List;

public class MineCampaignActivity extends BaseActivity<MineCampaignPresenter> implements IMineCamoaignView, View.OnClickListener {


    private SmartRefreshLayout smart_refresh_activity;
    private TextView myactivity_one;
    private TextView myactivity_two;
    private TextView mineactivity_one;
    private TextView mineactivity_two;
    private RecyclerView myactivity_recycler;
    /**
     * true requests mode 1 and false mode 2; refresh and load-more reuse whichever is set.
     */
    private Boolean direction = true;
    private MineactivityAdapter mineactivityAdapter;
    /**
     * Number of the last page asked for, starting at 1; onsuccess treats page 1 as the signal to
     * build a new adapter.
     */
    private int page = 1;
    private int pagenum = 5;
    /**
     * Accumulates every page loaded since the last reset; the adapter built for page 1 is bound to
     * this list, so later pages only need notifyDataSetChanged.
     */
    private List<ActivityListInfo.DataBean> array_list_all = new ArrayList<>();
    private SharedPreferences sp;
    private int use_id;
    private String token_login;
    private View myactivity_back_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        use_id = sp.getInt("user_id", 1000);
        token_login = sp.getString("token_login", "");
        // myactivity_recycler is bound in initView, so that must have run before this line.
        myactivity_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPresenter.getConfirmData(this, use_id, page, pagenum, 1, token_login);

        smart_refresh_activity.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request empties the visible list at once,
                // before the page-1 reply rebuilds the adapter.
                page = 1;
                if (direction) {
                    array_list_all.clear();
                    if (mineactivityAdapter != null) {
                        mineactivityAdapter.notifyDataSetChanged();
                    }
                    mPresenter.getConfirmData(MineCampaignActivity.this, use_id, page, pagenum, 1, token_login);
                } else {
                    array_list_all.clear();
                    if (mineactivityAdapter != null) {
                        mineactivityAdapter.notifyDataSetChanged();
                    }
                    mPresenter.getConfirmData(MineCampaignActivity.this, use_id, page, pagenum, 2, token_login);
                }
            }
        });
        smart_refresh_activity.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (direction) {
                    // Example: after page 1 has loaded, a load-more asks for page 2 of five items.
                    page++;
                    mPresenter.getConfirmData(MineCampaignActivity.this, use_id, page, pagenum, 1, token_login);
                } else {
                    page++;
                    mPresenter.getConfirmData(MineCampaignActivity.this, use_id, page, pagenum, 2, token_login);
                }
            }
        });


    }


    @Override
    protected void createPresenter() {
        mPresenter = new MineCampaignPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_campaign;
    }

    @Override
    protected void initView() {

        myactivity_back_view = findViewById(R.id.myactivity_back_view);
        smart_refresh_activity = findViewById(R.id.smart_refresh_activity);
        myactivity_one = findViewById(R.id.myactivity_one);
        myactivity_two = findViewById(R.id.myactivity_two);
        mineactivity_one = findViewById(R.id.mineactivity_one);
        mineactivity_two = findViewById(R.id.mineactivity_two);
        myactivity_recycler = findViewById(R.id.myactivity_recycler);
        myactivity_one.setOnClickListener(this);
        myactivity_two.setOnClickListener(this);
        mineactivity_one.setOnClickListener(this);
        mineactivity_two.setOnClickListener(this);
        myactivity_back_view.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        ActivityListInfo mineactivityInfo = (ActivityListInfo) o;

        List<ActivityListInfo.DataBean> data = mineactivityInfo.getData();
        // An empty page stops both spinners and shows a no-more-data toast; the page counter is
        // left as is.
        if (data.size() == 0) {
            if (page == 1) {
                // On an empty first page the adapter is built on the empty reply list rather than
                // array_list_all, so an empty list is shown.
                mineactivityAdapter = new MineactivityAdapter(MineCampaignActivity.this, data);
                myactivity_recycler.setAdapter(mineactivityAdapter);
            }
            smart_refresh_activity.finishRefresh();
            smart_refresh_activity.finishLoadmore();
            Toast.makeText(this, "没有数据啦", Toast.LENGTH_SHORT).show();
            return;
        }
        array_list_all.addAll(data);
        // A first page gets a fresh adapter over array_list_all; later pages were appended to that
        // same list, so notifying the existing adapter is enough.
        if (page == 1) {
            mineactivityAdapter = new MineactivityAdapter(MineCampaignActivity.this, array_list_all);
            myactivity_recycler.setAdapter(mineactivityAdapter);
            smart_refresh_activity.finishRefresh();
            smart_refresh_activity.finishLoadmore();
        } else {
            mineactivityAdapter.notifyDataSetChanged();
            smart_refresh_activity.finishRefresh();
            smart_refresh_activity.finishLoadmore();

        }

    }

    @Override
    public void onError(Object o) {
        // Both spinners are stopped because which one started this request is not tracked.
        smart_refresh_activity.finishRefresh();
        smart_refresh_activity.finishLoadmore();
        // The page asked for did not arrive; after a failed refresh the cleared list holds none,
        // so the next load-more asks for page 1.
        page--;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each mode has two views: clicking the _one view of a mode shows its _two view and
            // hides the other mode's _two view, so the visible _two view marks the current mode.
            case R.id.myactivity_one:
                direction = true;
                page = 1;
                array_list_all.clear();
                if (mineactivityAdapter != null) {
                    mineactivityAdapter.notifyDataSetChanged();
                }
                myactivity_two.setVisibility(View.VISIBLE);
                myactivity_one.setVisibility(View.GONE);
                mineactivity_two.setVisibility(View.GONE);
                mineactivity_one.setVisibility(View.VISIBLE);
                mPresenter.getConfirmData(this, use_id, page, pagenum, 1, token_login);



                break;
            // Clicking the already-shown _two view only reloads the current mode from page 1, with
            // no visibility change.
            case R.id.myactivity_two:
                direction = true;
                page = 1;
                array_list_all.clear();
                if (mineactivityAdapter != null) {
                    mineactivityAdapter.notifyDataSetChanged();
                }
                mPresenter.getConfirmData(this, use_id, page, pagenum, 1, token_login);

                break;
            case R.id.mineactivity_one:
                direction = false;
                page = 1;
                array_list_all.clear();
                if (mineactivityAdapter != null) {
                    mineactivityAdapter.notifyDataSetChanged();
                }
                mineactivity_one.setVisibility(View.GONE);
                mineactivity_two.setVisibility(View.VISIBLE);
                myactivity_one.setVisibility(View.VISIBLE);
                myactivity_two.setVisibility(View.GONE);
                mPresenter.getConfirmData(this, use_id, page, pagenum, 2, token_login);

                break;
            case R.id.mineactivity_two:
                direction = false;
                page = 1;
                array_list_all.clear();
                if (mineactivityAdapter != null) {
                    mineactivityAdapter.notifyDataSetChanged();
                }
                mPresenter.getConfirmData(this, use_id, page, pagenum, 2, token_login);

                break;


            case R.id.myactivity_back_view:
                finish();
        }
    }
}
