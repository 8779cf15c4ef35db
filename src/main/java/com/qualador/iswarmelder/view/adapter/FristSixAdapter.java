/*
 * Shows goods in a RecyclerView, one row per GoodslistInfo.DataBean, with a rounded image, the
 * title, the price prefixed by the yuan sign and the type. onCreateViewHolder inflates the row and
 * the holder looks up its four child views once. onBindViewHolder then fills them from the list
 * entry at the bound position. Tapping the image opens GoodsdetailsActivity with that entry's id
 * under the "id" extra. The list is kept by reference, so getItemCount follows whatever the
 * caller's list holds.
 */
package com.qualador.iswarmelder.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.model.bean.GoodslistInfo;
import com.qualador.iswarmelder.view.activity.GoodsdetailsActivity;

import java.util.List;

public class FristSixAdapter extends RecyclerView.Adapter<FristSixAdapter.FsixViewHolder>
{
    private Context context;
    private List<GoodslistInfo.DataBean> list;
    public FristSixAdapter(Context context, List<GoodslistInfo.DataBean> list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public FsixViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        // Inflated with a null root, so the layout attributes on the row's root element are not
        // applied against the RecyclerView parent.
        View v = View.inflate(context, R.layout.fristsix_adapter,null);
      return new FsixViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FsixViewHolder holder, final int position)
    {
        // A new 6 px corner transform and a new options object are built on every bind; the
        // placeholder image shows until the load finishes.
        RoundedCorners roundedCorners= new RoundedCorners(6);
        //通过RequestOptions扩展功能,override:采样率,降低图片像素
        RequestOptions options= RequestOptions.bitmapTransform(roundedCorners).placeholder(R.mipmap.goods_zhanwei).override(300, 300);

        // Glide is bound to the adapter's context, not to the holder's view.
        Glide.with(context).load(list.get(position).getImages()).apply(options).into(holder.goods_img);
        holder.goods_name.setText(list.get(position).getTitle());
        holder.goods_price.setText("￥"+list.get(position).getPrice());
        holder.goods_type.setText(list.get(position).getType());
        // The listener keeps the position this row was bound with and reads the list at that index
        // when tapped.
        holder.goods_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent details = new Intent(context, GoodsdetailsActivity.class);
                details.putExtra("id",list.get(position).getId());
                context.startActivity(details);

            }
        });

    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Caches the row's child views so each bind reuses them instead of searching the layout again.
     */
    class FsixViewHolder extends RecyclerView.ViewHolder
    {

        ImageView goods_img;
        TextView goods_name;
        TextView goods_price;
        TextView goods_type;


        public FsixViewHolder(View itemView)
        {
            super(itemView);
            goods_img = itemView.findViewById(R.id.goods_img);
            goods_name = itemView.findViewById(R.id.goods_name);
            goods_price = itemView.findViewById(R.id.goods_price);
            goods_type = itemView.findViewById(R.id.goods_type);
        }
    }
}
