/*
 * Shows a scrollable list of problem entries. On creation it asks the presenter for data with the
 * arguments 1 and 100. When the answer arrives in onsuccess, it wraps the returned entries in a
 * ProblemAdapter and attaches that adapter to a vertical list.
 */
package com.qualador.iswarmelder.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.CommentProblemInfo;
import com.qualador.iswarmelder.presenter.ProblemPresenter;
import com.qualador.iswarmelder.view.adapter.ProblemAdapter;
import com.qualador.iswarmelder.view.iview.IProblemView;

import java.util.List;

public class ProblemListActivity extends BaseActivity<ProblemPresenter> implements IProblemView {

    private View problem_back_view;
    private RecyclerView problem_recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView is the only place problem_back_view is assigned, so it must have run during
        // super.onCreate.
        problem_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The result is expected to arrive in onsuccess as a CommentProblemInfo.
        mPresenter.getConfirmData(ProblemListActivity.this,1,100);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ProblemPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_list;
    }

    @Override
    protected void initView() {
        problem_back_view = findViewById(R.id.problem_back_view);
        problem_recyclerview = (RecyclerView)findViewById(R.id.problem_recyclerview);
        // Vertical, non-reversed layout; no adapter is attached until data arrives.
        problem_recyclerview.setLayoutManager(new LinearLayoutManager(ProblemListActivity.this, LinearLayoutManager.VERTICAL, false));


    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        // The cast is unchecked, so any other answer type would throw here; each success replaces
        // the adapter with a new one.
        CommentProblemInfo commentProblemInfo = (CommentProblemInfo)o;
        List<CommentProblemInfo.DataBean> data = commentProblemInfo.getData();
        ProblemAdapter proadapter = new ProblemAdapter(ProblemListActivity.this,data);
        problem_recyclerview.setAdapter(proadapter);

    }

    @Override
    public void onError(Object o) {

    }
}
