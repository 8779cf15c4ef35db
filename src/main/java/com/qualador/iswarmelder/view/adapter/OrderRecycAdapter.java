/*
 * Shows the images of one goods detail in a RecyclerView. Each GoodsImagesBean entry becomes a row
 * whose single ImageView Glide fills from the entry's URL. Rows are inflated with no parent and
 * have no click handling. getItemCount reads the list passed to the constructor.
 */
package com.qualador.iswarmelder.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.model.bean.GoodsdetailsInfo;

import java.util.List;

public class OrderRecycAdapter extends RecyclerView.Adapter<OrderRecycAdapter.OrderViewHolder> {
    private Context context;
    private List<GoodsdetailsInfo.DataBean.GoodsImagesBean> list;

    public OrderRecycAdapter(Context context, List<GoodsdetailsInfo.DataBean.GoodsImagesBean> list){
     this.context = context;
     this.list = list;

    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.order_recycler_item,null);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // No options are applied, so there is no placeholder, rounding or size cap; Glide sizes
        // the load to the target view.
        Glide.with(context).load(list.get(position).getUrl()).into(holder.order_item_img);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Keeps the one ImageView found when the row is inflated.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder{
        private ImageView order_item_img;


        public OrderViewHolder(View itemView) {
            super(itemView);
            order_item_img = itemView.findViewById(R.id.order_item_img);

        }
    }
}
