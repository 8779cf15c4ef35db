/*
 * Shows one goods type as a two-column paged grid, with the type read from the "key" argument.
 * onActivityCreated requests page 1 and installs listeners that reset or advance page before
 * asking FramsixPresenter again; onsuccess appends each reply to datas and builds or notifies the
 * adapter, and onError stops the spinners.
 */
package com.qualador.iswarmelder.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseFragment;
import com.qualador.iswarmelder.model.bean.GoodslistInfo;
import com.qualador.iswarmelder.presenter.FramsixPresenter;
import com.qualador.iswarmelder.view.adapter.FristSixAdapter;
import com.qualador.iswarmelder.view.iview.IFramsixView;

import java.util.ArrayList;
import java.util.List;

public class Fram extends BaseFragment<FramsixPresenter> implements IFramsixView {
    private SmartRefreshLayout fram_smartrefresh;
    private RecyclerView sixkinds_recycler;
    private FristSixAdapter fristSixAdapter;
    private int page=1;
    private int pagenum=10;
    /**
     * All rows loaded so far, shared by reference with the adapter.
     */
    private List<GoodslistInfo.DataBean> datas=new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fram_smartrefresh = (SmartRefreshLayout) getView().findViewById(R.id.fram_smartrefresh);
        sixkinds_recycler = (RecyclerView) getView().findViewById(R.id.sixkinds_recycler_item);
        // The fragment must be given an arguments Bundle; without a "key" int, getInt yields 0.
        final int goods_type = getArguments().getInt("key");
        sixkinds_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        mPresenter.getConfirmData(getActivity(), goods_type,page,pagenum);
        fram_smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                pagenum = 10;
                datas.clear();
                // The notify after clearing keeps the grid from drawing the removed rows while
                // page 1 is fetched.
                if (fristSixAdapter != null) fristSixAdapter.notifyDataSetChanged();
                mPresenter.getConfirmData(getActivity(), goods_type,page,pagenum);
            }
        });
        fram_smartrefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; onsuccess uses it to choose which spinner to stop.
                page++;
                mPresenter.getConfirmData(getActivity(), goods_type,page,pagenum);
            }
        });
    }

    @Override
    protected void createPresenter() {
        mPresenter = new FramsixPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fram_item;
    }

    @Override
    public void onsuccess(Object o) {
        // Every reply is cast to GoodslistInfo with no class check first.
        GoodslistInfo goodslistInfo= (GoodslistInfo) o;
        List<GoodslistInfo.DataBean> data = goodslistInfo.getData();
        // An empty reply shows a toast and stops both spinners; rows stay and page stays raised.
        if(data.size()==0){
            Toast.makeText(getActivity(),"没有更多数据了",Toast.LENGTH_SHORT).show();
            fram_smartrefresh.finishRefresh();
            fram_smartrefresh.finishLoadmore();
        }else {
            datas.addAll(data);
            // The adapter is built once over datas, the whole accumulated list; later pages only
            // notify it, so the list keeps its place. datas is never cleared except on refresh.
            if (sixkinds_recycler.getAdapter() == null) {
                fristSixAdapter = new FristSixAdapter(getActivity(), datas);
                sixkinds_recycler.setAdapter(fristSixAdapter);
            } else {
                fristSixAdapter.notifyDataSetChanged();
            }
            // Page 1 replies come from the initial load or a refresh, so only the refresh spinner
            // is stopped; later pages stop the load-more spinner. E.g. load-more to page 3 with 10
            // rows: datas grows by 10, the adapter is notified and finishLoadmore runs.
            if(page==1){
                fram_smartrefresh.finishRefresh();
            }else {
                fram_smartrefresh.finishLoadmore();

            }

        }
    }

    @Override
    public void onError(Object o) {
        // A failed refresh or load-more stops the spinners, and a failed load-more gives its page back.
        fram_smartrefresh.finishRefresh();
        fram_smartrefresh.finishLoadmore();
        if (page > 1) page--;
    }
}
