/*
 * Lists the user's activities from ActivityListInfo.DataBean entries, showing banner, title,
 * place, start time, number and end date behind Chinese labels. onBindViewHolder reads is_type to
 * choose the sign-up button text and a flag value. Type 1 shows the cancel-sign-up text and flag
 * 1, while type 2 shows the ended text and flag 2. The flag is copied into a final local for that
 * row. With the entry's id, it is sent to CampaignDetailsActivity when the row's click image is
 * tapped.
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
import com.qualador.iswarmelder.model.bean.ActivityListInfo;
import com.qualador.iswarmelder.view.activity.CampaignDetailsActivity;

import java.util.List;

public class MineactivityAdapter extends RecyclerView.Adapter<MineactivityAdapter.ACViewHolder>
{
    private List<ActivityListInfo.DataBean> list;
    private Context context;
    /**
     * Shared by all rows and starts at 1; a row whose is_type is neither 1 nor 2 leaves it at
     * whatever the previously bound row set, and leaves the sign-up text unchanged too.
     */
    private int flag=1;
    public MineactivityAdapter(Context context, List<ActivityListInfo.DataBean> list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public ACViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = View.inflate(context, R.layout.activity_mine_item,null);
        return new ACViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ACViewHolder holder, final int position)
    {
        RoundedCorners roundedCorners= new RoundedCorners(6);
        //通过RequestOptions扩展功能
        RequestOptions options= RequestOptions.bitmapTransform(roundedCorners);
        // Example: an entry with is_type 2 gets the ended label, flag becomes 2, and that row's
        // tap later sends flag 2.
        if(list.get(position).getIs_type()==1){
            holder.item_signup.setText("取消报名");
            flag=1;
        }
        else if(list.get(position).getIs_type()==2){
            holder.item_signup.setText("已结束");
            flag=2;
        }
        // each item keeps the flag it was bound with
        final int itemFlag = flag;


        // The banner loads with rounded corners only, with no placeholder or size cap.
        Glide.with(context).load(list.get(position).getBanner()).apply(options).into(holder.item_img);
        holder.item_title.setText(list.get(position).getTitle());
        holder.item_addresss.setText("活动地点："+list.get(position).getAcaddress());
        holder.item_time.setText("活动时间"+list.get(position).getBegintime());
        holder.item_number.setText("活动编号："+list.get(position).getNumber());
        holder.item_data.setText("活动截止日期："+list.get(position).getEndtime());

        // The whole row is not clickable; only item_click starts the detail screen.
        holder.item_click.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context,CampaignDetailsActivity.class);
                intent.putExtra("id",list.get(position).getId());
                // Sends the value captured at bind time rather than the field, which other binds
                // may have changed since.
                intent.putExtra("flag",itemFlag);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    class ACViewHolder extends RecyclerView.ViewHolder
    {
        TextView item_time;
        ImageView item_img;
        TextView item_number;
        TextView item_title;
        TextView item_addresss;
        TextView item_data;
        ImageView item_click;
        TextView item_signup;
        public ACViewHolder(View itemView)
        {
            super(itemView);

            item_time = itemView.findViewById(R.id.item_time);
            item_img = itemView.findViewById(R.id.item_img);
            item_number = itemView.findViewById(R.id.item_number);
            item_title = itemView.findViewById(R.id.item_title);
            item_addresss = itemView.findViewById(R.id.item_addresss);
            item_data = itemView.findViewById(R.id.item_data);
            item_click = itemView.findViewById(R.id.item_click);
            item_signup = itemView.findViewById(R.id.item_signup);
        }
    }
}
