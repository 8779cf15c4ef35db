/*
 * Lists orders awaiting payment, filling each row from a MineorderInfo.DataBean. The row shows the
 * station, a product image loaded with Glide, the goods name, time, order number, amount and type.
 * Callers plug in three listeners through setters: one for row taps, one for the cancel button and
 * one for the continue button. The freight line is always shown as zero.
 */
package com.qualador.iswarmelder.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.model.bean.MineorderInfo;
import com.qualador.iswarmelder.view.iview.IGotoPageView;
import com.qualador.iswarmelder.view.iview.RecyclerClickView;

import java.util.List;

public class WaitpayAdapter extends RecyclerView.Adapter<WaitpayAdapter.NowViewHolder> {
    private Context context;

    /**
     * Consulted only at bind time, so rows bound before it is set get no click handler.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Called by the cancel button and never checked for null, so it must be set before that button
     * is tapped.
     */
    private RecyclerClickView mItemInnerDeleteListener;
    /**
     * Called by the continue button and, like the cancel listener, must be set before a tap.
     */
    private IGotoPageView mItemGotoListener;

    private List<MineorderInfo.DataBean> list;

    public void setOngotopayClickListener(IGotoPageView listener) {
        mItemGotoListener = listener;
    }

    public void setOnItemDeleteClickListener(RecyclerClickView listener) {
        this.mItemInnerDeleteListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The list is kept by reference and read for every bind and item count.
     */
    public WaitpayAdapter(Context context, List<MineorderInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public NowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.waitpayadapter_item, null);
        return new NowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NowViewHolder holder, final int position) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the holder's position at click time rather than the bind-time
                    // position.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        holder.add_address.setText(list.get(position).getStation());
        Glide.with(context).load(list.get(position).getImage()).into(holder.item_img);
        // Concatenating with "" turns a null name into the text "null" instead of failing in
        // setText.
        holder.item_name.setText(list.get(position).getGoods_name() + "");
        holder.item_time.setText("下单时间：" + list.get(position).getCreate_time());
        holder.item_num.setText("订单编号：" + list.get(position).getOrder_sn());
        holder.item_heji.setText("￥" + list.get(position).getPay_fee());
        holder.item_yun.setText("运费：0元");
        holder.goods_type.setText(list.get(position).getType());

        // Passes the position captured when this row was bound.
        holder.cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemInnerDeleteListener.onItemInnerClick(position);
            }
        });
        holder.wait_order_goin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemGotoListener.onItemgotoClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class NowViewHolder extends RecyclerView.ViewHolder {
        ImageView item_img;
        TextView item_name;
        TextView item_time;
        TextView item_num;
        TextView item_yun;
        TextView goods_type;
        TextView item_heji;
        TextView add_address;
        Button cancel_order;
        /**
         * Button that forwards the row to the IGotoPageView listener.
         */
        Button wait_order_goin;

        public NowViewHolder(View itemView) {
            super(itemView);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
            item_num = (TextView) itemView.findViewById(R.id.item_num);
            item_yun = (TextView) itemView.findViewById(R.id.item_yun);
            goods_type = (TextView) itemView.findViewById(R.id.goods_type);
            item_heji = (TextView) itemView.findViewById(R.id.item_heji);
            add_address = (TextView) itemView.findViewById(R.id.add_address);
            cancel_order = (Button) itemView.findViewById(R.id.cancel_order);
            wait_order_goin = (Button) itemView.findViewById(R.id.wait_order_goin);
        }
    }
}
