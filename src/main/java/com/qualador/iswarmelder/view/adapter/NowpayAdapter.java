/*
 * Lists the user's current orders from MineorderInfo.DataBean entries and reports taps to the host
 * through two callbacks. The order's type string picks what the button does. "到店服务" shows the
 * QR-code label and opens NowOrderDetailsActivity with the order_sn. Any other type shows the
 * confirm-receipt label and passes the position to the IGotoPageView set by
 * setOngotopayClickListener. A listener on the whole row is attached only if an
 * OnItemClickListener was set before the bind. The rest of the row shows station, image, type,
 * goods name, creation time, order number, paid fee and a fixed freight text.
 */
package com.qualador.iswarmelder.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.model.bean.MineorderInfo;
import com.qualador.iswarmelder.view.activity.NowOrderDetailsActivity;
import com.qualador.iswarmelder.view.iview.IGotoPageView;

import java.util.List;

public class NowpayAdapter extends RecyclerView.Adapter<NowpayAdapter.NowViewHolder> {
    private Context context;

    /**
     * Gets the bound position when a confirm-receipt button is tapped; it must be set before such
     * a tap, because onClick calls it with no null check.
     */
    private IGotoPageView mItemGotoListener;
//1、定义点击接口
public interface OnItemClickListener
{
    /**
     * Receives the tapped row view and its layout position at the time of the tap.
     */
    void onItemClick(View view, int position);
}
    //3、定义设置点击事件的监听
    private OnItemClickListener mOnItemClickListener;

    public void setOngotopayClickListener(IGotoPageView listener) {
        this.mItemGotoListener = listener;
    }

    /**
     * Only rows bound after this call get a row listener; rows already bound keep none until they
     * are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.mOnItemClickListener = onItemClickListener;
    }

    private List<MineorderInfo.DataBean> list;

    public NowpayAdapter(Context context, List<MineorderInfo.DataBean> list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public NowViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = View.inflate(context,R.layout.nowpayadapter_item,null);
        return new NowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final NowViewHolder holder, final int position)
    {
        //判断按钮显示内容
        if(list.get(position).getType().equals("到店服务")){
            holder.now_order_goin.setText("查看二维码");
            holder.now_order_goin.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(context,NowOrderDetailsActivity.class);
                    intent.putExtra("order_sn",list.get(position).getOrder_sn());
                    context.startActivity(intent);
                }
            });
        }else {
            holder.now_order_goin.setText("确认收货");
            // The position passed is the one captured when this row was bound.
            holder.now_order_goin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)  {
                    mItemGotoListener.onItemgotoClick(position);
                }
            });
        }
        if (mOnItemClickListener != null)
        {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // This local shadows the bound position and is read at tap time, so the index
                    // reported follows the row's current place in the layout.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }

        holder.add_address.setText(list.get(position).getStation());
        // Loaded with Glide's default options, so no rounding, placeholder or size cap applies.
        Glide.with(context).load(list.get(position).getImage()).into(holder.item_img);
        holder.goods_type.setText(list.get(position).getType());
        // Concatenating with "" makes the value a String, so setText treats it as text whatever
        // the getter returns; a null shows as "null".
        holder.item_name.setText(""+list.get(position).getGoods_name());
        holder.item_time.setText("下单时间："+list.get(position).getCreate_time());
        holder.item_num.setText("订单编号："+list.get(position).getOrder_sn());
        holder.item_heji.setText("￥"+list.get(position).getPay_fee());
        // The freight text is fixed at zero and does not come from the order data.
        holder.item_yun.setText("运费：0元");


    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Finds the nine child views once per inflated row; the button is a Button, not an image.
     */
    class NowViewHolder extends RecyclerView.ViewHolder
    {
        ImageView item_img;
        TextView item_name;
        TextView item_time;
        TextView item_num;
        TextView item_yun;
        TextView item_heji;
        TextView add_address;
        Button now_order_goin;
        TextView goods_type;


        public NowViewHolder(View itemView)
        {
            super(itemView);
            item_img = itemView.findViewById(R.id.item_img);
            item_name = itemView.findViewById(R.id.item_name);
            item_time = itemView.findViewById(R.id.item_time);
            item_num = itemView.findViewById(R.id.item_num);
            item_yun = itemView.findViewById(R.id.item_yun);
            item_heji = itemView.findViewById(R.id.item_heji);

            add_address = itemView.findViewById(R.id.add_address);
            now_order_goin = itemView.findViewById(R.id.now_order_goin);
            goods_type = itemView.findViewById(R.id.goods_type);
        }
    }
}
