/*
 * Adapts an int array of drawable ids to a RecyclerView. Each holder looks up frame_img_adapter
 * once when it is created, so binding only sets the resource.
 */
package com.midevex.hoardingshipphotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The frames grid: one frame drawable per item, in the order of the given array.
 */
public class Frame_Adapter extends RecyclerView.Adapter<Frame_Adapter.ViewHolder> {
    private Context context;
    private int[] frames;

    public Frame_Adapter(Context context, int[] frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_frame_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions run from 0 to frames.length - 1 because getItemCount returns the array length.
        holder.imageView.setImageResource(frames[position]);
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.frame_img_adapter);
        }
    }
}
