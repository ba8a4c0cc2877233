package com.midevex.hoardingshipphotoframes.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.midevex.hoardingshipphotoframes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from URLs: ic_stub at once, then the picture, fetched off the main thread and
 * kept in memory and in a file of the app's cache folder.
 */
public class ImageLoader {
    private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    // One pool for every loader: the screens build a new loader each time they show icons.
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File cacheDir;

    public ImageLoader(Context context) {
        cacheDir = context.getCacheDir();
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(R.drawable.ic_stub);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final File file = fetch(url);
                if (file == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap loaded = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (loaded == null) {
                            return;
                        }
                        memoryCache.put(url, loaded);
                        // A recycled view may have been handed another URL meanwhile.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    /**
     * The file in the cache folder that holds the picture, fetched first if it isn't there yet;
     * null when it can't be fetched.
     */
    private File fetch(String url) {
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        if (file.exists()) {
            return file;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                Utils.CopyStream(is, os);
            } finally {
                connection.disconnect();
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
