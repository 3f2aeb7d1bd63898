/*
 * Shows the picked images with the parent adapter's binding, plus one extra tile at the end.
 * Tapping that tile asks ImageToVideoSettingActivity to open the gallery for up to nine images.
 */
package com.braterex.vediopingjie.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.activity.ImageToVideoSettingActivity;
import com.braterex.vediopingjie.util.Constants;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The picked images, then one more tile that opens the image picker.
 */
public class ImageToVideoAdapter extends MyVideoItemAdapter {

    private static final int MAX_IMAGES = 9;

    public ImageToVideoAdapter(Context context, ArrayList<String> paths) {
        super(context, paths);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For example, with 3 images, positions 0 to 2 are images and position 3 is the picker
        // tile.
        if (position < paths.size()) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Cancels any Glide load a recycled image holder still has, so it cannot replace the add
        // icon later.
        Glide.with(context).clear(holder.thumb);
        holder.thumb.setImageResource(R.mipmap.icon_add);
        holder.name.setText(R.string.please_select_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageToVideoSettingActivity) context).toGoPhotoGallery(MAX_IMAGES, Constants.IMAGE_TO_VIDEO);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the image count, so an empty list still shows the picker tile.
        return paths.size() + 1;
    }
}
