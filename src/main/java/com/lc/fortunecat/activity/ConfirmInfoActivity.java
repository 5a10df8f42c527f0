/*
 * Shows the details of one exchange order. It takes the exchange id from the "exid" extra, sizes
 * the product image to the screen width at a 5:3 ratio, and requests the exchange endpoint for
 * that id. The callbacks and the refresh runnable are built with this; they fill the
 * package-visible text views and data fields, and they share handler and loadTask. onDestroy
 * cancels the tagged requests and frees the image bitmap.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lc.fortunecat.R;
import com.lc.fortunecat.util.ManagerActivity;

public class ConfirmInfoActivity extends ManagerActivity {
	Context context = ConfirmInfoActivity.this;
	private final String tag = "ConfirmInfoActivity";
	
	//用于从网络获取数据
	int exchangeId = 0;
	
	//需要的数据
	String orderNo = "";
	String receiver = "";
	String phone = "";
	String remark = "";
	int quantity = 0;		//数量
	int postMode = 0;
	double totalPrice = 0.0;
	
	//页面控件	
	private LinearLayout titleBar;
	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleText;
	
	ImageView productImage;
	TextView nameText;
	TextView priceText;
	TextView statusText;
	TextView timeText;
	TextView addressText;
	private TextView confirmButton;
	
	//其他
	private RequestQueue requestQueue;
	/**
	 * Package-visible flag the callbacks can set once data has arrived; it starts false.
	 */
	boolean loaded = false;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_product);
		
		//从Bundle中取出数据
		Intent intent = getIntent();
		exchangeId = intent.getIntExtra("exid", 0);
		
		requestQueue = Volley.newRequestQueue(context);
		//初始化页面控件
		titleBar = (LinearLayout)findViewById(R.id.title_bar_linearlayout);
		
		backButton = (ImageView)findViewById(R.id.title_bar_back);
		rightButton = (ImageView)findViewById(R.id.title_bar_right);
		titleText = (TextView)findViewById(R.id.title_bar_text);
		
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.cancel_button);
		rightButton.setVisibility(View.GONE);
		titleText.setText("订单详情");
		
		productImage = (ImageView)findViewById(R.id.confirm_image);
		DisplayMetrics stat = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(stat);
		int screenWidth = stat.widthPixels;
		// The cast assumes the image sits in a LinearLayout; any other parent would throw a
		// ClassCastException.
		LayoutParams lp = (LayoutParams) productImage.getLayoutParams();
		lp.width = screenWidth;
		// Integer arithmetic multiplies first: a 1080 px screen gives 1080*3 = 3240, and 3240/5 =
		// 648 px of height.
		lp.height = screenWidth*3/5;
		productImage.setLayoutParams(lp);
		
		nameText = (TextView)findViewById(R.id.confirm_name);
		priceText = (TextView)findViewById(R.id.confirm_price);
		statusText = (TextView)findViewById(R.id.confirm_status);
		timeText = (TextView)findViewById(R.id.confirm_time);
		addressText = (TextView)findViewById(R.id.confirm_address);
		confirmButton = (TextView)findViewById(R.id.confirm_button);
		
		String url = "http://api.backend.example/interface/json_exchange.php?exid="+exchangeId;
		// The reply is handled by ProductInfoCallback and a failure by ProductInfoErrorCallback,
		// both given this activity.
		StringRequest request = new StringRequest(url, new ProductInfoCallback(this), new ProductInfoErrorCallback(this));
		request.setTag("ConfirmInfoActivity");
		requestQueue.add(request);
		
		titleBar.setOnClickListener(new ProductInfoCloseClickListener(this));
		confirmButton.setOnClickListener(new ProductBuyClickListener(this));
		
	}

	/**
	 * Made on the main thread during construction, so loadTask runs on the UI thread when posted.
	 */
	Handler handler = new Handler();
	Runnable loadTask = new ProductInfoRefreshRunnable(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.cancelAll("ConfirmInfoActivity");
		// The drawable is fetched before the image is cleared, so the view stops referencing the
		// bitmap before it is recycled; the cast assumes a BitmapDrawable, and a null passes it.
		BitmapDrawable drawable = (BitmapDrawable)productImage.getDrawable();	
		productImage.setImageBitmap(null);
		if (drawable != null) {
			drawable.setCallback(null);
			// Frees the pixel memory at once; the bitmap must not be drawn after this.
			drawable.getBitmap().recycle();
			System.gc();
		}
	}
}
