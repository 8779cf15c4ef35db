/*
 * Shows the user's favourited products as a paged list with pull-to-refresh and load-more, and
 * lets each be opened or removed. The page counter is shared by the first request in onCreate, the
 * refresh and load-more listeners and the response handlers. Every page that arrives is appended
 * to array_list_all, which the adapter displays; an empty page or a failed request steps page
 * back. A successful removal reloads the list from page 1, and item clicks open the product
 * details screen with the product id.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.AllCollectInfo;
import com.qualador.iswarmelder.model.bean.CollectdelInfo;
import com.qualador.iswarmelder.presenter.MyCollectPresenter;
import com.qualador.iswarmelder.view.adapter.CollectAdapter;
import com.qualador.iswarmelder.view.iview.MyCollectView;

import java.util.ArrayList;
import java.util.List;

//商品收藏
public class MyCollectActivity extends BaseActivity<MyCollectPresenter> implements MyCollectView,CollectAdapter.IonSlidingViewClickListener{

    private RecyclerView my_collect_recycler;
    private SmartRefreshLayout smart_refresh_activity;
    private View goodscollect_back;
    /**
     * 1-based page number of the last request; pagenum is the page size sent with it.
     */
    private int page=1;
    private int pagenum=10;
    private CollectAdapter collectAdapter;
    private List<AllCollectInfo.DataBean> data;
    private SharedPreferences sp;
    private int use_id;
    private String token_login;
    /**
     * All items loaded so far across pages; the positions passed to the click callbacks index into
     * it.
     */
    private List<AllCollectInfo.DataBean> array_list_all = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        use_id = sp.getInt("user_id", 1000);
        //token
        token_login=sp.getString("token_login","");
        //请求数据
        mPresenter.getConfirmDatatwo(this,use_id,page, pagenum,token_login);
        //设置布局管理器
        my_collect_recycler.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL  ,false));

        //下拉刷新
        smart_refresh_activity.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               //刷新
                page=1;
                // The list is emptied and the adapter told before the request, so stale items
                // vanish while page 1 loads. The null check covers a refresh before any page has
                // arrived.
                array_list_all.clear();
                if(collectAdapter!=null){
                    collectAdapter.notifyDataSetChanged();
                }
                mPresenter.getConfirmDatatwo(MyCollectActivity.this,use_id,page, pagenum,token_login);
            }
        });
        //上拉加载
        smart_refresh_activity.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and stepped back if that page comes back
                // empty or fails.
                page++;
                //刷新
                mPresenter.getConfirmDatatwo(MyCollectActivity.this,use_id,page, pagenum,token_login);
            }
        });
    }

    @Override
    protected void createPresenter() {
            mPresenter = new MyCollectPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView() {
        my_collect_recycler = (RecyclerView) findViewById(R.id.my_collect_recycler);
        smart_refresh_activity = (SmartRefreshLayout) findViewById(R.id.smart_refresh_activity);
        goodscollect_back = findViewById(R.id.goodscollect_back);
        goodscollect_back.setOnClickListener(new View.OnClickListener() {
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
        String class_name = o.getClass().getName();
        if(class_name.equals(AllCollectInfo.class.getName())){
            //获取数据
            AllCollectInfo allCollectInfo= (AllCollectInfo) o;
            data = allCollectInfo.getData();
            // An empty page ends both indicators and undoes the load-more step. For example, after
            // pages 1 and 2, an empty page 3 returns page to 2, so the next load-more asks for 3
            // again.
            if(data.size()==0){
                smart_refresh_activity.finishRefresh();
                smart_refresh_activity.finishLoadmore();
                Toast.makeText(this,"没有数据啦",Toast.LENGTH_SHORT).show();
                page--;
            }else{
                smart_refresh_activity.finishRefresh();
                smart_refresh_activity.finishLoadmore();
                array_list_all.addAll(data);
                // The adapter is created on the first page and bound to the list; later pages only
                // notify it after appending.
                if(page==1){
                    collectAdapter = new CollectAdapter(MyCollectActivity.this,array_list_all);
                    my_collect_recycler.setAdapter(collectAdapter);
                }else{
                    collectAdapter.notifyDataSetChanged();
                }
            }
        }else if(class_name.equals(CollectdelInfo.class.getName())){
            CollectdelInfo collectdelInfo= (CollectdelInfo) o;
            Toast.makeText(this,collectdelInfo.getMsg(),Toast.LENGTH_SHORT).show();
            // On a successful removal the list is cleared and reloaded from page 1, so positions
            // match the server's list again.
            if(collectdelInfo.getCode()==1){
                //刷新
                page=1;
                array_list_all.clear();
                collectAdapter.notifyDataSetChanged();
                mPresenter.getConfirmDatatwo(MyCollectActivity.this,use_id,page, pagenum,token_login);
            }
        }
    }

    @Override
    public void onError(Object o) {
        // The list request failed: stop both indicators and take back the page it asked for, as
        // an empty page does.
        smart_refresh_activity.finishRefresh();
        smart_refresh_activity.finishLoadmore();
        page--;
    }

    //跳转商品详情页面
    @Override
    public void onItemClick(View view, int position) {
        // An item tap and the set button both open the details screen with the product id under
        // the "id" extra.
        Intent intent=new Intent(this,GoodsdetailsActivity.class);
        intent.putExtra("id",array_list_all.get(position).getProductid());
        startActivity(intent);
    }
    //删除商品取消收藏
    @Override
    public void onDeleteBtnCilck(View view, int position) {
        // Removal request by product id; the reply comes back through onsuccess as a
        // CollectdelInfo.
        mPresenter.getConfirmData(this,array_list_all.get(position).getProductid(),use_id,token_login);
    }

    @Override
    public void onSetBtnCilck(View view, int position) {
        Intent intent=new Intent(this,GoodsdetailsActivity.class);
        intent.putExtra("id",array_list_all.get(position).getProductid());
        startActivity(intent);
    }
}
