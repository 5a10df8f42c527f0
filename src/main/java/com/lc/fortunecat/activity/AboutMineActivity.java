/*
 * Shows an about page. onCreate sets up the shared title bar with the back arrow shown and the
 * right icon hidden, and sizes the banner to the screen. It then sends one tagged text request
 * whose success and error cases go to separate callback objects, each given this activity. Fields
 * such as info, handler and runnable are package-private, so those helper classes in the same
 * package can reach them. onDestroy cancels everything queued under TAG.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.util.ManagerActivity;

public class AboutMineActivity extends ManagerActivity
{
	private LinearLayout backLayout;
	private ImageView backIcon;
	private ImageView rightIcon;
	private TextView titleText;
	private com.android.volley.RequestQueue requestQueue;
	Context context = this;
	TextView contentText;
	private LinearLayout bannerLayout;
	/**
	 * Tag shared by every request of this screen, so onDestroy can cancel them as one group.
	 */
	private final String TAG="AboutMineActivity";

	String info="";
	Handler handler=new Handler();
	Runnable runnable = new AboutMineTextSetter(this);
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_mine);
			
		// Each instance builds its own Volley queue, and onDestroy cancels its requests by tag.
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		backLayout = (LinearLayout) findViewById(R.id.left_layout);
		backIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		titleText = (TextView) findViewById(R.id.main_title);
		
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.top_back);
		rightIcon.setVisibility(View.GONE);
		titleText.setText("关于我们");
		contentText=(TextView)findViewById(R.id.content);
		bannerLayout=(LinearLayout)findViewById(R.id.banner_layout);
		
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width=dm.widthPixels;
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)bannerLayout.getLayoutParams();
        params.width=width;
        // Keeps the banner at a 5:3 width-to-height ratio; on a 1080-pixel-wide screen this gives
        // 1080 / 5 * 3 = 648 pixels high.
        params.height=(int)((float)width / 5.0f  * 3.0f);
        bannerLayout.setLayoutParams(params);
		
		String url="http://server.example/interface/json_danye.php?id=1";
		com.android.volley.toolbox.StringRequest textRequest = new com.android.volley.toolbox.StringRequest(url,new AboutMineContentCallback(this),new AboutMineErrorCallback(this));
		textRequest.setTag(TAG);
		requestQueue.add(textRequest); 
		
		backLayout.setOnClickListener(new AboutMineFinishListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelled Volley requests deliver no response, so the callbacks never update views of a
		// finished activity.
		requestQueue.cancelAll(TAG);
	}

}
