/*
 * Shows one app's details for an id passed in the intent. onCreate reads the soft and money
 * extras, sizes the screenshot strip to the screen, and requests the info endpoint with a load
 * callback and an error callback. showDetails copies the string fields and price into the views
 * and builds a single-row screenshot grid, so those fields must be filled first; they start empty.
 * addFavorite shows a loading dialog and sends a tagged favourite request. onDestroy cancels
 * tagged requests and recycles the screenshot bitmaps.
 */
package com.lc.fortunecat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.adapter.ImageGridAdapter;
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.suoping.LockService;
import com.lc.fortunecat.widget.LoadingDialog;
import com.testin.agent.TestinAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 应用详情界面
 *
 */
public class AppDetailsActivity extends Activity
{
	private LinearLayout backLayout;
	private ImageView backIcon;
	double price;
	private ImageView rightIcon;
	private TextView titleText;
	private com.android.volley.RequestQueue requestQueue;
	GridView imageGrid;
	ImageGridAdapter imageAdapter;
	int softId;
	private HorizontalScrollView imageScroll;
	private Button downloadButton;
	private Button favoriteButton;
	Context context = this;
	TextView nameText;
	TextView versionText;
	TextView descText;
	TextView priceText;
	TextView authorText;
	TextView dateText;
	TextView downloadText;
	LoadingDialog loadingDialog;
	String label = "";
	/**
	 * Starts true.
	 */
	boolean loaded = true;
	/**
	 * Empty defaults, so showDetails never reads null from these fields.
	 */
	String desc = "", name = "", version = "", downloadUrl = "", category = "",
			developer = "", fileSize = "", imageList = "";
	String[] imagePaths;
	List imageUrls=new ArrayList();
	
	Handler handler=new Handler();
	/**
	 * Two separate runnables share the one handler, and each is constructed with this activity.
	 */
	Runnable loadRunnable=new AppDetailsRefreshTask(this);
	Runnable downloadRunnable=new AppDetailsDownloadStartTask(this);
	
	private final String TAG="AppDetailsActivity";
	double money;
	int screenWidth;

	/**
	 * Shows the loaded details and sizes the screenshot grid to one column per image.
	 */
	void showDetails()
	{
		nameText.setText(name);
		versionText.setText(version);
		descText.setText(desc);
		authorText.setText(developer);
		downloadText.setText(fileSize);
		dateText.setText(category);
		priceText.setText("￥" + AppHelper.formatMoney(price));
		// imageList is a comma-separated list of relative paths, each joined to the host below; an
		// empty imageList still splits into one empty entry, giving one column.
		imagePaths = imageList.split(",");
		imageUrls.clear();
		for (int i = 0; i < imagePaths.length; i++)
		{
			imageUrls.add("http://server.example/" + imagePaths[i]);
		}
		imageAdapter = new ImageGridAdapter(context, imageUrls);
		imageGrid.setAdapter(imageAdapter);
		int size = imageUrls.size();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each column is half the screen wide, so the grid is wider than the screen and scrolls
		// inside the HorizontalScrollView. With a 1080-pixel screen and 3 images, columns are 540,
		// the grid is 1620 wide, and its height is 1080 * 4 / 5 = 864.
		int gridWidth = screenWidth / 2 * size;
		int columnWidth = screenWidth / 2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, screenWidth * 4 / 5);
		imageGrid.setLayoutParams(params);
		imageGrid.setColumnWidth(columnWidth);
		imageGrid.setHorizontalSpacing(0);
		imageGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// One column per image keeps every screenshot in a single row.
		imageGrid.setNumColumns(size);
	}

	/**
	 * Requests adding softId as a favourite of type soft for the current uid. The dialog can be
	 * dismissed with back but not by touching outside it, and the request carries TAG so onDestroy
	 * cancels it.
	 */
	void addFavorite()
	{
		String url = "http://server.example/interface/json_addfavorite.php?uid=" + MyApplication.uid
				+ "&aid=" + softId + "&type=soft";
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		com.android.volley.toolbox.StringRequest textRequest = new com.android.volley.toolbox.StringRequest(url, new AppDetailsCollectCallback(this),
				new AppDetailsCollectErrorCallback(this));
		textRequest.setTag(TAG);
		requestQueue.add(textRequest);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_details);
		// This class extends Activity rather than ManagerActivity, and it registers with
		// LockService itself.
		LockService.registerActivity(this);
		
		Intent intent=getIntent();
		// softId and money fall back to 0 when the extras are absent.
		softId=intent.getIntExtra("soft", 0);
		money=intent.getDoubleExtra("money", 0d);
		
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		backLayout = (LinearLayout) findViewById(R.id.left_layout);
		backIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		titleText = (TextView) findViewById(R.id.main_title);
		
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.top_back);
		rightIcon.setVisibility(View.GONE);
		rightIcon.setImageResource(R.drawable.top_share);
		titleText.setText("应用详情");
		
		downloadButton=(Button)findViewById(R.id.download_button);
		favoriteButton=(Button)findViewById(R.id.collect_button);
		imageGrid=(GridView)findViewById(R.id.gallery);
		imageScroll=(HorizontalScrollView)findViewById(R.id.view_screenshot);
		
		nameText=(TextView)findViewById(R.id.name_text);
		versionText=(TextView)findViewById(R.id.version_text);
		descText=(TextView)findViewById(R.id.desc_text);
		priceText=(TextView)findViewById(R.id.price_text);
		authorText=(TextView)findViewById(R.id.author_text);
		dateText=(TextView)findViewById(R.id.year_text);
		downloadText=(TextView)findViewById(R.id.download_text);
		
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth=dm.widthPixels;
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)imageScroll.getLayoutParams();
        params.width=screenWidth;
        // Full screen width and 4/5 as tall, the same height that showDetails gives the grid
        // inside it.
        params.height=screenWidth*4/5;
        imageScroll.setLayoutParams(params);
        
        String url="http://server.example/interface/json_info.php?aid="+softId+"&type=soft";
		
		com.android.volley.toolbox.StringRequest textRequest = new com.android.volley.toolbox.StringRequest(url,new AppDetailsLoadCallback(this),new AppDetailsNetworkErrorCallback(this));
		textRequest.setTag(TAG);
		requestQueue.add(textRequest); 
		
		backLayout.setOnClickListener(new AppDetailsCloseListener(this));
		downloadButton.setOnClickListener(new AppDetailsDownloadClickListener(this));
		favoriteButton.setOnClickListener(new AppDetailsCollectClickListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		requestQueue.cancelAll(TAG);
		// Each grid child is cast to a LinearLayout whose first child is the ImageView; that
		// drawable's bitmap is recycled to free its memory at once.
		for (int i = 0; i < imageGrid.getChildCount(); i++)
		{
			LinearLayout linerlayout = (LinearLayout) imageGrid.getChildAt(i);
			ImageView iamgeview = (ImageView) linerlayout.getChildAt(0);
			BitmapDrawable drawable = (BitmapDrawable) iamgeview.getDrawable();
			// Cleared before recycling so the view no longer draws the recycled bitmap.
			iamgeview.setImageBitmap(null);
			if (drawable != null)
			{
				drawable.setCallback(null);
				drawable.getBitmap().recycle();
			}
		}
		// Requests a collection after the bitmaps have been released.
		System.gc();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Testin tracking starts here and is stopped in onStop.
		TestinAgent.onStart(this);
		com.b.a.g.b(this);  
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		TestinAgent.onStop(this);
		com.b.a.g.a(this);
	}


}
