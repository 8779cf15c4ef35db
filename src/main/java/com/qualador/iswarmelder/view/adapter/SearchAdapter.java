/*
 * Shows search results from SearchInfo.DataBean entries using the same row layout that
 * FristSixAdapter inflates. Each bind loads the entry's show_image with Glide's default options,
 * then sets the title, a yuan-prefixed price and the type. Tapping the image opens
 * GoodsdetailsActivity with the entry's id under "id". Rows are recycled through the nested
 * holder.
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
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.model.bean.SearchInfo;
import com.qualador.iswarmelder.view.activity.GoodsdetailsActivity;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.FsixViewHolder>
{
    private Context context;
    private List<SearchInfo.DataBean> list;
    public SearchAdapter(Context context, List<SearchInfo.DataBean> list)
    {
        this.context = context;
        this.list = list;
    }
    @Override
    public FsixViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Reuses fristsix_adapter, so the ids looked up by the holder must match that layout.
        View v = View.inflate(context, R.layout.fristsix_adapter,null);
        return new FsixViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FsixViewHolder holder, final int position)
    {

        // No rounding, placeholder or size cap here, unlike the rows in FristSixAdapter that use
        // the same layout.
        Glide.with(context).load(list.get(position).getShow_image()).into(holder.goods_img);
        holder.goods_name.setText(list.get(position).getTitle());
        holder.goods_price.setText("￥"+list.get(position).getPrice());
        holder.goods_type.setText(list.get(position).getType());
        // The listener reads the list at the position captured when this row was bound, not at the
        // holder's current position.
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
     * A separate nested class with the same name and fields as the one in FristSixAdapter; it
     * finds the four views once per inflated row.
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
