/*
 * Adapter that shows one drawable per item from an int array of resource IDs. Each image is sized
 * from the width given to the constructor, and each row's minimum width comes from the parent's
 * measured width. The item count follows the array length.
 */
package com.midevex.hoardingshipphotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.ViewHolder> {
    int[] ImageId;
    int dwidth, dheight;
    LayoutInflater inflater;

    private Context mContext;

    public GalleryImageAdapter(Context c, int[] array, int width, int height) {
        mContext = c;
        // The array is kept by reference, so later changes to it show up at the next bind, and
        // getItemCount follows its length.
        ImageId = array;
        this.dwidth = width;
        this.dheight = height;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return ImageId.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a dwidth of 1080, each image is 308 wide (1080 / 3.5 = 308.57, truncated) and 540
        // tall, whatever the drawable's own size.
        holder.imageView.getLayoutParams().width = ((int) (dwidth / 3.5));
        holder.imageView.getLayoutParams().height = dwidth / 2;
        holder.imageView.setPadding(0, 0, 0, 0);
        holder.imageView.setImageResource(ImageId[position]);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.adapter_frame_layout, parent, false);
        // A quarter of the parent's measured width; this is 0 if the parent has not been measured
        // yet, and then no minimum applies.
        int width = parent.getMeasuredWidth() / 4;
        v.setMinimumWidth(width);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.frame_img_adapter);
        }
    }
}
