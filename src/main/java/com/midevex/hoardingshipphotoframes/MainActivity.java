/*
 * Hosts the app's home screen: a toolbar, a two-tab pager of Frames and Albums fragments, a
 * navigation drawer of store links and, when online, a banner ad. initViews does all the setup and
 * records connectivity once in isInternetPresent, which later gates the drawer, the menu, the back
 * button and the exit dialog. While online, LoadExitApps fetches app listings in the background
 * and copies them into the static appsList1. exit() reads that list later to fill a four-slot
 * promo dialog shown on back press. Screen size is stored in the static dwidth and dheight, and
 * most view sizes are fractions of these.
 */
package com.midevex.hoardingshipphotoframes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevex.hoardingshipphotoframes.app.Adapter_NavigationDrawerList;
import com.midevex.hoardingshipphotoframes.app.App;
import com.midevex.hoardingshipphotoframes.app.ConnectionDetector;
import com.midevex.hoardingshipphotoframes.app.ImageLoader;
import com.midevex.hoardingshipphotoframes.app.ItemObject;
import com.midevex.hoardingshipphotoframes.app.MoreAppsActivity;
import com.midevex.hoardingshipphotoframes.app.NewApps_Parser;
import com.midevex.hoardingshipphotoframes.app.Utils;
import com.midevex.hoardingshipphotoframes.app.XmlDataParser1;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Drives the home screen; the static animation, screen size and appsList1 are set here and read by
 * the exit dialog.
 */
@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity {
    /**
     * Tab captions, indexed alongside tabIcons in setupTabIcons, so this array needs at least as
     * many entries as tabIcons.
     */
    public String name[] = {"Frames", "Album",};
    /**
     * One shared pulse animation, built in initViews and started on all four promo images in
     * exit().
     */
    public static Animation animation;
    private TabLayout tabLayout;
    ViewPager viewPager;
    ImageView img1;
    TextView tv1;
    View v;
    /**
     * Tab icons in tab order; the length of this array sets how many tabs setupTabIcons decorates.
     */
    private int[] tabIcons = {
            R.drawable.photo_frames_icon,
            R.drawable.albums_icon,
    };
    Typeface appTypeFace;
    ImageView circleview;
    Toolbar topToolBar;
    private ActionBarDrawerToggle mDrawerToggle;
    public static DrawerLayout my_drawerlayout;
    ListView mDrawerList;
    RelativeLayout my_siderelativelayout, headerview, mainTabLayout, crsl;
    TextView appNameNav;
    SharedPreferences sp;
    SharedPreferences.Editor spe;
    String countimag = "SelectImage";
    int selectimagecount;
    int[] apply_frame = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
    final Handler handler2 = new Handler();
    Timer timer;
    TimerTask timerTask;
    public static final float progress2val = 0;
    int count = 0;
    /**
     * Screen size in pixels, first set in initViews and set again by exit() from the resource
     * display metrics.
     */
    public static int dwidth, dheight, Orientation;
    public static boolean load;
    ImageLoader loader;

    //exit Variable
    private InterstitialAd interstitialAd_entry;
    private ImageView more;
    private ImageView rate;
    private int dialogHeight;
    private int dialogWidth;
    private ProgressDialog progressDialog;
    private Dialog customDialog;
    /**
     * App listings for the exit dialog, filled by LoadExitApps; it stays null when the device was
     * offline at startup.
     */
    public static ArrayList<App> appsList1;
    ConnectionDetector cd;
    /**
     * Connectivity at startup, updated again on each drawer tap; back press and the menu read this
     * stored value instead of checking again.
     */
    boolean isInternetPresent;
    Context context;
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 0;
    boolean perm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view setup is in initViews, so the screen is built once per onCreate.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts an analytics session; it pairs with onEndSession in onStop, so each visible
        // period counts as one session.
        FlurryAgent.onStartSession(this, getString(R.string.Flurry_id));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Sets the content view first, because every findViewById below needs it, then wires the
     * pager, ad, toolbar and drawer.
     */
    public void initViews() {
        setContentView(R.layout.activity_main);
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        // Scales from 100% to 90% around the view's centre; with REVERSE and INFINITE repeat it
        // pulses with no end, one shrink and grow every 600 ms.
        animation = new ScaleAnimation(
                1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        // exit screen func
        if (isInternetPresent) {
            appsList1 = new ArrayList<App>();
            // The list is made before the task starts because onPostExecute adds into it; the task
            // only runs online, so the list is never null there.
            new LoadExitApps().execute("");
        }
        context = this;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dwidth = displayMetrics.widthPixels;
        dheight = displayMetrics.heightPixels;
        // The pager and tabs must be found before viewPagerSetting, which uses both fields.
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        //adding viewpager
        viewPagerSetting();
        if (isInternetPresent) {
            displayAd();
        }
        topToolBar = (Toolbar) findViewById(R.id.toolbar);
        SpannableStringBuilder SS = new SpannableStringBuilder(getString(R.string.app_name));
        // Applies the shared typeface span across the whole app name, from 0 to its length, before
        // it becomes the toolbar title.
        SS.setSpan(EditingActivity.App_Typeface, 0, SS.length(), 0);
        topToolBar.setTitle(SS);
        topToolBar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(topToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        my_siderelativelayout = (RelativeLayout) findViewById(R.id.sideview);
        // Makes the drawer two thirds of the screen width, for example 1080 - 360 = 720 px.
        my_siderelativelayout.getLayoutParams().width = dwidth - (dwidth / 3);
        my_drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        headerview = (RelativeLayout) findViewById(R.id.headerview);
        // Header takes a third of the screen height (1920 gives 640 px); the round image below is
        // a square a third of the width wide (1080 gives 360 px).
        headerview.getLayoutParams().height = dheight / 3;

        circleview = (ImageView) findViewById(R.id.circleview);
        circleview.getLayoutParams().height = (dwidth / 3);
        circleview.getLayoutParams().width = (dwidth / 3);

        appNameNav = (TextView) findViewById(R.id.appNameNav);
        appNameNav.setText(getResources().getString(R.string.app_name));
        appNameNav.setTypeface(EditingActivity.App_Typeface);

        //code for open close drawerlayout
        mDrawerToggle = new ActionBarDrawerToggle(this, my_drawerlayout,
                topToolBar, R.string.drawer_open, R.string.drawer_close) {

            // Rebuilding the options menu when the drawer opens or closes lets its items reflect
            // the drawer state.
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };

        my_drawerlayout.setDrawerListener(mDrawerToggle);
        // Toggle Indicator
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // syncState matches the hamburger icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();

        // listview in drawerlayout
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // Drawer rows in display order; the click handler relies on positions, so position 6 must
        // stay Rate Us.
        List<ItemObject> listViewItems = new ArrayList<ItemObject>();
        listViewItems.add(new ItemObject("LiveWallpapers", R.drawable.livewallpaper));
        listViewItems.add(new ItemObject("Tools", R.drawable.tools));
        listViewItems.add(new ItemObject("Suits", R.drawable.suit));
        listViewItems.add(new ItemObject("Frames", R.drawable.frames1));
        listViewItems.add(new ItemObject("Games", R.drawable.gamepad));
        listViewItems.add(new ItemObject("More Apps", R.drawable.moreapps));
        listViewItems.add(new ItemObject("Rate Us", R.drawable.rateus));
        mDrawerList.setAdapter(new Adapter_NavigationDrawerList(this, listViewItems, dwidth, dheight));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int select, long id) {
                // Checks connectivity again at tap time and stores it, which also changes what
                // back press and the menu do later.
                isInternetPresent = cd.isConnectingToInternet();
                my_drawerlayout.closeDrawers();
                // Offline, position 7 finishes the activity and any other position shows the
                // no-internet dialog.
                if (!isInternetPresent) {
                    if (select == 7) {
                        finish();
                    } else {
                        noInternetDialog();
                    }
                } else {
                    // The tapped position is stored in Utils.select before MoreAppsActivity
                    // starts, so that screen can read which row was chosen.
                    Utils.select = select;
                    if (select == 6) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + getPackageName())));
                    } else {
                        Intent intent = new Intent(MainActivity.this, MoreAppsActivity.class);
                        startActivity(intent);
                    }

                }
            }

        });

    }


    /**
     * Order matters: the pager needs its adapter before setupWithViewPager creates tabs, and
     * setupTabIcons needs those tabs to exist for getTabAt.
     */
    public void viewPagerSetting() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    /**
     * The order of addFragment calls sets tab order and must match the order of tabIcons and name.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Frames(), "ONE");
        adapter.addFragment(new Albums(), "TWO");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and their titles in two lists filled in step; getItem and getCount read only
     * the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position maps straight to the list index, so the pager can only ask for positions
            // below getCount.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
    }

    /**
     * Inflates one custom view per icon and puts it on the tab with the same index; each tab is
     * half the screen width (1080 gives 540 px).
     */
    public void setupTabIcons() {
        appTypeFace = Typeface.createFromAsset(getAssets(), "font/AvenirLTStdRoman.otf");
        for (int i = 0; i < tabIcons.length; i++) {
            v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.tab_layout, null);
            mainTabLayout = (RelativeLayout) v.findViewById(R.id.mainTabLayout);
            mainTabLayout.getLayoutParams().width = (dwidth / 2);
            img1 = (ImageView) v.findViewById(R.id.tabimage);
            tv1 = (TextView) v.findViewById(R.id.tabtext);
            tv1.setTypeface(appTypeFace);
            tv1.setText(name[i]);
            img1.setImageResource(tabIcons[i]);
            // getTabAt(i) returns null if the pager has fewer pages than tabIcons has entries, so
            // both lists must stay the same length.
            tabLayout.getTabAt(i).setCustomView(v);
        }
    }

    public void noInternetDialog() {

        AlertDialog.Builder aBuilder = null;
        // On Lollipop and later the dialog uses the Material alert theme; older devices get the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            aBuilder = new AlertDialog.Builder(
                    this, android.R.style.Theme_Material_Dialog_Alert);
        } else {

            aBuilder = new AlertDialog.Builder(this);

        }

        aBuilder.setMessage("Sorry No Internet Connection please try again later");
        // Both buttons only dismiss the dialog, so no retry happens.
        aBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        aBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });


        AlertDialog alert = aBuilder.create();
        alert.show();
    }

    /**
     * Builds and shows the exit dialog, sizing each section from the screen; online listings fill
     * the four promo slots when at least four are loaded.
     */
    public void exit() {
        customDialog = new Dialog(MainActivity.this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.exit_layout1);

        dwidth = getResources().getDisplayMetrics().widthPixels;
        dheight = getResources().getDisplayMetrics().heightPixels;
        // Dialog is 90% of the width and the height minus a twenty-fourth; at 1080x1920 that gives
        // 972x1840.
        dialogWidth = dwidth - (dwidth / 10);
        dialogHeight = dheight - (dheight / 24);
        loader = new ImageLoader(getApplicationContext());

        LinearLayout l5 = (LinearLayout) customDialog.findViewById(R.id.exitlinear);
        // Integer and float maths mixed; at a 1840 px dialog height this gives 1840/1.3, about
        // 1415 px.
        l5.getLayoutParams().height = (int) ((dialogHeight) / 1.3);
        LinearLayout l4 = (LinearLayout) customDialog.findViewById(R.id.linear442);
        l4.getLayoutParams().width = dialogWidth;
        // The division by 12 is integer division before scaling: 184 + (int)(153 * 4.5) = 184 +
        // 688 = 872 px at 1840 px.
        l4.getLayoutParams().height = (dialogHeight / 10) + (int) ((dialogHeight / 12) * 4.5);

        LinearLayout l1 = (LinearLayout) customDialog.findViewById(R.id.linear22);
        l1.getLayoutParams().width = dialogWidth;
        // 153 * 6 = 918 px at a dialog height of 1840.
        l1.getLayoutParams().height = (dialogHeight / 12) * 6;

        RelativeLayout relLay = (RelativeLayout) customDialog.findViewById(R.id.real12);
        relLay.getLayoutParams().width = dialogWidth;
        // 122 * 1.8 = 219 px at 1840 px; relLay2 below gets 122 * 1.5 = 183 px.
        relLay.getLayoutParams().height = (int) ((dialogHeight / 15) * 1.8);

        RelativeLayout relLay2 = (RelativeLayout) customDialog.findViewById(R.id.real22);
        relLay2.getLayoutParams().width = dialogWidth;
        relLay2.getLayoutParams().height = (int) ((dialogHeight / 15) * 1.5);

        View v2 = customDialog.findViewById(R.id.view2);
        v2.getLayoutParams().width = dialogWidth;
        v2.getLayoutParams().height = dialogHeight / 11;

        final ImageView firstImage = (ImageView) customDialog.findViewById(R.id.firstImage);
        firstImage.getLayoutParams().width = dialogWidth / 3 - 20;
        // Each promo image is a square a third of the dialog width less 20 px, for example 972/3 -
        // 20 = 304 px.
        firstImage.getLayoutParams().height = dialogWidth / 3 - 20;

        ImageView secondImage = (ImageView) customDialog.findViewById(R.id.secondImage);
        secondImage.getLayoutParams().width = dialogWidth / 3 - 20;
        secondImage.getLayoutParams().height = dialogWidth / 3 - 20;

        ImageView thirdImage = (ImageView) customDialog.findViewById(R.id.thirdImage);
        thirdImage.getLayoutParams().width = dialogWidth / 3 - 20;
        thirdImage.getLayoutParams().height = dialogWidth / 3 - 20;

        ImageView fourthImage = (ImageView) customDialog.findViewById(R.id.fourthImage);
        fourthImage.getLayoutParams().width = dialogWidth / 3 - 20;
        fourthImage.getLayoutParams().height = dialogWidth / 3 - 20;

        Button exitYes = (Button) customDialog.findViewById(R.id.exitImage);
        exitYes.getLayoutParams().width = dialogWidth / 4;
        // Buttons are a quarter of the dialog width by a sixth, 243x162 px at 972 px.
        exitYes.getLayoutParams().height = dialogWidth / 6;

        Button exitNo = (Button) customDialog.findViewById(R.id.cancelImage);
        exitNo.getLayoutParams().width = dialogWidth / 4;
        exitNo.getLayoutParams().height = dialogWidth / 6;


        // The pulse starts even when no listings are loaded, so empty slots still animate.
        firstImage.startAnimation(animation);
        secondImage.startAnimation(animation);
        thirdImage.startAnimation(animation);
        fourthImage.startAnimation(animation);

        TextView first = (TextView) customDialog.findViewById(R.id.firstText);
        TextView second = (TextView) customDialog.findViewById(R.id.secondText);
        TextView third = (TextView) customDialog.findViewById(R.id.thirdText);
        TextView fourth = (TextView) customDialog.findViewById(R.id.fourthText);

        // Labels and images are set only with at least four listings, since each slot reads a
        // fixed index 0 to 3.
        if (appsList1 != null && appsList1.size() >= 4) {
            first.setText(appsList1.get(0).getAppName());
            second.setText(appsList1.get(1).getAppName());
            third.setText(appsList1.get(2).getAppName());
            fourth.setText(appsList1.get(3).getAppName());
        }


        if (appsList1 != null && appsList1.size() >= 4) {

            loader.DisplayImage(appsList1.get(0).getImgUrl().toString(), firstImage);
            loader.DisplayImage(appsList1.get(1).getImgUrl().toString(), secondImage);
            loader.DisplayImage(appsList1.get(2).getImgUrl().toString(), thirdImage);
            loader.DisplayImage(appsList1.get(3).getImgUrl().toString(), fourthImage);

            firstImage.startAnimation(animation);
            secondImage.startAnimation(animation);
            thirdImage.startAnimation(animation);
            fourthImage.startAnimation(animation);
        }

        // Click handlers are attached only when online at the last check and with four listings;
        // each handler checks the list size again before opening its app's URL.
        if (isInternetPresent && appsList1 != null && appsList1.size() >= 4) {
            firstImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appsList1 != null && appsList1.size() >= 1)
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(appsList1.get(0).getAppUrl())));

                }
            });
            secondImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appsList1 != null && appsList1.size() >= 2)
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(appsList1.get(1).getAppUrl())));
                }
            });
            thirdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appsList1 != null && appsList1.size() >= 3)
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(appsList1.get(2).getAppUrl())));
                }
            });
            fourthImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appsList1 != null && appsList1.size() >= 4)
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(appsList1.get(3).getAppUrl())));
                }
            });
        }

        // Cancel just closes the dialog and leaves the activity running.
        exitNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                customDialog.dismiss();
            }
        });

        exitYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Dismisses before finish so the dialog is not left attached to a finishing
                // activity.
                customDialog.dismiss();
                finish();
            }
        });

        // Not cancelable, so back press and outside taps do nothing; only the two buttons close
        // the dialog.
        customDialog.setCancelable(false);
        customDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Uses the stored connectivity flag: online shows the promo exit dialog, offline closes at
        // once.
        if (isInternetPresent) {
            exit();
        } else {
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The more item opens a publisher search in the store, and action_like opens this app's
        // own store page; both show the no-internet dialog when the stored flag is false.
        if (id == R.id.more) {

            if (isInternetPresent) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
                startActivity(intent);
            } else {
                noInternetDialog();
            }
            // True tells the framework the item was handled here.
            return true;
        } else if (id == R.id.action_like) {
            if (isInternetPresent) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + getPackageName())));
            } else {
                noInternetDialog();
            }
            return true;

        }
        // Unmatched items, including the drawer toggle's home button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    //********************************************************************Show Ad Method******************************************

    private void displayAd() {
        try {
            // Builds the banner in code and adds it to the banner FrameLayout; any exception
            // during setup is caught and the screen simply has no ad.
            AdView madView = new AdView(this);

            madView.setAdSize(AdSize.BANNER);
            madView.setAdUnitId(getResources().getString(R.string.Banner_Ad_id));
            FrameLayout layout =
                    (FrameLayout) findViewById(R.id.banner);
            layout.addView(madView);
            madView.loadAd(new AdRequest.Builder().build());
            Log.e("adview", madView.getAdUnitId());
        } catch (Exception e) {
        }}

    /**
     * Fetches two XML listings off the main thread, then copies the shared MoreAppsActivity list
     * into appsList1 on the main thread.
     */
    public class LoadExitApps extends AsyncTask<String, Void, Boolean> {
        protected Boolean doInBackground(String... urls) {

            // Any failure in either parse stops both and returns false; the second parse runs only
            // if the first one succeeds.
            try {
                new XmlDataParser1().parseXmlData("https://apps.example/pf2.xml");
                new NewApps_Parser().parseXmlData("https://apps.example/newapps.xml");
            } catch (Exception e1) {
                return false;
            }
            return true;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The Boolean result is not read; the copy happens only when
            // MoreAppsActivity.appsList1 holds at least four entries, the most the exit dialog
            // shows.
            if (MoreAppsActivity.appsList1 != null && MoreAppsActivity.appsList1.size() >= 4) {
                appsList1.addAll(MoreAppsActivity.appsList1);
            }
        }
    }
}
