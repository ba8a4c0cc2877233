/*
 * Sets up the Universal Image Loader singleton so the rest of the app can use it. Building this
 * object initializes the shared instance at once. Images get a stub drawable while loading, when
 * the URI is empty and when loading fails. Memory and disk caching are on, with 50 MB for each
 * cache, 5 loader threads and debug logging.
 */
package com.midevex.hoardingshipphotoframes;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoader_Object {
    public ImageLoader imageLoader;
    Context context;

    public ImageLoader_Object(Context context) {
        this.context = context;
        init();
    }

    public void init() {


        // getInstance returns the library's one shared loader, so the configuration below applies
        // app-wide and not just to this object.
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub)
                .showImageOnLoading(R.drawable.ic_stub)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCacheSize(1024 * 1024 * 50)
                .diskCacheSize(1024 * 1024 * 50)
                .threadPoolSize(5)
                .writeDebugLogs()
                .build();
        imageLoader.init(config);

    }
}
