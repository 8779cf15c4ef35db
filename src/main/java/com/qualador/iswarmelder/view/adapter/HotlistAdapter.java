/*
 * Lists hot goods from HotInfo.DataBean entries: each row shows a rounded image, the title, a
 * yuan-prefixed price and the type. The image string is parsed into a Uri before Glide loads it,
 * with a 300x300 size cap and no placeholder. The detail screen is opened by a separate
 * click_details image rather than by the product image. That tap logs the entry's id and starts
 * GoodsdetailsActivity with it under "id".
 */
package com.qualador.iswarmelder.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.model.bean.HotInfo;
import com.qualador.iswarmelder.view.activity.GoodsdetailsActivity;

import java.util.List;

public class HotlistAdapter extends RecyclerView.Adapter<HotlistAdapter.HotViewHolder>
{
    private Context context;
    private List<HotInfo.DataBean> list;
    public HotlistAdapter(Context context, List<HotInfo.DataBean> list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = View.inflate(context, R.layout.hotlist_adapter,null);
        return new HotViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HotViewHolder holder, final int position)
    {
        // The show_image string becomes a Uri for Glide, so each entry needs an image string here.
        Uri uri = Uri.parse(list.get(position).getShow_image());
        RoundedCorners roundedCorners= new RoundedCorners(6);
        //通过RequestOptions扩展功能,override:采样率,降低图片像素
        RequestOptions options= RequestOptions.bitmapTransform(roundedCorners).override(300, 300);
        Glide.with(context).load(uri).apply(options).into(holder.hot_list_img);
        holder.hotlist_text.setText(list.get(position).getTitle());

        holder.hotlist_money.setText("￥"+list.get(position).getPrice());
        holder.hot_service.setText(list.get(position).getType());

        // Only the click_details view reacts to taps; the picture and texts of the row do not.
        holder.click_details.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent details = new Intent(context, GoodsdetailsActivity.class);
                // Logs the id at info level under the tag "zzz" before the activity is started.
                Log.i("zzz","我想看id "+list.get(position).getId());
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
     * Holds the five child views found once when the row is inflated.
     */
    class HotViewHolder extends RecyclerView.ViewHolder
    {
        ImageView click_details;
        ImageView hot_list_img;
        TextView hotlist_text;
        TextView hotlist_money;
        TextView hot_service;


        public HotViewHolder(View itemView)
        {
            super(itemView);
            click_details = itemView.findViewById(R.id.click_details);
            hot_list_img = itemView.findViewById(R.id.hot_list_img);
            hotlist_text = itemView.findViewById(R.id.hotlist_text);
            hotlist_money = itemView.findViewById(R.id.hotlist_money);
            hot_service = itemView.findViewById(R.id.hot_service);
        }
    }
}
