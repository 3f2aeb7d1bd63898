/*
 * Adapter for tool lists. Rows come from a CommonAdapterBean's parallel icon and name lists, and
 * taps are forwarded with their adapter position to an optional listener. The type value chosen
 * before holders are created fixes the layout: type 1 keeps item_tools' vertical layout, and any
 * other value makes items horizontal and as wide as their content.
 */
package com.braterex.vediopingjie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.bean.CommonAdapterBean;

/**
 * A list of tools, each an icon and its name from a CommonAdapterBean. Type 1 (the home grid)
 * puts the icon above the name; any other type puts them side by side.
 */
public class ToolsRecyclerViewAdapter extends RecyclerView.Adapter<ToolsRecyclerViewAdapter.ViewHolder> {

    public interface OnItemClickedListener {
        void onClicked(View view, int position);
    }

    /**
     * An empty bean until one is set, so the list starts with zero items.
     */
    private CommonAdapterBean bean = new CommonAdapterBean();
    private OnItemClickedListener listener;
    /**
     * Read only in onCreateViewHolder, so it must be set before the first holders are made;
     * holders already created keep their layout.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replaces both lists at once and redraws every row.
     */
    public void setCommonAdapterBean(CommonAdapterBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tools, parent, false);
        if (type != 1) {
            item.setOrientation(LinearLayout.HORIZONTAL);
            // The params come from inflating with the parent, so they exist and only their width
            // is changed.
            item.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The two lists are read at the same index; a funcPics list shorter than funcNames throws
        // IndexOutOfBoundsException here.
        holder.icon.setImageResource(bean.getFuncPics().get(position));
        holder.name.setText(bean.getFuncNames().get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at click time, since the bound position may be stale
                    // after items move; it can be NO_POSITION during a layout change.
                    listener.onClicked(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the names list alone.
        return bean.getFuncNames().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
        }
    }
}
