/*
 * Shows a list of addresses whose rows can slide open to reveal set and delete buttons. The
 * adapter registers itself on each row's LeftSlideView and remembers the one menu reported open.
 * Tapping a row body closes that menu if one is open; otherwise the tap goes to the hosting
 * context. Set and delete taps also go to the context, which must implement
 * IonSlidingViewClickListener. The modify button opens ModifyAddressActivity with the address
 * fields as extras.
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
import com.qualador.iswarmelder.model.bean.SelectAddressInfo;
import com.qualador.iswarmelder.utils.Utils;
import com.qualador.iswarmelder.view.activity.ModifyAddressActivity;
import com.qualador.iswarmelder.view.views.LeftSlideView;

import java.util.List;

/**
 * Acts both as the RecyclerView adapter and as the sliding listener for every row, so the
 * open-menu state lives here.
 */
public class SelectAddressAdapter extends RecyclerView.Adapter<SelectAddressAdapter.SelectViewHoder> implements LeftSlideView.IonSlidingButtonListener {
    private Context context;
    /**
     * Holds the same object as mISetBtnClickListener, because both are cast from the context.
     */
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    /**
     * The row whose menu is open, or null when none is; menuIsOpen and closeMenu rely on this.
     */
    private LeftSlideView mMenu = null;
    private IonSlidingViewClickListener mISetBtnClickListener;
    private List<SelectAddressInfo.DataBean> list;

    /**
     * The context must implement IonSlidingViewClickListener, or the casts below throw
     * ClassCastException. The list is held by reference and read on each bind and count.
     */
    public SelectAddressAdapter(Context context, List<SelectAddressInfo.DataBean> list) {
        this.context = context;
        this.mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
        this.mISetBtnClickListener = (IonSlidingViewClickListener) context;
        this.list = list;
    }

    @Override
    public SelectViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.select_address_item, null);
        return new SelectViewHoder(v);
    }

    @Override
    public void onBindViewHolder(final SelectViewHoder holder, final int position) {
        // Details longer than three characters are cut to their first three plus "...". The
        // province is left out when it equals the city. For example, with province "A", city "A",
        // area "B" and detail "CDEFG", the text is "ABCDE...".
        if (list.get(position).getDetail().length() > 3) {
            if (list.get(position).getProv_name().equals(list.get(position).getCity_name())) {
                holder.addresslist_address.setText(list.get(position).getCity_name() + list.get(position).getArea_name() + list.get(position).getDetail().substring(0, 3) + "...");
            } else {
                holder.addresslist_address.setText(list.get(position).getProv_name() + list.get(position).getCity_name() + list.get(position).getArea_name() + list.get(position).getDetail().substring(0, 3) + "...");
            }
        } else {
            if (list.get(position).getProv_name().equals(list.get(position).getCity_name())) {
                holder.addresslist_address.setText(list.get(position).getCity_name() + list.get(position).getArea_name() + list.get(position).getDetail());
            } else {
                holder.addresslist_address.setText(list.get(position).getProv_name() + list.get(position).getCity_name() + list.get(position).getArea_name() + list.get(position).getDetail());
            }
        }
        // The extras come from the item at the position given to this bind, and the "modify" value
        // is the fixed 1001.
        holder.addresslist_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ModifyAddressActivity.class);
                intent.putExtra("modify", 1001);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("sex", list.get(position).getSex());
                intent.putExtra("phone", list.get(position).getPhone());
                intent.putExtra("prv", list.get(position).getProv_name());
                intent.putExtra("city", list.get(position).getCity_name());
                intent.putExtra("area", list.get(position).getArea_name());
                intent.putExtra("detail", list.get(position).getDetail());
                intent.putExtra("default", list.get(position).getIsdefault());
                context.startActivity(intent);
            }
        });
        holder.addresslist_name.setText(list.get(position).getName());
        holder.addresslist_number.setText(list.get(position).getPhone());

        // Sizes the row body to the full screen width, measured through Utils, whatever width the
        // inflated layout had.
        holder.select_address_all.getLayoutParams().width = Utils.getScreenWidth(this.context);
        holder.select_address_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any row's menu is open, a tap only closes it and is not reported as an
                // item click.
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    // The position is read at click time from getLayoutPosition, not from the
                    // bind-time parameter.
                    int n = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onItemClick(v, n);
                }

            }
        });

        holder.tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int n = holder.getLayoutPosition();
                mISetBtnClickListener.onSetBtnCilck(view, n);
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int n = holder.getLayoutPosition();
                mIDeleteBtnClickListener.onDeleteBtnCilck(view, n);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Pressing or moving on a row has no effect here.
     */
    @Override
    public void onDownOrMove(LeftSlideView leftSlideView) {
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Called by a LeftSlideView when its menu opens. Storing it lets the next row tap close
        // it.
        mMenu = (LeftSlideView) view;
    }

    /**
     * Returns true exactly when a menu was recorded by onMenuIsOpen and not yet cleared by
     * closeMenu.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * Needs a recorded menu, or mMenu.closeMenu throws NullPointerException, so callers check
     * menuIsOpen first.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * All three callbacks receive the tapped view and the row's layout position at click time.
     */
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(View view, int position);

        void onSetBtnCilck(View view, int position);
    }

    class SelectViewHoder extends RecyclerView.ViewHolder {
        TextView tv_set;
        TextView tv_delete;
        RelativeLayout select_address_all;
        TextView addresslist_address;
        TextView addresslist_name;
        TextView addresslist_number;
        TextView addresslist_modify;

        public SelectViewHoder(View itemView) {
            super(itemView);
            tv_set = (TextView) itemView.findViewById(R.id.tv_set);
            select_address_all = (RelativeLayout) itemView.findViewById(R.id.select_address_all);
            addresslist_address = (TextView) itemView.findViewById(R.id.addresslist_address);
            addresslist_name = (TextView) itemView.findViewById(R.id.addresslist_name);
            addresslist_number = (TextView) itemView.findViewById(R.id.addresslist_number);
            addresslist_modify = (TextView) itemView.findViewById(R.id.addresslist_modify);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            ((LeftSlideView) itemView).setSlidingButtonListener(SelectAddressAdapter.this);
        }
    }
}
