/*
 * Lists collected items in swipe rows: the root of each row is a LeftSlideView, with set and
 * delete buttons next to a content area that is stretched to the screen width. The context must
 * implement IonSlidingViewClickListener, which receives row taps, set taps and delete taps along
 * with the current layout position. mMenu holds at most one open menu at a time, so a row tap
 * while a menu is open only closes that menu and does not count as a row tap.
 */
package com.qualador.iswarmelder.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.model.bean.AllCollectInfo;
import com.qualador.iswarmelder.utils.Utils;
import com.qualador.iswarmelder.view.views.LeftSlideView;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.CollectViewHolder> implements LeftSlideView.IonSlidingButtonListener {

    private Context context;
    private List<AllCollectInfo.DataBean> list;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    private IonSlidingViewClickListener mISetBtnClickListener;
    private LeftSlideView mMenu = null;

    public CollectAdapter(Context context, List<AllCollectInfo.DataBean> list) {
        this.context = context;
        // The cast throws ClassCastException if the context does not implement
        // IonSlidingViewClickListener; both fields end up holding the same object.
        mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
        mISetBtnClickListener = (IonSlidingViewClickListener) context;
        this.list = list;
    }

    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.collect_recycler_item, null);
        return new CollectViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CollectViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getImages()).into(holder.collect_img);
        holder.collect_money.setText(list.get(position).getPrice());
        holder.collect_name.setText(list.get(position).getTitle());
        // Gives the content area the screen width returned by Utils.getScreenWidth on every bind.
        holder.collect_all.getLayoutParams().width = Utils.getScreenWidth(context);

        holder.collect_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a swipe, the first tap only closes the open menu; a second tap reaches
                // onItemClick.
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    int n = holder.getLayoutPosition();
                    // Row taps go through the delete listener field; it holds the same context as
                    // the set field, so one object gets all three callbacks.
                    mIDeleteBtnClickListener.onItemClick(v, n);
                }
            }
        });

        holder.btn_Set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int n = holder.getLayoutPosition();
                mISetBtnClickListener.onSetBtnCilck(view, n);
            }
        });
        holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int n = holder.getLayoutPosition();
                mIDeleteBtnClickListener.onDeleteBtnCilck(view, n);
            }
        });
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    @Override
    public void onDownOrMove(LeftSlideView leftSlideView) {

    }

    class CollectViewHolder extends RecyclerView.ViewHolder {
        ImageView collect_img;
        TextView collect_name;
        TextView collect_yizhanname;
        TextView collect_money;
        public ViewGroup collect_all;
        public TextView btn_Set;
        public TextView btn_Delete;
        public TextView textView;

        public CollectViewHolder(View itemView) {
            super(itemView);
            collect_img = itemView.findViewById(R.id.collect_img);
            collect_name = itemView.findViewById(R.id.collect_name);
            collect_yizhanname = itemView.findViewById(R.id.collect_yizhanname);
            collect_money = itemView.findViewById(R.id.collect_money);
            collect_all = itemView.findViewById(R.id.collect_all);
            btn_Set = itemView.findViewById(R.id.tv_set);
            btn_Delete = itemView.findViewById(R.id.tv_delete);
            textView = itemView.findViewById(R.id.text);
            ((LeftSlideView) itemView).setSlidingButtonListener(CollectAdapter.this);
        }
    }

    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);

        void onSetBtnCilck(View view, int position);
    }

    /**
     * 判断菜单是否打开
     */
    public Boolean menuIsOpen() {
        // A menu counts as open from the time onMenuIsOpen stores a view until closeMenu clears
        // it.
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * 滑动或者点击了Item监听
     */
    @Override
    public void onMenuIsOpen(View view) {
        // Keeps only the latest view; a view stored earlier is overwritten here without being
        // closed.
        mMenu = (LeftSlideView) view;
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Throws NullPointerException if no menu is stored, so callers check menuIsOpen first, as
        // the row click does.
        mMenu.closeMenu();
        mMenu = null;
    }
}
