/*
 * Feeds a RecyclerView with circular image items built from an array of drawable resource ids, one
 * item per id. Each holder is inflated from the circleimageview layout and looks up its circleImg
 * view once. On bind, that view is resized from the width given at construction. The drawable is
 * then loaded asynchronously through the Universal Image Loader instance held by
 * ImageLoader_Object.
 */
package com.midevex.hoardingshipphotoframes.colorPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midevex.hoardingshipphotoframes.ImageLoader_Object;
import com.midevex.hoardingshipphotoframes.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Lists one round swatch per drawable resource id of drawableIds.
 */
public class Colors_Adapter extends RecyclerView.Adapter<Colors_Adapter.ImgViewHolder> {
    /**
     * Resource ids shown in order; getItemCount reads its length directly, so the array must not
     * be null.
     */
    int[] drawableIds;
    Context context;
    ImageLoader_Object imageloader;
    /**
     * Available width in pixels that each swatch side is derived from, e.g. 700 / 14 = 50 by
     * integer division, so any width under 14 gives zero.
     */
    int width;
    int height;

    public Colors_Adapter(Context context, int[] drawableIds, int width, int height) {
        this.drawableIds = drawableIds;
        this.context = context;
        // One loader wrapper per adapter, reused for every bind.
        imageloader = new ImageLoader_Object(context);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    @Override
    public ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing false for attachToRoot lets RecyclerView add the view itself while still
        // applying the parent's layout params.
        View view = layoutInflater.inflate(R.layout.circleimageview, parent, false);
        ImgViewHolder imgViewHolder = new ImgViewHolder(view);
        return imgViewHolder;
    }

    @Override
    public void onBindViewHolder(ImgViewHolder holder, int position) {
        // Square swatch sized to a fourteenth of the available width
        holder.circleImage.getLayoutParams().width = width / 14;
        holder.circleImage.getLayoutParams().height = width / 14;
        Log.v("   position   ", "   =================              " + position);
        // Load the swatch drawable resource by its id through the image loader
        imageloader.imageLoader.displayImage("drawable://" + drawableIds[position], holder.circleImage, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public class ImgViewHolder extends RecyclerView.ViewHolder {
        ImageView circleImage;

        public ImgViewHolder(View itemView) {
            super(itemView);
            // Cast expects circleImg in the item layout to be an ImageView; looking it up here
            // spares each bind a view search.
            circleImage = (ImageView) itemView.findViewById(R.id.circleImg);
        }
    }
}
