/*
 * Shows two feeds in one RecyclerView under a shared refresh layout: one loaded with
 * getConfirmData, which sends the user id and token, and one loaded with getConfirmDatatwo, which
 * sends neither. direction picks the feed that refresh and load-more act on, and onClick is the
 * only place that changes it, resetting page and clearing that feed's list. Replies come back
 * through onsuccess, which picks the list to grow by the reply's class, not by direction, and on
 * page 1 sets a new adapter, which is how the recycler switches from one feed's rows to the
 * other's. The message icon opens MessageActivity.
 */
package com.qualador.iswarmelder.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.qualador.iswarmelder.model.bean.ActivityListInfo;
import com.qualador.iswarmelder.model.bean.ConsultInfo;
import com.qualador.iswarmelder.presenter.ChattingPresenter;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.activity.MessageActivity;
import com.qualador.iswarmelder.view.adapter.ActivityConsultAdapter;
import com.qualador.iswarmelder.view.adapter.ConsultActivityAdapter;
import com.qualador.iswarmelder.view.iview.IChattingView;

import java.util.ArrayList;
import java.util.List;

//，阅读
public class ChattingFragment extends BaseFragment<ChattingPresenter> implements IChattingView, View.OnClickListener {
    /**
     * true selects the ActivityListInfo feed, false the ConsultInfo feed; it starts true, so the
     * first load and first refresh use getConfirmData.
     */
    private Boolean direction = true;
    private TextView activity_one;
    private TextView consult_two;
    private TextView consult_one;
    private TextView activity_two;
    private SmartRefreshLayout smart_refresh_activity;
    /**
     * One counter serves both feeds, so every switch in onClick puts it back to 1 before the new
     * feed's first request.
     */
    private int page = 1;//活加载页数
    private int pagenum = 5;//每页的条数
    private ActivityConsultAdapter activityConsultAdapter;
    /**
     * Each feed keeps its own row list, handed to its adapter by reference; a list survives
     * switching away and is cleared only when its feed is refreshed or selected.
     */
    private List<ActivityListInfo.DataBean> activity_list = new ArrayList<ActivityListInfo.DataBean>();
    private RecyclerView read_recycler;
    private ImageView chatting_message;
    private ConsultActivityAdapter consultActivityAdapter;
    private List<ConsultInfo.DataBean> consultinfo_list = new ArrayList<ConsultInfo.DataBean>();
    private SharedPreferences sp;
    private int use_id;
    private String token_login;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sp = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        use_id=sp.getInt("user_id",1000);
        token_login=sp.getString("token_login","");
        smart_refresh_activity = (SmartRefreshLayout) getView().findViewById(R.id.smart_refresh_activity);
        consult_one = (TextView) getView().findViewById(R.id.consult_one);
        consult_two = (TextView) getView().findViewById(R.id.consult_two);
        activity_one = (TextView) getView().findViewById(R.id.activity_one);
        activity_two = (TextView) getView().findViewById(R.id.activity_two);
        read_recycler = (RecyclerView) getView().findViewById(R.id.read_recycler);
        chatting_message = (ImageView) getView().findViewById(R.id.chatting_message);
        read_recycler.setFocusableInTouchMode(false);
        chatting_message.setOnClickListener(this);
        read_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //        资讯的点击事件
        consult_one.setOnClickListener(this);
        consult_two.setOnClickListener(this);
        activity_one.setOnClickListener(this);
        activity_two.setOnClickListener(this);
        mPresenter.getConfirmData(getActivity(), use_id, page, pagenum,token_login);//放在这里是为了初始化数据
        smart_refresh_activity.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Only the selected feed's list is cleared and reloaded; the other feed's list is
                // left as it was.
                if (direction) {
                    activity_list.clear();
                    if (activityConsultAdapter != null) activityConsultAdapter.notifyDataSetChanged();
                    mPresenter.getConfirmData(getActivity(), use_id, page, pagenum,token_login);
                } else {
                    consultinfo_list.clear();
                    if (consultActivityAdapter != null) consultActivityAdapter.notifyDataSetChanged();
                    mPresenter.getConfirmDatatwo(getActivity(), page, pagenum);
                }
            }
        });
        smart_refresh_activity.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Both branches raise the shared page before asking, so the reply handler sees the
                // page it belongs to.
                if (direction) {
                    page = page + 1;
                    mPresenter.getConfirmData(getActivity(), use_id, page, pagenum,token_login);
                } else {
                    page = page + 1;
                    mPresenter.getConfirmDatatwo(getActivity(), page, pagenum);
                }
            }
        });


    }

    @Override
    protected void createPresenter() {
        mPresenter = new ChattingPresenter();

    }


    @Override
    public void onsuccess(Object o) {
        String classname = o.getClass().getName();
        if (classname.equals(ActivityListInfo.class.getName())) {
            ActivityListInfo activityListInfo = (ActivityListInfo) o;
            List<ActivityListInfo.DataBean> data = activityListInfo.getData();
            // An empty page leaves the list unchanged, stops both spinners and shows a short
            // toast; page stays raised.
            if (data.size()==0) {
                smart_refresh_activity.finishRefresh();
                smart_refresh_activity.finishLoadmore();
                Toast.makeText(getActivity(), "没有数据啦", Toast.LENGTH_SHORT).show();

            } else {
                activity_list.addAll(data);
                // A later page also builds the adapter when no page before it brought rows.
                if (page == 1 || activityConsultAdapter == null) {
                    // A new adapter is set whenever page is 1, which also replaces the other
                    // feed's adapter on the shared recycler; for example after a switch a reply of
                    // 5 rows gives a new adapter over 5 rows, and a load-more reply of 5 more
                    // gives 10 rows through a notify.
                    activityConsultAdapter = new ActivityConsultAdapter(getActivity(), activity_list);
                    read_recycler.setAdapter(activityConsultAdapter);
                    smart_refresh_activity.finishRefresh();
                    smart_refresh_activity.finishLoadmore();
                } else {
                    activityConsultAdapter.notifyDataSetChanged();
                    smart_refresh_activity.finishRefresh();
                    smart_refresh_activity.finishLoadmore();
                }
            }
        } else if (classname.equals(ConsultInfo.class.getName())) {
            ConsultInfo consultInfo = (ConsultInfo) o;
            List<ConsultInfo.DataBean> datas = consultInfo.getData();
            // Same empty-page handling as the first feed: spinners stop, the toast shows, rows
            // stay.
            if (datas.size()==0) {
                smart_refresh_activity.finishRefresh();
                smart_refresh_activity.finishLoadmore();
                Toast.makeText(getActivity(), "没有数据啦", Toast.LENGTH_SHORT).show();
            } else {
                consultinfo_list.addAll(datas);
                // Mirrors the first feed: a new ConsultActivityAdapter on page 1 or when none
                // exists yet, otherwise a notify on the same list.
                if (page == 1 || consultActivityAdapter == null) {
                    consultActivityAdapter = new ConsultActivityAdapter(getActivity(), consultinfo_list);
                    read_recycler.setAdapter(consultActivityAdapter);
                    smart_refresh_activity.finishRefresh();
                    smart_refresh_activity.finishLoadmore();
                } else {
                    consultActivityAdapter.notifyDataSetChanged();
                    smart_refresh_activity.finishRefresh();
                    smart_refresh_activity.finishLoadmore();
                }
            }
        }
    }

    @Override
    public void onError(Object o) {
        // A failed refresh or load-more stops the spinners, and a failed load-more gives its page back.
        smart_refresh_activity.finishRefresh();
        smart_refresh_activity.finishLoadmore();
        if (page > 1) page--;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fagment_chatting;
    }


    @Override
    public void onClick(View v) {
        // Each feed has two labels: the "one" label is shown while the feed is not selected and
        // switches to it, the "two" label is shown while it is selected and reloads it from page
        // 1.
        switch (v.getId()) {
            // Switching to the consult feed clears its list without a notify; the recycler keeps
            // showing the other feed's rows until the page 1 reply sets a new adapter.
            case R.id.consult_one:
                direction = false;
                page = 1;
                consultinfo_list.clear();
                consult_two.setVisibility(View.VISIBLE);
                consult_one.setVisibility(View.GONE);
                activity_two.setVisibility(View.GONE);
                activity_one.setVisibility(View.VISIBLE);
                mPresenter.getConfirmDatatwo(getActivity(), page, pagenum);
                break;
            // Reselecting the current consult feed clears and notifies first, so the old rows
            // vanish before the reload arrives.
            case R.id.consult_two:
                direction = false;
                page = 1;
                consultinfo_list.clear();
                if (consultActivityAdapter != null) consultActivityAdapter.notifyDataSetChanged();
                mPresenter.getConfirmDatatwo(getActivity(), page, pagenum);
                break;
            // Switching to the activity feed mirrors the consult case: labels swap, the list is
            // cleared and page 1 is requested with the user id and token.
            case R.id.activity_one:
                direction = true;
                page = 1;
                activity_list.clear();
                activity_one.setVisibility(View.GONE);
                activity_two.setVisibility(View.VISIBLE);
                consult_one.setVisibility(View.VISIBLE);
                consult_two.setVisibility(View.GONE);
                mPresenter.getConfirmData(getActivity(), use_id, page, pagenum,token_login);
                break;
            // Reselecting the current activity feed: clear, notify, then reload page 1.
            case R.id.activity_two:
                direction = true;
                activity_list.clear();
                if (activityConsultAdapter != null) activityConsultAdapter.notifyDataSetChanged();
                page = 1;
                mPresenter.getConfirmData(getActivity(), use_id, page, pagenum,token_login);
                break;
            case R.id.chatting_message://消息跳转
                TUtil.startToActivity(getActivity(), MessageActivity.class);
                break;
        }
    }
}
