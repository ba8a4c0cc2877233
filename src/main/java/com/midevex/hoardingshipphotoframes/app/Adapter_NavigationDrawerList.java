/*
 * Builds drawer rows from a list of ItemObject, sizing each row from the screen width and height
 * passed in. Rows are reused, so every bind sets the size, icon and name again.
 */
package com.midevex.hoardingshipphotoframes.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevex.hoardingshipphotoframes.R;

import java.util.List;

/**
 * One drawer row per ItemObject, its icon and its name, sized from the screen's width and height.
 */
public class Adapter_NavigationDrawerList extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ItemObject> items;
    private int width, height;

    public Adapter_NavigationDrawerList(Context context, List<ItemObject> items, int width, int height) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout, so it is inflated only when there is none.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.navigation_drawer_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.drawer_icon);
        // The icon is a twelfth of the screen width, and the row a twelfth of its height.
        icon.getLayoutParams().width = width / 12;
        // For example, a 1080 by 1920 screen gives a 90 by 90 icon and rows at least 160 pixels
        // high.
        icon.getLayoutParams().height = width / 12;
        convertView.setMinimumHeight(height / 12);
        // The name and icon come from the same position, so they always belong to the same item.
        icon.setImageResource(items.get(position).getImageId());
        ((TextView) convertView.findViewById(R.id.drawer_name)).setText(items.get(position).getName());
        return convertView;
    }
}
