/*
 * Hosts the two-tab main screen (a Frames page and an Albums page in a ViewPager) and an exit
 * dialog that promotes four other apps. onCreate checks connectivity once. When online, initViews
 * starts LoadExitApps in the background, which fills the static appsList1 that exit() later reads
 * for names, icons and links. The tab strip is built by setupViewPager, then setupWithViewPager,
 * then setupTabIcons, in that order, because custom tab views can only be attached to tabs that
 * already exist. The back key shows the exit dialog when online and finishes directly otherwise,
 * and Flurry sessions follow onStart and onStop.
 */
package com.midevex.hoardingshipphotoframes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevex.hoardingshipphotoframes.app.App;
import com.midevex.hoardingshipphotoframes.app.ConnectionDetector;
import com.midevex.hoardingshipphotoframes.app.ImageLoader;
import com.midevex.hoardingshipphotoframes.app.MoreAppsActivity;
import com.midevex.hoardingshipphotoframes.app.XmlDataParser1;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MainActivity_9 extends  AppCompatActivity{

	RelativeLayout photoframelayout,mainTabLayout;
	/**
	 * Shared by every instance and null until an online start creates it. It is only filled when
	 * the background load yields at least four apps, so readers must check both null and size.
	 */
	public static ArrayList<App> appsList1;
	Context context;
	/**
	 * Sampled once in onCreate and never refreshed, so the menu actions, back handling and the
	 * exit dialog all act on connectivity as it was at launch.
	 */
	boolean isInternetPresent = false;
	ConnectionDetector cd;
	private ProgressDialog progressDialog;
	ImageLoader loader;
	/**
	 * Screen size in pixels, set in initViews and set again in exit(); half the width sizes each
	 * tab.
	 */
	public static int dwidth,dheight;
	ViewPager viewPager;
	Toolbar topToolBar;
	private InterstitialAd interstitialAd_entry;
	private Dialog customDialog; 
	private ImageView rate, more;
	private TabLayout tabLayout;
	ImageView img1,circleview;
	TextView tv1;
	Typeface appTypeFace;
	View v;
	/**
	 * Tab labels, matched by index to tabIcons and to the pages added in setupViewPager. All three
	 * must have the same length, since setupTabIcons calls getTabAt for every icon.
	 */
	public String[] name={
			"Frame",
			"Album"};
	private int[] tabIcons = {

			R.drawable.photoframes_icon,
			R.drawable.albums_icon

	};


	
	String countimag="SelectImage";
	int selectimagecount ;
	public  static  boolean load = false;
	
	
	Timer timer;
  	TimerTask timerTask;
	final Handler handler2 = new Handler();
	int count=0;
	/**
	 * Pulse animation shared by the exit dialog icons. It is configured in onCreate, so exit()
	 * depends on onCreate having run first.
	 */
	public static Animation animation;
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cd = new ConnectionDetector(this);
		isInternetPresent = cd.isConnectingToInternet();
		// initViews runs after the connectivity check because it reads isInternetPresent to decide
		// whether to fetch the exit-dialog app list.
		initViews();
		// Scales between 100% and 90% around the view's centre, 300 ms each way, repeating forever
		// in reverse, so the icons appear to pulse.
		animation=new ScaleAnimation(1f, 0.9f, 1f,0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
	}
	
	
	
	public void initViews() {
		setContentView(R.layout.activity_main9);

		if (isInternetPresent) {
			// A fresh list is created before the task starts, so onPostExecute always has a
			// non-null target for addAll; any list left from an earlier instance is dropped.
			appsList1 = new ArrayList<App>() ;
			new LoadExitApps().execute("");
		}	

		context = this;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		dwidth = displayMetrics.widthPixels;
		dheight = displayMetrics.heightPixels;

		topToolBar = (Toolbar)findViewById(R.id.toolbar1);

		SpannableStringBuilder SS = new SpannableStringBuilder(getString(R.string.app_name));
		// Applies the typeface span held by EditingActivity to the whole app name before the name
		// becomes the toolbar title.
		SS.setSpan (EditingActivity.App_Typeface, 0, SS.length (), 0);
		topToolBar.setTitle(SS);
		topToolBar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(topToolBar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Setup the viewPager
		viewPager = (ViewPager) findViewById(R.id.pager1);
		tabLayout = (TabLayout) findViewById(R.id.tabs1);
		setupViewPager(viewPager);
		tabLayout.setupWithViewPager(viewPager);
		setupTabIcons();

	}

	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());	        
		adapter.addFragment(new Frames(), "ONE");
		adapter.addFragment(new Albums(), "TWO");
		viewPager.setAdapter(adapter);
	}



	public void setupTabIcons() {
		// The font is loaded from assets once per call and shared by every tab label.
		appTypeFace = Typeface.createFromAsset(getAssets(), "font/AvenirLTStdRoman.otf");

		for(int i =0; i < tabIcons.length; i++){
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			v = inflater.inflate(R.layout.tab_layout, null);
			mainTabLayout = (RelativeLayout)v.findViewById(R.id.mainTabLayout);
			ViewGroup.LayoutParams params=mainTabLayout.getLayoutParams();
			// Each tab's root is forced to half the screen width, so the two tabs together span
			// it; a 1080 px screen gives 540 px per tab.
			params.width = dwidth/2;

			img1 = (ImageView)v.findViewById(R.id.tabimage);
			tv1 = (TextView)v.findViewById(R.id.tabtext);
			tv1.setTypeface(appTypeFace);
			tv1.setText(name[i]);
			
			img1.setImageResource(tabIcons[i]);
			// Replaces the tab's default look with the inflated icon-and-label view.
			tabLayout.getTabAt(i).setCustomView(v);

		}

	}


	/**
	 * Shown by the menu actions when offline. Both buttons only dismiss it, so nothing is retried.
	 */
	public void noInternetDialog() {
		AlertDialog.Builder builder;

		// On Lollipop and later the Material alert theme is requested explicitly; older versions
		// use the default dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(this);
		}

		builder.setMessage("Sorry No Internet Connection please try again later");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private int dialogWidth;
	private int dialogHeight;

	/**
	 * Builds and shows the exit dialog, sizing every part from the screen so it scales with the
	 * device. It then fills four app slots from appsList1 when at least four entries have loaded.
	 * With fewer entries the slots keep their layout defaults and do nothing on tap, and only the
	 * Exit button finishes the activity.
	 */
	public void exit() {
		customDialog = new Dialog(this);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(R.layout.exit_layout1);

		dwidth = getResources().getDisplayMetrics().widthPixels;
		dheight = getResources().getDisplayMetrics().heightPixels;
		// The dialog area is the screen minus a tenth of its width and a twenty-fourth of its
		// height; a 1080x1920 screen gives 972x1840.
		dialogWidth = dwidth - (dwidth/10);
		dialogHeight = dheight - (dheight/24);

		loader = new ImageLoader(getApplicationContext());

		LinearLayout linear = (LinearLayout) customDialog.findViewById(R.id.exitlinear);
		// With a dialog height of 1840 this becomes 1840/1.3, truncated to 1415.
		linear.getLayoutParams().height = (int) (dialogHeight/1.3);

		LinearLayout linear44 = (LinearLayout)customDialog.findViewById(R.id.linear442);
		linear44.getLayoutParams().width = dialogWidth;
		// Integer division happens before the multiply: for 1840, 184 + 153*4.5 = 872.5, which is
		// stored as 872.
		linear44.getLayoutParams().height = (int) ((dialogHeight/10) + ((dialogHeight/12)*4.5));

		LinearLayout linear22 = (LinearLayout)customDialog.findViewById(R.id.linear22);
		linear22.getLayoutParams().width = dialogWidth;
		linear22.getLayoutParams().height = (dialogHeight/12) * 6 ;

		RelativeLayout real12 = (RelativeLayout)customDialog.findViewById(R.id.real12);
		real12.getLayoutParams().width = dialogWidth;
		// For 1840, 1840/15 = 122, and 122 times 1.8 is 219.6, truncated to 219; the next block
		// gives 183 the same way.
		real12.getLayoutParams().height = (int) ((dialogHeight/15) *1.8);

		RelativeLayout real22 = (RelativeLayout)customDialog.findViewById(R.id.real22);
		real22.getLayoutParams().width = dialogWidth;
		real22.getLayoutParams().height = (int) ((dialogHeight/15) * 1.5);

		View view = customDialog.findViewById(R.id.view2);
		view.getLayoutParams().width = dialogWidth;
		view.getLayoutParams().height = dialogHeight/11;

		ImageView imgFirst = (ImageView) customDialog.findViewById(R.id.firstImage);
		// Each app icon is a square a third of the dialog width less 20 px, so three fit across a
		// row; for 972 that is 304 px.
		imgFirst.getLayoutParams().width = dialogWidth /3 - 20;
		imgFirst.getLayoutParams().height = dialogWidth/3 - 20;

		ImageView imgSecond = (ImageView) customDialog.findViewById(R.id.secondImage);
		imgSecond.getLayoutParams().width = dialogWidth /3 - 20;
		imgSecond.getLayoutParams().height = dialogWidth /3 - 20;

		ImageView imgThird = (ImageView) customDialog.findViewById(R.id.thirdImage);
		imgThird.getLayoutParams().width = dialogWidth /3 - 20;
		imgThird.getLayoutParams().height = dialogWidth /3 - 20;

		ImageView imgFourth = (ImageView) customDialog.findViewById(R.id.fourthImage);
		imgFourth.getLayoutParams().width = dialogWidth / 3 - 20;
		imgFourth.getLayoutParams().height = dialogWidth / 3 - 20;

		Button btnExit = (Button)customDialog.findViewById(R.id.exitImage);
		// Exit and Cancel share one size, a quarter of the dialog width wide and a sixth of it
		// tall, which is 243x162 for 972.
		btnExit.getLayoutParams().width = dialogWidth/4;
		btnExit.getLayoutParams().height = dialogWidth/6;

		Button btnCancel = (Button)customDialog.findViewById(R.id.cancelImage);
		btnCancel.getLayoutParams().width = dialogWidth/4;
		btnCancel.getLayoutParams().height = dialogWidth/6;

		// All four icons share one animation object, so they pulse in step; the same calls repeat
		// below once the images are set.
		imgFirst.startAnimation(animation);
		imgSecond.startAnimation(animation);
		imgThird.startAnimation(animation);
		imgFourth.startAnimation(animation);

		TextView txtFirst = (TextView) customDialog.findViewById(R.id.firstText);
		TextView txtSecond = (TextView) customDialog.findViewById(R.id.secondText);
		TextView txtThird = (TextView) customDialog.findViewById(R.id.thirdText);
		TextView txtFourth = (TextView) customDialog.findViewById(R.id.fourthText);

		// Only the first four entries are used. An empty or null list, as when loading failed or
		// is still running, leaves the slots unlabelled.
		if (appsList1 != null && appsList1.size() >= 4) {
			txtFirst.setText(appsList1.get(0).getAppName());
			txtSecond.setText(appsList1.get(1).getAppName());
			txtThird.setText(appsList1.get(2).getAppName());
			txtFourth.setText(appsList1.get(3).getAppName());
		}

		if (appsList1 != null && appsList1.size() >= 4) {
			// DisplayImage is given each entry's image URL together with the slot that should show
			// it.
			loader.DisplayImage(appsList1.get(0).getImgUrl().toString(), imgFirst);
			loader.DisplayImage(appsList1.get(1).getImgUrl().toString(), imgSecond);
			loader.DisplayImage(appsList1.get(2).getImgUrl().toString(), imgThird);
			loader.DisplayImage(appsList1.get(3).getImgUrl().toString(), imgFourth);

			imgFirst.startAnimation(animation);
			imgSecond.startAnimation(animation);
			imgThird.startAnimation(animation);
			imgFourth.startAnimation(animation);
		}

		// Tap links are attached only when online and when all four entries exist. Each handler
		// checks the list again because it is static and is read at tap time.
		if (isInternetPresent) {
			if (appsList1 != null && appsList1.size() >= 4) {
				imgFirst.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (appsList1 != null && appsList1.size() >= 1) {
							// Hands the entry's URL to whichever app handles ACTION_VIEW for it.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appsList1.get(0).getAppUrl())));
						}
					}
				});

				imgSecond.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (appsList1 != null && appsList1.size() >= 2) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appsList1.get(1).getAppUrl())));
						}
					}
				});

				imgThird.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (appsList1 != null && appsList1.size() >= 3) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appsList1.get(2).getAppUrl())));
						}
					}
				});

				imgFourth.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (appsList1 != null && appsList1.size() >= 4) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appsList1.get(3).getAppUrl())));
						}
					}
				});
			}
		}

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});

		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				// Dismissing before finish keeps the dialog from outliving its activity's window.
				finish();
			}
		});

		// The dialog is not cancelable, so back or an outside touch can't close it; the Cancel and
		// Exit buttons are the only ways out.
		customDialog.setCancelable(false);
		customDialog.show();
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Both menu actions open a store URI only when the app was online at launch and show
		// noInternetDialog otherwise; either way the item counts as handled.
		if (id == R.id.more) {
			if(isInternetPresent){
				Intent moreIntent = new Intent(Intent.ACTION_VIEW);
				moreIntent.setData(Uri.parse("market://search?q=pub:Sample+Studio"));
				startActivity(moreIntent);
			}else {

				noInternetDialog();
			}
			return true;
		}
		if (id == R.id.action_like) {
			if(isInternetPresent){
				// Points the store at this app's own package id.
				Intent rateIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + getPackageName()));
				startActivity(rateIntent);}
			else{
				noInternetDialog();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {

		// Offline there is no app list to show, so back closes the activity at once.
		if (isInternetPresent) {
			exit();
		}
		else {
			finish();
		}

	}

	
	
	@Override
	protected void onStart() {
		super.onStart();
		// The Flurry session opens in onStart and closes in onStop, so it spans the time the
		// activity is visible.
		FlurryAgent.onStartSession(this, getString(R.string.Flurry_id));
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	
	/**
	 * Serves fragments in the order they were added, keeping their titles in a parallel list.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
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
	 * Runs the XML parse off the main thread, then copies the results into appsList1 on the main
	 * thread.
	 */
	public class LoadExitApps extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... strings) {
			try {
				XmlDataParser1 parser = new XmlDataParser1();
				parser.parseXmlData("http://frames.example/pf2.xml");
			} catch (Exception e) {
				// Any failure ends the load with false. onPostExecute ignores this result and
				// checks only the list it reads.
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			// The copy happens only when MoreAppsActivity.appsList1 holds at least four apps,
			// which is what exit() needs; otherwise appsList1 stays empty.
			if (MoreAppsActivity.appsList1 != null && MoreAppsActivity.appsList1.size() >= 4) {
				appsList1.addAll(MoreAppsActivity.appsList1);
			}

		}
	}
	
}
