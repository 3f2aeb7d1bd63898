/*
 * Grid adapter over a list of file paths. Each item shows the file name and a Glide thumbnail
 * loaded from the file's Uri. Its fields are protected, so ImageToVideoAdapter can bind an extra
 * tile on top.
 */
package com.braterex.vediopingjie.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braterex.vediopingjie.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * A grid of files, each a thumbnail (Glide) above its name.
 */
public class MyVideoItemAdapter extends RecyclerView.Adapter<MyVideoItemAdapter.ViewHolder> {

    protected final Context context;
    /**
     * The caller's list itself, not a copy; the caller must notify the adapter after changing it.
     */
    protected final ArrayList<String> paths;

    public MyVideoItemAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File file = new File(paths.get(position));
        holder.name.setText(file.getName());
        // A recycled holder may have been ImageToVideoAdapter's picker tile.
        holder.itemView.setOnClickListener(null);
        // Glide binds the load to the context's lifecycle and replaces any earlier load on the
        // same ImageView, so a recycled holder shows the current file.
        Glide.with(context).load(Uri.fromFile(file)).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Finds the two views once per holder so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            name = itemView.findViewById(R.id.name);
        }
    }
}
