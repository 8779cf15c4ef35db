/*
 * Lists the user's orders with the status argument 1, page by page with 10 per page, in a
 * pull-to-refresh RecyclerView, and lets the user confirm receipt of an order. Refresh, resume and
 * a successful confirmation reset page to 1, clear array_list_all and request again; load-more
 * increments page and requests the next one. NowPayPresenter answers through onsuccess with either
 * a MineorderInfo page, which is appended to array_list_all, or a HarvestInfo for a confirmation
 * sent from onItemgotoClick. The adapter is built on page 1 over array_list_all itself, so later
 * pages only need a notify.
 */
package com.qualador.iswarmelder.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseFragment;
import com.qualador.iswarmelder.model.bean.HarvestInfo;
import com.qualador.iswarmelder.model.bean.MineorderInfo;
import com.qualador.iswarmelder.presenter.NowPayPresenter;
import com.qualador.iswarmelder.view.activity.NowOrderDetailsActivity;
import com.qualador.iswarmelder.view.adapter.NowpayAdapter;
import com.qualador.iswarmelder.view.iview.IGotoPageView;
import com.qualador.iswarmelder.view.iview.INowPayView;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:
 * 待收货
 */

public class NowpayFragment extends BaseFragment<NowPayPresenter> implements INowPayView,IGotoPageView {
    private RecyclerView nowpay_recycler_fragment;
    private NowpayAdapter nowpayAdapter;
    /**
     * Every page loaded since the last reset. The adapter holds this same list, so clearing or
     * adding here changes what it shows after a notify.
     */
    private List<MineorderInfo.DataBean> array_list_all = new ArrayList<>();
    private ImageView order_zhanwei_img;
    private TextView oder_zhanwei_ing_text;
    private SharedPreferences sp;
    private int use_id;
    private String token_login;
    /**
     * page is 1-based; pagenum is the page size sent with each request.
     */
    private int page = 1,pagenum = 10;
    private List<MineorderInfo.DataBean> data;
    private SmartRefreshLayout smart_refresh_activity;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nowpay_recycler_fragment = (RecyclerView) getView().findViewById(R.id.nowpay_recycler_fragment);
        order_zhanwei_img = (ImageView) getView().findViewById(R.id.order_zhanwei_img);
        oder_zhanwei_ing_text = (TextView) getView().findViewById(R.id.oder_zhanwei_ing_text);
        smart_refresh_activity = (SmartRefreshLayout) getView().findViewById(R.id.smart_refresh_activity);
        //设置布局管理器
        nowpay_recycler_fragment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        sp = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        use_id = sp.getInt("user_id",1000);
        token_login = sp.getString("token_login","");

        smart_refresh_activity.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                array_list_all.clear();
                // The adapter is null until the first non-empty page arrives, hence the check;
                // notifying before the request empties the list on screen at once.
                if (nowpayAdapter != null) nowpayAdapter.notifyDataSetChanged();
                mPresenter.getConfirmData(getActivity(),use_id,1,page,pagenum,token_login);
            }
        });
        smart_refresh_activity.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page advances before the reply arrives, and an empty reply does not step it
                // back, so the next load-more asks for the page after it.
                page++;
                mPresenter.getConfirmData(getActivity(),use_id,1,page,pagenum,token_login);
            }
        });
    }

    @Override
    public void onsuccess(Object o) {
        // Both reply types arrive here and are told apart by their runtime class name.
        final String s = o.getClass().getName();
        if (s.equals(MineorderInfo.class.getName())) {
            MineorderInfo mineorderInfo = (MineorderInfo) o;
            data = mineorderInfo.getData();
            // An empty reply shows the placeholder only on page 1; on later pages it just ends the
            // spinners and keeps the list.
            if(data.size() == 0){
                if(page == 1){
                    oder_zhanwei_ing_text.setVisibility(View.VISIBLE);
                    order_zhanwei_img.setVisibility(View.VISIBLE);
                    nowpay_recycler_fragment.setVisibility(View.GONE);
                }
                smart_refresh_activity.finishRefresh();
                smart_refresh_activity.finishLoadmore();
            }else {
                smart_refresh_activity.finishRefresh();
                smart_refresh_activity.finishLoadmore();
                array_list_all.addAll(data);
                if(page == 1){
                    oder_zhanwei_ing_text.setVisibility(View.GONE);
                    order_zhanwei_img.setVisibility(View.GONE);
                    nowpay_recycler_fragment.setVisibility(View.VISIBLE);
                    // Rebuilt on every page-1 reply, for example after a refresh or resume; pages
                    // 2 and up reuse it.
                    nowpayAdapter = new NowpayAdapter(getActivity(), array_list_all);
                    nowpay_recycler_fragment.setAdapter(nowpayAdapter);
                }else {
                    nowpayAdapter.notifyDataSetChanged();
                }
                // Listeners are set again on each non-empty reply, onto whichever adapter is
                // current.
                nowpayAdapter.setOngotopayClickListener(this);
                nowpayAdapter.setOnItemClickListener(new NowpayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The check and position both use the accumulated list, which an
                        // empty later page leaves as it was.
                        if (array_list_all.size() != 0) {
                            Intent intent = new Intent(getActivity(),NowOrderDetailsActivity.class);
                            // position indexes the accumulated list: after two 10-item pages,
                            // position 15 is the sixth order of page 2.
                            intent.putExtra("order_sn",array_list_all.get(position).getOrder_sn());
                            startActivity(intent);
                        }
                    }
                });
            }
        }else if (s.equals(HarvestInfo.class.getName())) {
            HarvestInfo harvestInfo = (HarvestInfo) o;
            Toast.makeText(getActivity(),harvestInfo.getMsg(),Toast.LENGTH_SHORT).show();
            // Code 1 reloads from page 1 so the list reflects the confirmed order; any other code
            // only shows the message.
            if(harvestInfo.getCode() == 1){
                page = 1;
                array_list_all.clear();
                mPresenter.getConfirmData(getActivity(),use_id,1,page,pagenum,token_login);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment, for example back from the order details, restarts the list
        // from page 1.
        page = 1;
        array_list_all.clear();
        mPresenter.getConfirmData(getActivity(),use_id,1,page,pagenum,token_login);
    }

    @Override
    public void onError(Object o) {

    }

    @Override
    protected void createPresenter() {
        mPresenter = new NowPayPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nowpay;
    }

    @Override
    public void onItemgotoClick(final int position) {
        //确认收货点击事件
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("确认收货？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // position is read when the user confirms, and the reply comes back to
                        // onsuccess as a HarvestInfo.
                        mPresenter.getConfirmDatatwo(getActivity(),array_list_all.get(position).getOrder_sn(),token_login);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }
}
