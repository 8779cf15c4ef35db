/*
 * Lists activities in a RecyclerView. Each row loads a banner with 6-pixel rounded corners through
 * Glide and shows the title, address, begin time and a status label. The status text decides how
 * the label looks and which flag code is sent; tapping the row opens CampaignDetailsActivity with
 * the activity id and that flag as extras.
 */
package com.qualador.iswarmelder.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.model.bean.ActivityListInfo;
import com.qualador.iswarmelder.view.activity.CampaignDetailsActivity;

import java.util.List;

public class ActivityConsultAdapter extends RecyclerView.Adapter<ActivityConsultAdapter.ACViewHolder> {
    private Context context;
    private List<ActivityListInfo.DataBean> list;
    /**
     * Set on each row tap just before the details screen starts; one field is shared by all rows
     * and is not stored per row.
     */
    private int flag;
    public ActivityConsultAdapter(Context context, List<ActivityListInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ACViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater does not apply the root layout params from
        // the row XML.
        View v = View.inflate(context, R.layout.activity_consult_item, null);
        return new ACViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ACViewHolder holder, final int position) {
        // RoundedCorners takes its radius in pixels, so the rounding does not scale with screen
        // density.
        RoundedCorners roundedCorners = new RoundedCorners(6);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        Glide.with(context).load(list.get(position).getBanner()).apply(options).into(holder.activity_img);
        holder.activity_name.setText(list.get(position).getTitle());
        holder.activity_adress.setText(list.get(position).getAcaddress());
        holder.activity_time.setText(list.get(position).getBegintime());
        // getStatus() must not be null. A recycled holder may come from a row of another status, so
        // the open status sets the layout's own style back.
        if (list.get(position).getStatus().equals("已报名")) {
            // "已报名" and "已结束" share the same grey frame and grey text; only "我要报名" gets the blue
            // text with no frame.
            holder.want_signup.setBackgroundResource(R.mipmap.grag_kuang);
            holder.want_signup.setTextColor(Color.parseColor("#B0B0B0"));
        }else if (list.get(position).getStatus().equals("已结束")){
            holder.want_signup.setBackgroundResource(R.mipmap.grag_kuang);
            holder.want_signup.setTextColor(Color.parseColor("#B0B0B0"));
        }else if (list.get(position).getStatus().equals("我要报名")){
            // Resource id 0 clears any background left on a recycled holder.
            holder.want_signup.setBackgroundResource(0);
            holder.want_signup.setTextColor(Color.parseColor("#3F7FBF"));
        }
        // The label shows the status text itself, exactly as the data holds it.
        holder.want_signup.setText(list.get(position).getStatus());
        // position is captured when the row is bound, and the click reads the list at that index,
        // so the list must not change without the rows being bound again.
        holder.all_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the status to flag 1, 2 or 3, in the same order as the three labels above;
                // CampaignDetailsActivity receives it as the "flag" extra.
                if (list.get(position).getStatus().equals("已报名")) {
                    flag=1;
                }else if (list.get(position).getStatus().equals("已结束")){
                    flag=2;
                }else if (list.get(position).getStatus().equals("我要报名")){
                    flag=3;
                }
                Intent intent = new Intent(context, CampaignDetailsActivity.class);
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("flag",flag);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ACViewHolder extends RecyclerView.ViewHolder {
        /**
         * Receives the tap that opens the details screen.
         */
        ImageView all_click;
        ImageView activity_img;
        TextView activity_name;
        TextView activity_adress;
        TextView activity_time;
        TextView want_signup;

        public ACViewHolder(View itemView) {
            super(itemView);
            all_click = itemView.findViewById(R.id.all_click);
            activity_img = itemView.findViewById(R.id.activity_img);
            activity_name = itemView.findViewById(R.id.activity_name);
            activity_adress = itemView.findViewById(R.id.activity_adress);
            activity_time = itemView.findViewById(R.id.activity_time);
            want_signup = itemView.findViewById(R.id.want_signup);
        }
    }
}
