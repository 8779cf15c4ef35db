/*
 * Shows orders in a RecyclerView, one row per MineorderInfo.DataBean, with station, image, goods
 * name, order time, order number and paid fee; the freight line is always the same fixed text. Row
 * taps go to an optional OnItemClickListener, which receives the row view and its layout position
 * at the time of the tap.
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

import java.util.List;

public class AlearypayAdapter extends RecyclerView.Adapter<AlearypayAdapter.NowViewHolder> {
    private Context context;
    private List<MineorderInfo.DataBean> list;

    public AlearypayAdapter(Context context, List<MineorderInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public NowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.alearpayadapter_item, null);
        return new NowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NowViewHolder holder, int position) {
        // Rows bound before a listener is set get no click handler until they are bound again, so
        // set the listener before attaching the adapter.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Takes the position at click time instead of the bind-time parameter, which
                    // can be out of date after items move.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        holder.add_address.setText(list.get(position).getStation());
        Glide.with(context).load(list.get(position).getImage()).into(holder.item_img);
        // Concatenating with "" turns a null goods name into the text "null" instead of passing
        // null to setText.
        holder.item_name.setText("" + list.get(position).getGoods_name());
        holder.item_time.setText("下单时间：" + list.get(position).getCreate_time());
        holder.item_num.setText("订单编号：" + list.get(position).getOrder_sn());
        // The fee is put after the currency sign as it is, with no formatting; a fee of 12.5 shows
        // as ￥12.5.
        holder.item_heji.setText("￥" + list.get(position).getPay_fee());
        holder.item_yun.setText("运费：0元");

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
        TextView item_heji;
        TextView add_address;
        Button cancel_order;
        Button wait_order_goin;


        public NowViewHolder(View itemView) {
            super(itemView);
            item_img = itemView.findViewById(R.id.item_img);
            item_name = itemView.findViewById(R.id.item_name);
            item_time = itemView.findViewById(R.id.item_time);
            item_num = itemView.findViewById(R.id.item_num);
            item_yun = itemView.findViewById(R.id.item_yun);
            item_heji = itemView.findViewById(R.id.item_heji);
            add_address = itemView.findViewById(R.id.add_address);
            cancel_order = itemView.findViewById(R.id.cancel_order);
            wait_order_goin = itemView.findViewById(R.id.wait_order_goin);
        }
    }

    /**
     * Null until setOnItemClickListener is called; onBindViewHolder checks it before wiring
     * clicks.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

    }
}
