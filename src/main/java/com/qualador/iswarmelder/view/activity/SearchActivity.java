/*
 * Runs a keyword search. Pressing Enter in the edit field hides the keyboard and trims the text;
 * if any text is left, SearchPresenter is asked for matching data, otherwise a toast asks for
 * input. The presenter replies through onsuccess, which casts the result to SearchInfo and shows
 * its data list in a two-column grid. The cancel text closes the screen. The listeners set up in
 * onCreate use views found in initView, so those views must already be bound when super.onCreate
 * returns.
 */
package com.qualador.iswarmelder.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.SearchInfo;
import com.qualador.iswarmelder.presenter.SearchPresenter;
import com.qualador.iswarmelder.view.adapter.SearchAdapter;
import com.qualador.iswarmelder.view.iview.ISearchView;

import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements ISearchView {

    private RecyclerView search_recycler;
    private EditText kuaisu_search_edit;
    private TextView search_quxiao;
    private SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener acts only on Enter going down; every other key passes through untouched.
        kuaisu_search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // One Enter press sends a down and an up event; only the down one searches.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // hideSoftInputFromWindow needs a window token, which is taken here from the
                    // view that currently has focus.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // trim() makes a field of only spaces count as empty, so "   " shows the toast
                    // instead of starting a search.
                    String seach_context = kuaisu_search_edit.getText().toString().trim();
                    if (seach_context.length()>0 && !seach_context.equals("")){
                        mPresenter.getConfirmData(SearchActivity.this,seach_context);
                    }else {
                        Toast.makeText(SearchActivity.this, "输入框为空，请输入", Toast.LENGTH_LONG).show();
                    }
                }
                // Returning false leaves the key event unconsumed, so the field still gets Enter
                // after the search starts.
                return false;
            }
        });
        // Two columns with vertical scrolling; no adapter is attached until results arrive in
        // onsuccess.
        search_recycler.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        search_recycler = findViewById(R.id.search_recycler);
        kuaisu_search_edit = findViewById(R.id.kuaisu_search_edit);
        search_quxiao = findViewById(R.id.search_quxiao);
        search_quxiao.setOnClickListener(new View.OnClickListener() {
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
        // The presenter must pass a SearchInfo here; any other type throws ClassCastException.
        SearchInfo searchInfo = (SearchInfo) o;
        List<SearchInfo.DataBean> data = searchInfo.getData();
        // Each result builds a new adapter over the returned list, so new results replace the old
        // ones rather than adding to them.
        searchAdapter = new SearchAdapter(this, data);
        search_recycler.setAdapter(searchAdapter);

    }

    @Override
    public void onError(Object o) {

    }
}
