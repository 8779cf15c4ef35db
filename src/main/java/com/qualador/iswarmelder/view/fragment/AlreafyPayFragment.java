/*
 * Shows the user's orders as a paged, pull-to-refresh list fetched through AlreadyPayPresenter.
 * onActivityCreated binds the views, reads the user id and token from the "loginToken"
 * preferences, requests page 1 and installs listeners that reset or advance page before asking
 * again. Each reply lands in onsuccess, which appends rows to array_list_all, builds the adapter
 * on page 1 or notifies it on later pages, and switches between the list and the placeholder
 * views. Tapping a row opens AlreayOrderDetailsActivity with that row's order_sn.
 */
package com.qualador.iswarmelder.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseFragment;
import com.qualador.iswarmelder.model.bean.MineorderInfo;
import com.qualador.iswarmelder.presenter.AlreadyPayPresenter;
import com.qualador.iswarmelder.view.activity.AlreayOrderDetailsActivity;
import com.qualador.iswarmelder.view.adapter.AlearypayAdapter;
import com.qualador.iswarmelder.view.iview.IAlreadyPayView;

import java.util.ArrayList;
import java.util.List;

public class AlreafyPayFragment extends BaseFragment<AlreadyPayPresenter> implements IAlreadyPayView {
    private RecyclerView alery_recycler_fragment;
    private SmartRefreshLayout smart_refresh_activity;
    private ImageView alery_img_zhanwei;
    private TextView alery_text_zhanwei;
    private List<MineorderInfo.DataBean> data;
    /**
     * Current page, starting at 1: refresh sets it back to 1, load-more raises it before its
     * request and onError lowers it.
     */
    private int page=1;
    /**
     * Every row loaded so far; the adapter is built over this same list, so appending to it or
     * clearing it and then notifying is how the screen changes.
     */
    private List<MineorderInfo.DataBean>  array_list_all=new ArrayList<MineorderInfo.DataBean>();
    private int pagenum=10;
    private AlearypayAdapter alearypayAdapter;
    private SharedPreferences sp;
    private int use_id;
    private String token_login;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        alery_recycler_fragment = (RecyclerView) getView().findViewById(R.id.alery_recycler_fragment);
        smart_refresh_activity = (SmartRefreshLayout) getView().findViewById(R.id.smart_refresh_activity);
        alery_img_zhanwei = (ImageView) getView().findViewById(R.id.alery_img_zhanwei);
        alery_text_zhanwei = (TextView) getView().findViewById(R.id.alery_text_zhanwei);
        alery_recycler_fragment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        sp = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // Missing keys fall back to user id 1000 and an empty token; both are read once here and
        // reused for every request, and every request passes the same 6 and page size 10.
        use_id=sp.getInt("user_id",1000);
        token_login=sp.getString("token_login","");
        mPresenter.getConfirmData(getActivity(), use_id, 6, page, pagenum, token_login);
        smart_refresh_activity.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                // Clearing first makes the page 1 reply replace the list rather than append to it;
                // the notify stops the recycler drawing rows from the now empty list in the
                // meantime.
                array_list_all.clear();
                if (alearypayAdapter != null) alearypayAdapter.notifyDataSetChanged();
                mPresenter.getConfirmData(getActivity(), use_id, 6, page, pagenum, token_login);
            }
        });
        smart_refresh_activity.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request so onsuccess can tell from page whether the reply is
                // the first page or a later one.
                page=page+1;
                mPresenter.getConfirmData(getActivity(), use_id, 6, page, pagenum, token_login);
            }
        });
    }

    //    实例化对象
    @Override
    protected void createPresenter() {
        mPresenter=new AlreadyPayPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alreadypay;
    }

    @Override
    public void onsuccess(Object o) {
        // Replies are told apart by exact class name; any other type is ignored and leaves the
        // spinners running.
        String classname = o.getClass().getName();
        if (classname.equals(MineorderInfo.class.getName())) {
            MineorderInfo mineorderInfo = (MineorderInfo) o;
            data = mineorderInfo.getData();
            // An empty first page shows the placeholder image and text and hides the list; an
            // empty later page keeps the rows already shown. In both cases page stays where
            // load-more left it.
            if (data.size()==0) {
                if (page==1) {
                    alery_text_zhanwei.setVisibility(View.VISIBLE);
                    alery_img_zhanwei.setVisibility(View.VISIBLE);
                    alery_recycler_fragment.setVisibility(View.GONE);
                }
                smart_refresh_activity.finishRefresh();
                smart_refresh_activity.finishLoadmore();
            } else {
                smart_refresh_activity.finishRefresh();
                smart_refresh_activity.finishLoadmore();
                array_list_all.addAll(data);
                // Page 1 builds a fresh adapter over array_list_all and shows the list; later
                // pages only notify it, so with 10 rows on page 1 and 10 more on page 2 the list
                // grows to 20 without being rebuilt.
                if (page == 1) {
                    alery_text_zhanwei.setVisibility(View.GONE);
                    alery_img_zhanwei.setVisibility(View.GONE);
                    alery_recycler_fragment.setVisibility(View.VISIBLE);
                    alearypayAdapter = new AlearypayAdapter(getActivity(), array_list_all);
                    alery_recycler_fragment.setAdapter(alearypayAdapter);
                } else {
                    alearypayAdapter.notifyDataSetChanged();
                }
                // Set again after each non-empty page; position indexes array_list_all, and the
                // order_sn extra is what the detail activity receives.
                alearypayAdapter.setOnItemClickListener(new AlearypayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (array_list_all.size()==0) {
                        }else{
                            Intent intent=new Intent(getActivity(),AlreayOrderDetailsActivity.class);
                            intent.putExtra("order_sn",array_list_all.get(position).getOrder_sn());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onError(Object o) {
        // A failed refresh or load-more stops the spinners and gives its page back; after a failed
        // refresh the cleared list holds none, so the next load-more asks for page 1.
        smart_refresh_activity.finishRefresh();
        smart_refresh_activity.finishLoadmore();
        page--;
    }
}
