/*
 * Lists common questions from CommentProblemInfo.DataBean entries, each row showing a title and a
 * creation time. A tap anywhere in the row's problem_all layout opens ProtocolActivity. It passes
 * the fixed type 1004 and the entry's detail under "web_id", and leaves what is displayed to that
 * activity. The list is held by reference, and its size is the row count.
 */
package com.qualador.iswarmelder.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.model.bean.CommentProblemInfo;
import com.qualador.iswarmelder.view.activity.ProtocolActivity;

import java.util.List;

public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ProViewHolder>
{
    private  Context context;
    private  List<CommentProblemInfo.DataBean> list;
    public ProblemAdapter(Context context, List<CommentProblemInfo.DataBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public ProViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with a null root, like the other lists, so the root's layout attributes are not
        // resolved against the RecyclerView.
        View v = View.inflate(context, R.layout.problem_item,null);
        return new ProViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProViewHolder holder, final int position)
    {
        holder.problem_time_text.setText(list.get(position).getCreatetime());
        holder.problem_title_text.setText(list.get(position).getTitle());
        // The listener is on the enclosing layout, so the whole row is the tap target; it reads
        // the list at the position captured when this row was bound.
        holder.problem_all.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent start_web = new Intent(context, ProtocolActivity.class);
                // The constant 1004 is sent for every question; only web_id differs from row to
                // row.
                start_web.putExtra("type",1004);
                start_web.putExtra("web_id",list.get(position).getDetail());
                context.startActivity(start_web);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Holds the two texts and the clickable layout found once per inflated row.
     */
    class ProViewHolder extends RecyclerView.ViewHolder{
        TextView problem_title_text;
        TextView problem_time_text;
        RelativeLayout problem_all;
        public ProViewHolder(View itemView) {
            super(itemView);
            problem_title_text = itemView.findViewById(R.id.problem_title_text);
            problem_time_text = itemView.findViewById(R.id.problem_time_text);
            problem_all = itemView.findViewById(R.id.problem_all);
            }
    }
}
