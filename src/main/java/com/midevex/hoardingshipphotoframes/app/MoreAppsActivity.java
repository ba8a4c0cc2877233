/*
 * Shows a two-grid list of apps for one category chosen by Utils.select (0 to 5); tapping an item
 * opens its URL with ACTION_VIEW. onCreate clears the static appsList1 and appsList2. It then
 * either copies the category's cached lists from Utils into them, or, when that cache is empty and
 * a connection is reported, starts LoadApps with the category's feed URLs. LoadApps shows a
 * blocking overlay, runs the parsers on a background thread, then copies both lists into the Utils
 * cache and binds the adapters. The adapters, the click listeners and getListViewSize all read the
 * same two static lists, so the lists must be filled before the adapters are set and the grids
 * resized.
 */
package com.midevex.hoardingshipphotoframes.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevex.hoardingshipphotoframes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MoreAppsActivity extends AppCompatActivity {
    /**
     * Static, so these lists outlive any one activity instance and are shared with LoadApps and
     * both adapters. onCreate clears them before each use.
     */
    public static ArrayList<App> appsList1 = new ArrayList<App>();
    public static ArrayList<App> appsList2 = new ArrayList<App>();
    LinearLayout scrollRelativ;
    ImageView scrollImage;
    RelativeLayout dialodRel;
    /**
     * Feed URLs. onCreate copies one category's pair into selectUri1 and selectUri2 for LoadApps
     * to fetch.
     */
    String moreapps = "http://apps.example/apps.xml";
    String lwp1 = "http://apps.example/lwp1.xml";
    String lwp2 = "http://apps.example/lwp2.xml";

    String tools1 = "http://apps.example/tools2.xml";
    String tools2 = "http://apps.example/tools1.xml";
    String pf1 = "http://apps.example/pf1.xml";
    String pf2 = "http://apps.example/pf2.xml";

    String ps1 = "http://apps.example/ps2.xml";
    String ps2 = "http://apps.example/ps1.xml";
    String game1 = "http://apps.example/gms1.xml";

    String game2 = "http://apps.example/gms2.xml";

    /**
     * Set in onCreate and read on the background thread by LoadApps. For category 5 only
     * selectUri1 is set, and doInBackground then skips the second parser.
     */
    String selectUri1, selectUri2;
    GridView gridTop, gridBottom;
    TextView categiryName;
    FirstAdapter firstAdapter;
    SecondAdapter secondAdapter;
    LoadApps loadApps;
    /**
     * Screen size in pixels. It sizes the header image and makes each grid cell image a square of
     * width / 3.
     */
    int width, height;
    ImageLoader loader;
    boolean isinternet;
    ConnectionDetector cd;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapps);
        loader = new ImageLoader(this);
        cd = new ConnectionDetector(this);
        // Read once per onCreate. When it is false, no ad is added and no fetch starts, so an
        // uncached category leaves both grids without adapters.
        isinternet = cd.isConnectingToInternet();
        if (isinternet) {
            displayAd();
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;

        dialodRel = (RelativeLayout) findViewById(R.id.dialodRel);
        // Consumes clicks so the views behind the loading overlay stay untouched
        dialodRel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // Hidden until LoadApps.onPreExecute shows it, and hidden again in onPostExecute.
        dialodRel.setVisibility(View.GONE);
        scrollImage = (ImageView) findViewById(R.id.title_image);
        scrollRelativ = (LinearLayout) findViewById(R.id.scrollLinear);
        gridBottom = (GridView) findViewById(R.id.gridView2);
        gridTop = (GridView) findViewById(R.id.gridview1);
        toolbar = (Toolbar) findViewById(R.id.loadtoolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AsyncTask.cancel(true) interrupts the background thread and sends completion to
                // onCancelled instead of onPostExecute, so a closed screen is not rebound.
                if (loadApps != null && !loadApps.isCancelled()) {
                    loadApps.cancel(true);
                }
                finish();
            }
        });
        ViewGroup.LayoutParams params1 = scrollImage.getLayoutParams();
        params1.width = width;
        // The header takes height / 2.2 of the screen. For example, a height of 1920 gives an
        // image 872 px tall.
        params1.height = (int) (height / 2.2);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) scrollRelativ.getLayoutParams();
        // The list container starts height / 9 above the header's bottom edge, so the two overlap.
        // With a height of 1920: 1920 / 2.2 = 872.73, and integer division gives 1920 / 9 = 213,
        // so the top margin is 659 px.
        params2.setMargins(0, (int) (height / 2.2 - height / 9), 0, 0);
        scrollRelativ.setLayoutParams(params2);

        Log.e("load", appsList1.size() + "|||||||||||" + appsList2.size());
        gridTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the live static list, which can differ from the
                // grid's count if the list was changed after binding.
                if (position < appsList1.size()) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(appsList1.get(position).getAppUrl())));
                }


            }
        });
        gridBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < appsList2.size()) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(appsList2.get(position).getAppUrl())));
                }


            }
        });
        categiryName = (TextView) findViewById(R.id.categiryName);
        firstAdapter = new FirstAdapter();
        secondAdapter = new SecondAdapter();
        // Clearing is needed because the lists are static. Without it, entries from a previous
        // visit would stay and be shown again after the new ones.
        appsList1.clear();
        appsList2.clear();
        // Any value of Utils.select outside 0 to 5 matches no case, leaving both grids without
        // adapters and the header image unchanged.
        switch (Utils.select) {
            case 0:
                // A fetch happens only when both cached lists are empty, so LoadApps.onPostExecute
                // can append to them without creating duplicates.
                if (Utils.lwpArrayList1.size() == 0 && Utils.lwpArrayList2.size() == 0) {
                    selectUri1 = lwp1;
                    selectUri2 = lwp2;
                    categiryName.setText("Live Wallpapers");
                    if (isinternet) {
                        loadApps = new LoadApps();
                        loadApps.execute();
                    }
                } else {
                    appsList1.addAll(Utils.lwpArrayList1);
                    appsList2.addAll(Utils.lwpArrayList2);
                    gridTop.setAdapter(firstAdapter);
                    gridBottom.setAdapter(secondAdapter);
                    // Resizing must follow setAdapter, because getListViewSize measures through
                    // the adapter and returns early when there is none.
                    getListViewSize(gridTop);
                    getListViewSize(gridBottom);

                }

                scrollImage.setImageResource(R.drawable.applivewallpaper);
                break;
            case 1:
                if (Utils.toolsList1.size() == 0 && Utils.toolsList2.size() == 0) {
                    selectUri1 = tools1;
                    selectUri2 = tools2;
                    categiryName.setText("Tools");
                    if (isinternet) {
                        loadApps = new LoadApps();
                        loadApps.execute();
                    }

                } else {
                    appsList1.addAll(Utils.toolsList1);
                    appsList2.addAll(Utils.toolsList2);
                    gridTop.setAdapter(firstAdapter);
                    gridBottom.setAdapter(secondAdapter);
                    getListViewSize(gridTop);
                    getListViewSize(gridBottom);

                }

                scrollImage.setImageResource(R.drawable.apptools);
                break;

            case 2:
                if (Utils.psList1.size() == 0 && Utils.psList2.size() == 0) {
                    selectUri1 = ps1;
                    selectUri2 = ps2;
                    categiryName.setText("Photo Suits");
                    if (isinternet) {
                        loadApps = new LoadApps();
                        loadApps.execute();
                    }
                } else {
                    appsList1.addAll(Utils.psList1);
                    appsList2.addAll(Utils.psList2);
                    gridTop.setAdapter(firstAdapter);
                    gridBottom.setAdapter(secondAdapter);
                    getListViewSize(gridTop);
                    getListViewSize(gridBottom);

                }
                scrollImage.setImageResource(R.drawable.appsuits);
                break;

            case 3:
                if (Utils.pfList1.size() == 0 && Utils.pfList2.size() == 0) {
                    selectUri1 = pf1;
                    selectUri2 = pf2;
                    categiryName.setText("Photo Frames");
                    if (isinternet) {
                        loadApps = new LoadApps();
                        loadApps.execute();
                    }
                } else {
                    appsList1.addAll(Utils.pfList1);
                    appsList2.addAll(Utils.pfList2);
                    gridTop.setAdapter(firstAdapter);
                    gridBottom.setAdapter(secondAdapter);
                    getListViewSize(gridTop);
                    getListViewSize(gridBottom);

                }
                scrollImage.setImageResource(R.drawable.appphotoframes);
                break;
            case 4:
                if (Utils.gamesList1.size() == 0 && Utils.gamesList2.size() == 0) {
                    selectUri1 = game1;
                    selectUri2 = game2;
                    categiryName.setText("Games");
                    if (isinternet) {
                        loadApps = new LoadApps();
                        loadApps.execute();
                    }
                } else {
                    appsList1.addAll(Utils.gamesList1);
                    appsList2.addAll(Utils.gamesList2);
                    gridTop.setAdapter(firstAdapter);
                    gridBottom.setAdapter(secondAdapter);
                    getListViewSize(gridTop);
                    getListViewSize(gridBottom);
                    Log.e("gaming", Utils.gamesList1.size() + ":::::::::::::" + Utils.gamesList2.size());

                }
                scrollImage.setImageResource(R.drawable.appgames);
                break;
            case 5:
                // The More Apps category has a single feed and a single cache list, split across
                // the two grids.
                if (Utils.moreList.size() == 0) {
                    selectUri1 = moreapps;
                    categiryName.setText("More Apps");
                    if (isinternet) {
                        loadApps = new LoadApps();
                        loadApps.execute();
                    }
                } else {
                    // First four apps go to the top grid, the rest to the bottom one
                    for (int i = 0; i < Utils.moreList.size(); i++) {
                        // For example, 10 cached apps give 4 in the top grid and 6 in the bottom
                        // grid. With 4 or fewer, the bottom grid stays empty.
                        if (i < 4)
                            appsList1.add(Utils.moreList.get(i));
                        else
                            appsList2.add(Utils.moreList.get(i));
                    }
                    gridTop.setAdapter(firstAdapter);
                    gridBottom.setAdapter(secondAdapter);
                    getListViewSize(gridTop);
                    getListViewSize(gridBottom);

                }

                scrollImage.setImageResource(R.drawable.appmoreapps_select);
                break;

        }

    }

    /**
     * Binds appsList1 to the top grid. Each cell uses the appincardview layout with a square image
     * of width / 3, which is 360 px on a 1080 px wide screen.
     */
    private class FirstAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return appsList1.size();
        }

        @Override
        public Object getItem(int position) {
            return appsList1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderItem viewholder = null;
            // Holder pattern: the child views are looked up once when a cell is inflated, stored
            // in the tag, and reused when the grid recycles the cell.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.appincardview, parent, false);
                viewholder = new ViewHolderItem();
                viewholder.img_item = (ImageView) convertView.findViewById(R.id.appimage);

                viewholder.img_item.getLayoutParams().width = width / 3;
                viewholder.img_item.getLayoutParams().height = width / 3;
                viewholder.tv_name = (TextView) convertView.findViewById(R.id.appname);

                convertView.setTag(viewholder);
            } else
                viewholder = (ViewHolderItem) convertView.getTag();

            if (appsList1 != null) {
                // A position past the list's end leaves the cell's previous image and name in
                // place rather than throwing.
                if (appsList1.size() > position) {
                    // The image URL and the target view are handed to the ImageLoader created in
                    // onCreate.
                    loader.DisplayImage(appsList1.get(position).getImgUrl().toString(), viewholder.img_item);
                    viewholder.tv_name.setText(appsList1.get(position).getAppName());
                }
            }

            return convertView;
        }

        class ViewHolderItem {
            TextView tv_name;
            ImageView img_item;
        }

    }

    /**
     * Same binding as FirstAdapter, but for appsList2 and the bottom grid.
     */
    private class SecondAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return appsList2.size();
        }

        @Override
        public Object getItem(int position) {
            return appsList2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderItem viewholder = null;

            if (convertView == null) {

                convertView = getLayoutInflater().inflate(
                        R.layout.appincardview, parent, false);
                viewholder = new ViewHolderItem();
                viewholder.img_item = (ImageView) convertView.findViewById(R.id.appimage);

                viewholder.img_item.getLayoutParams().width = width / 3;
                viewholder.img_item.getLayoutParams().height = width / 3;
                viewholder.tv_name = (TextView) convertView.findViewById(R.id.appname);

                convertView.setTag(viewholder);
            } else
                viewholder = (ViewHolderItem) convertView.getTag();

            if (appsList2 != null) {
                if (appsList2.size() > position) {
                    loader.DisplayImage(appsList2.get(position).getImgUrl().toString(), viewholder.img_item);

                    viewholder.tv_name.setText(appsList2.get(position).getAppName());
                }
            }

            return convertView;
        }

        class ViewHolderItem {
            TextView tv_name;
            ImageView img_item;
        }

    }

    /**
     * The fetch runs off the main thread. Cache writes and grid binding happen in onPostExecute,
     * which runs back on the main thread.
     */
    public class LoadApps extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The overlay's empty click listener consumes taps while loading.
            dialodRel.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Any exception from either parser ends the work and returns false.
                new XmlDataParser1().parseXmlData(selectUri1);
                // Category 5 has only one feed, so the second parser runs only for categories
                // other than 5.
                if (Utils.select != 5) {
                    new XmlDataParser2().parseXmlData(selectUri2);
                }
            } catch (Exception ex) {

                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The field loadApps refers to this task, because onCreate starts at most one task per
            // activity.
            if (!loadApps.isCancelled()) {
                // Copies the loaded lists into the category's Utils cache so later visits skip the
                // network. If both lists are still empty, the cache stays empty and the next visit
                // fetches again.
                switch (Utils.select) {
                    case 0:
                        Utils.lwpArrayList1.addAll(appsList1);
                        Utils.lwpArrayList2.addAll(appsList2);
                        break;

                    case 1:
                        Utils.toolsList1.addAll(appsList1);
                        Utils.toolsList2.addAll(appsList2);
                        break;
                    case 2:
                        Utils.psList1.addAll(appsList1);
                        Utils.psList2.addAll(appsList2);
                        break;
                    case 3:
                        Utils.pfList1.addAll(appsList1);
                        Utils.pfList2.addAll(appsList2);
                        break;
                    case 4:
                        Utils.gamesList1.addAll(appsList1);
                        Utils.gamesList2.addAll(appsList2);
                        break;
                    case 5:
                        // Split the single list: first four on top, the rest below
                        Utils.moreList.addAll(appsList1);
                        for (int i = 4; i < appsList1.size(); i++) {
                            appsList2.add(appsList1.get(i));
                        }
                        appsList1.clear();
                        for (int i = 0; i < Math.min(4, Utils.moreList.size()); i++) {
                            appsList1.add(Utils.moreList.get(i));
                        }
                        break;
                }

                Log.e("game", appsList1.size() + "::" + appsList2.size());
                // The overlay is hidden before binding. The adapters are then set, and only after
                // that are the grids resized.
                dialodRel.setVisibility(View.GONE);
                gridTop.setAdapter(firstAdapter);
                gridBottom.setAdapter(secondAdapter);
                getListViewSize(gridTop);
                getListViewSize(gridBottom);
            }
        }

    }

    // Sets the grid's height from the measured heights of its items
    public static void getListViewSize(GridView myListView) {
        // The grid's height is fixed from its content, which lets it sit inside the outer
        // scrolling layout without its own scrolling.
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {

            return;
        }

        int totalHeight = 0;
        int adapterCount = myListAdapter.getCount();
        for (int size = 0; size < adapterCount; size++) {
            // Each cell is built fresh with a null convertView and measured with an unspecified
            // size, so its natural height is used.
            View listItem = myListAdapter.getView(size, null, myListView);
            listItem.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            listItem.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            listItem.layout(0, 0, listItem.getMeasuredWidth(), listItem.getMeasuredHeight());
            // A spec value of 0 means UNSPECIFIED mode with size 0, so this repeats the same
            // measurement before the height is read.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();

        }
        // Allows one pixel for each gap between items. With no items this is -1, and (-1 + 0) / 2
        // gives 0 in integer division.
        int totalDividersHeight = 1
                * (myListAdapter.getCount() - 1);
        ViewGroup.LayoutParams params = myListView.getLayoutParams();

        // For example, 4 cells of 200 px give totalHeight 800 and 3 dividers, so the height is (3
        // + 800) / 2 = 401 px.
        params.height = (totalDividersHeight + totalHeight) / 2;
        myListView.setLayoutParams(params);

        Log.i("height of listItem:", String.valueOf(totalHeight));
    }

    /**
     * Adds a banner to the banner frame, using the unit ID from resources. Any exception is caught
     * and ignored, so a missing frame or an ad failure does not stop onCreate.
     */
    private void displayAd() {
        try {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.Banner_Ad_id));
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.banner);
            frameLayout.addView(adView);
            Log.e("banner", adView.getAdUnitId() + ";;;");
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first. Cancelling afterwards still stops onPostExecute from
        // binding the grids.
        super.onBackPressed();
        if (loadApps != null)
            loadApps.cancel(true);
    }

}
