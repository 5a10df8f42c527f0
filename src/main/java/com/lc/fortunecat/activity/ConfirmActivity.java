/*
 * Shows an order-confirmation screen for one exchange item and submits the order. onCreate reads
 * the item id, unit price, stock and post mode from the launching Intent, shows the unit price and
 * an opening total of one unit, and asks the balance endpoint about the global uid. Every request
 * goes through this activity's own Volley queue under the tag "ConfirmActivity", so onDestroy can
 * cancel whatever is still pending. Submission is a static helper that takes the activity. The
 * click listeners and runnables are built with this, and they share the package-visible fields
 * (quantity, chargeTel, loadingDialog, requestQueue, handler).
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lc.fortunecat.R;
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ManagerActivity;
import com.lc.fortunecat.widget.LoadingDialog;

public class ConfirmActivity extends ManagerActivity{
	Context context = ConfirmActivity.this;
	private final String tag = "ConfirmActivity";
	//订单基本信息
	int exchangeId;
	double price = 0;			//单价
	
	//页面控件
	private LinearLayout titleBar;
	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleText;
	
	private TextView priceText;
	TextView quantityText;
	EditText phoneEditText;
	private Button submitButton;
	
	//其他
	LoadingDialog loadingDialog;
	RequestQueue requestQueue;
	//商品数量和价格
	int quantity = 1;		//默认购买1件
	boolean submitting = false;
	
	TextView totalPriceText;
	TextView balanceText;
	String uid;
	String phone;
	String remark;
	int stock;
	int postMode;
	String address;
	String chargeTel;
	/**
	 * Stays 0 until onCreate sets it to the unit price, which matches the default quantity of 1.
	 */
	double totalPrice = 0;
	double discount;
	int payType;
	
	//提交兑换订单
	static void submitOrder(ConfirmActivity activity) {
		// The query is built by plain concatenation from MyApplication.uid, exchangeId, quantity
		// and chargeTel, so chargeTel should be set first: a null value would be sent as the text
		// "null".
		String url = "http://api.backend.example/interface/json_addexorder.php?uid="+MyApplication.uid+"&exid="
				+activity.exchangeId+"&exnum="+activity.quantity+"&chargetel="+activity.chargeTel;
		// A new dialog is made for each submission and replaces the field, so later code reaches
		// only the latest one.
		activity.loadingDialog = new LoadingDialog(activity.context);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		// The back key can dismiss the dialog, but a touch outside it cannot.
		activity.loadingDialog.setCancelable(true);
		activity.loadingDialog.show();
		StringRequest request = new StringRequest(url, new ConfirmPurchaseCallback(activity), new ConfirmNetworkErrorCallback(activity));
		request.setTag("ConfirmActivity");
		// Needs the queue created in onCreate; calling this before onCreate would throw a
		// NullPointerException.
		activity.requestQueue.add(request);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order);
		
		//从Bundle中取出数据
		Intent intent = getIntent();
		// Each missing extra falls back to 0, so a missing "id" submits exchange id 0.
		exchangeId = intent.getIntExtra("id", 0);
		price = intent.getDoubleExtra("price", 0);
		stock = intent.getIntExtra("kucunstr", 0);
		postMode = intent.getIntExtra("postmode", 0);
		
		// Must come before the balance request below and before any submission, because both queue
		// on this field.
		requestQueue = Volley.newRequestQueue(context);
		//初始化页面控件
		titleBar = (LinearLayout)findViewById(R.id.title_bar_linearlayout);
		
		backButton = (ImageView)findViewById(R.id.title_bar_back);
		rightButton = (ImageView)findViewById(R.id.title_bar_right);
		titleText = (TextView)findViewById(R.id.title_bar_text);
		
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.cancel_button);
		rightButton.setVisibility(View.GONE);
		titleText.setText("订单操作");
		
		priceText = (TextView)findViewById(R.id.confirm_price_text);
		totalPriceText = (TextView)findViewById(R.id.confirm_total_price_text);
		balanceText = (TextView)findViewById(R.id.confirm_balance_text);
		quantityText = (TextView)findViewById(R.id.confirm_quantity_text);
		phoneEditText = (EditText)findViewById(R.id.confirm_phone_edittext);
		submitButton = (Button)findViewById(R.id.confirm_submitbutton);
		
		// With focus off, a tap on the phone field reaches ConfirmQuantityClickListener instead of
		// opening the keyboard.
		phoneEditText.setFocusable(false);
		totalPrice = price;
		priceText.setText(AppHelper.formatPrice(price)+"元");
		totalPriceText.setText(AppHelper.formatPrice(totalPrice)+"元");
		String url = "http://api.backend.example/interface/json_yue.php?uid="+MyApplication.uid;
		StringRequest request = new StringRequest(url, new ConfirmBalanceCallback(this), new ConfirmBalanceErrorCallback(this));
		request.setTag("ConfirmActivity");
		requestQueue.add(request);
		
		titleBar.setOnClickListener(new ConfirmCancelClickListener(this));
		submitButton.setOnClickListener(new ConfirmBuyClickListener(this));
		
		phoneEditText.setOnClickListener(new ConfirmQuantityClickListener(this));
		
	}

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted here run
	 * on the UI thread; each runnable is built from this during field initialisation.
	 */
	Handler handler = new Handler();
	Runnable showBalanceTask = new ConfirmCountdownTask(this);
	Runnable submitOrderTask = new ConfirmUpdateRunnable(this);
	Runnable refreshTotalTask = new ConfirmRefreshViewRunnable(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same tag as both requests, so a reply that arrives after the screen closes is
		// dropped.
		requestQueue.cancelAll("ConfirmActivity");
	}

	@Override
	
	//点击空白处自动收起软件盘 
	public boolean onTouchEvent(MotionEvent event) {  
	     InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
	     try{  
	          // getCurrentFocus returns null when no view has focus; the resulting exception is
	          // caught and only logged.
	          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);  
	     }catch(Exception e)  
	     {  
	           e.printStackTrace();  
	     }  
	          return super.onTouchEvent(event);  
	}
}
