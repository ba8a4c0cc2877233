/*
 * Lists the saved pictures in a grid. onCreateView rescans the folder into the static images list,
 * wraps that list in an adapter and keeps the adapter in a static field. Because the list and
 * adapter are static, update can change the list and refresh the grid without a fragment instance.
 * The next onCreateView clears whatever update added and replaces it with a fresh scan.
 */
package com.midevex.hoardingshipphotoframes;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The album tab: a grid of the pictures the editor saved, the .jpg files of the app's folder on
 * external storage, newest first.
 */
public class Albums extends Fragment {
    static List<String> images = new ArrayList<String>();
    static BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.albums, container, false);
        load(new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)));
        // Each cell is a square a third of the screen wide, so a 1080-pixel-wide screen gives 360
        // by 360 cells.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell already has its size and crop, so only new cells set them.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(parent.getContext());
                    image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of the width and height, so a 2000 by 2000
                // photo becomes 500 by 500. The file is decoded again on every bind, and a file
                // that can't be decoded gives null, which leaves the cell empty.
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(images.get(position), options));
                return image;
            }
        };
        grid.setAdapter(adapter);
        return grid;
    }

    private static void load(File folder) {
        // The folder also holds the effect thumbnails, which have no ending.
        File[] files = folder.listFiles();
        List<File> pictures = new ArrayList<File>();
        // listFiles gives null when the folder is missing or can't be read, which leaves the list
        // empty.
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".jpg")) {
                    pictures.add(file);
                }
            }
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b to a instead of a to b puts the largest modification time, the
                // newest file, first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // The list is cleared before refilling, so a repeated onCreateView doesn't add the same
        // paths twice.
        images.clear();
        for (File file : pictures) {
            images.add(file.getAbsolutePath());
        }
    }

    /**
     * Puts a newly saved picture first, also when the tab is already showing.
     */
    public static void update(String path, boolean flag) {
        // Removing first keeps a path that is saved again from appearing twice.
        images.remove(path);
        images.add(0, path);
        // The adapter stays null until the tab's view has been created once.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
