/*
 * Lists consult articles in a RecyclerView. Each row loads an image with 6-pixel rounded corners
 * and shows the title, cut to 14 characters, and the description. Tapping a row opens
 * ConsultWebActivity with that row's detail value as the "web_url" extra.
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
import com.qualador.iswarmelder.model.bean.ConsultInfo;
import com.qualador.iswarmelder.view.activity.ConsultWebActivity;

import java.util.List;

public class ConsultActivityAdapter extends RecyclerView.Adapter<ConsultActivityAdapter.ACViewHolder> {
    private Context context;
    private List<ConsultInfo.DataBean> list;

    public ConsultActivityAdapter(Context context, List<ConsultInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ACViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.consult_activity_item, null);
        return new ACViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ACViewHolder holder, final int position) {
        RoundedCorners roundedCorners = new RoundedCorners(6);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        Glide.with(context).load(list.get(position).getImage()).apply(options).into(holder.consult_img);
        // Titles longer than 14 characters keep their first 14 and get "..." added, so a
        // 20-character title shows as 17 characters; a title of exactly 14 is shown whole.
        // getTitle() must not be null.
        if (list.get(position).getTitle().length()>14){
            holder.consult_title.setText(list.get(position).getTitle().substring(0,14)+"...");
        }else {
            holder.consult_title.setText(list.get(position).getTitle());
        }

        holder.consult_context.setText(list.get(position).getDescribe());
        // position is fixed when the row is bound, and the tapped row's detail is read at that
        // index when the click happens.
        holder.all_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConsultWebActivity.class);
                // The receiving screen must read the URL under this same "web_url" key.
                intent.putExtra("web_url",list.get(position).getDetail());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ACViewHolder extends RecyclerView.ViewHolder {
        ImageView all_consult;
        ImageView consult_img;
        TextView consult_title;
        TextView consult_context;

        public ACViewHolder(View itemView) {
            super(itemView);
            all_consult = itemView.findViewById(R.id.all_consult);
            consult_img = itemView.findViewById(R.id.consult_img);
            consult_title = itemView.findViewById(R.id.consult_title);
            consult_context = itemView.findViewById(R.id.consult_context);
        }
    }
}
