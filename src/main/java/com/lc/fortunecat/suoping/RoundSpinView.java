/*
 * Draws a slide control near the bottom of the screen: a ball at the centre and two targets, the
 * right one unlocking and the left one opening the current ad. Touches drag the ball along a
 * horizontal line and snap it onto a target once it passes the radius. The action runs on release;
 * otherwise SpinAnimator, posted on this view's handler, slides the ball back to the centre. Most
 * outcomes finish the host Activity, and LockService.leftReward decides whether unlocking starts
 * RightHuaService.
 */
package com.lc.fortunecat.suoping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.lc.fortunecat.R;
import com.lc.fortunecat.activity.AppDetailsActivity;
import com.lc.fortunecat.activity.HomeActivity;
import com.lc.fortunecat.activity.ZiXunDanYeActivity;
import com.lc.fortunecat.model.AdItem;

import java.util.ArrayList;
import java.util.List;

public class RoundSpinView extends View{
	
	private Paint paint = new Paint();
	private final int slotCount = 2;
	SpinSlot[] slots;
	SpinSlot ball;
	private int segmentAngle;
	 int centerX =0;
	 int centerY =0;
	private int radius = 0;
	private List normalIconIds = new ArrayList(); 
	private List selectedIconIds = new ArrayList(); 
	Bitmap[] normalBitmaps = new Bitmap[slotCount];
	private Bitmap[] selectedBitmaps = new Bitmap[slotCount];
	private Bitmap pressedBitmap;
	private Bitmap idleBitmap;
	private Bitmap spinBitmap; 
	boolean pressed = false;  // true if the ball is dragged
	
	private Context context;
	private Activity activity;
	/**
	 * Takes size and radius explicitly; the other constructors read them from the display, with
	 * radius a quarter of the screen width, and need the context to be an Activity because they
	 * cast it.
	 */
	public RoundSpinView(Context context, Activity activity, int width, int height, int radius) {
		super(context);
		this.context = context;
		this.activity = activity;
		init(width, height, radius);
	}
	
    public RoundSpinView(Context context, AttributeSet attrs) {
    	super(context,attrs);
        DisplayMetrics dm = new DisplayMetrics();
        activity = (Activity)context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.context = context;
        
        
		init(dm.widthPixels,dm.heightPixels,dm.widthPixels/4);
    }
    
	public RoundSpinView(Context context) {
		super(context);
        DisplayMetrics dm = new DisplayMetrics();
        activity = (Activity)context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.context = context;
        
        
		init(dm.widthPixels,dm.heightPixels,dm.widthPixels/4);
	}
	
	public RoundSpinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        DisplayMetrics dm = new DisplayMetrics();
        activity = (Activity)context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.context = context;
        
        
		init(dm.widthPixels,dm.heightPixels,dm.widthPixels/4);
    }

	/**
	 * The vertical term is zero, so h equals |x - centerX| and the cosine is +1 or -1. The result
	 * is 0 to the right of centre and about 180 to the left. Exactly at centerX the division gives
	 * NaN, which the int cast turns into 0.
	 */
	private int angleOf(float x){
		int angle = 0;
		float h = (float)Math.sqrt((x-centerX)*(x-centerX) + (centerY-centerY)*(centerY-centerY));
		angle = (int)(Math.acos((x - centerX)/h)*180/Math.PI);
		if(centerY < centerY){
			angle = -angle;
		}
		return angle;
	}
	
	private void init(int width, int height, int radius){
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(true); 
		paint.setStyle(Paint.Style.STROKE);
		
		normalIconIds.add(R.drawable.zhuanpan1);
		normalIconIds.add(R.drawable.zhuanpan3);
		
		selectedIconIds.add(R.drawable.zhuanpan2);
		selectedIconIds.add(R.drawable.zhuanpan4);

		pressedBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.weixuanyuanquan);   //未选中圆
		idleBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zhuanpankuai);        //未选中小圆点
		spinBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.weixuanyuanquan);     
		
		for(int i=0; i<slotCount; i++){
			normalBitmaps[i] = BitmapFactory.decodeResource(getResources(),(Integer)normalIconIds.get(i));  //未选中图片
			selectedBitmaps[i] = BitmapFactory.decodeResource(getResources(),(Integer)selectedIconIds.get(i));  //选中图片
		}

		// Integer division runs first: on a 1080x1920 display centerX = 540, centerY = 1920/9*8 =
		// 213*8 = 1704, and radius = 1080/4 = 270.
		this.centerX = width/2;    //以入屏幕宽度的1/2为圆心x坐标
		this.centerY = height/9 * 8;
		this.radius = radius;
		
		slots = new SpinSlot[slotCount]; //滑动目标slot
		segmentAngle = 180; //每个slot需要分配的角度
		
		ball = new SpinSlot(this);      //可拖动的ball
		ball.angle = 0;
		ball.x = this.centerX;   //x初始值
		ball.y = this.centerY; 
		
		int firstAngle = 0;  //第一个slot的角度 
		for(int i=0; i<slotCount; i++){
			SpinSlot s = new SpinSlot(this);
			s.angle = firstAngle;
			firstAngle += segmentAngle;
			slots[i] = s;
		}
		
		layoutSlots();
		invalidate();
		
		
	}
	
	private static void drawCentered(Canvas canvas, Bitmap bmp, float x, float y){
		canvas.drawBitmap(bmp, x-bmp.getWidth()/2, y-bmp.getHeight()/2, null);
	}
	
	/**
	 * Hit-tests the bitmap rectangle around (ball.x, ball.y). ball.bitmap is first assigned in
	 * onDraw, so any exception here, such as a touch before the first draw, counts as a miss.
	 */
	private boolean isOnBall(float x, float y) {
		try {
			float bx1 = ball.x - ball.bitmap.getWidth() / 2;
			float bx2 = ball.x + ball.bitmap.getWidth() / 2;
			float by1 = ball.y - ball.bitmap.getHeight() / 2;
			float by2 = ball.y + ball.bitmap.getHeight() / 2;

			return x >= bx1 && x <= bx2 && y >= by1 && y <= by2;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * y is pinned to centerY, so this is the horizontal distance |x - centerX|; for example x =
	 * 900 with centerX = 540 gives 360.
	 */
	final float radiusAt(float x) {
		float y = centerY;
		return (float)Math.sqrt((x-centerX)*(x-centerX) + (y-centerY)*(y-centerY));
	}
	
	/**
	 * Places each slot outside the radius by half the spin bitmap's size, which needs the bitmaps
	 * decoded first. With radius 270 and an 80-pixel bitmap, slot 0 sits at centerX + 310 and slot
	 * 1 at centerX - 310, both at centerY. Every slot is also reset to its normal icon.
	 */
	private void layoutSlots(){
		for(int i=0; i<slotCount; i++){
			SpinSlot s = slots[i];
			s.x = centerX + (float)((radius+spinBitmap.getWidth()/2)*Math.cos(s.angle*Math.PI/180));  //x坐标等于圆心x坐标+偏移量x坐标（下次zhuanpan图片的显示初始x坐标）
			s.y = centerY + (float)((radius+spinBitmap.getHeight()/2)*Math.sin(s.angle*Math.PI/180));
			s.bitmap = normalBitmaps[i];
			
			//calculate the true angle
			float x = s.x;
			float y = s.y;
			s.angle = angleOf(x);
		}
	}
	
	/**
	 * Removes the last id from each list and appends the new pair, so only the left target (index
	 * 1) changes. All bitmaps are then decoded again and the slots laid out afresh.
	 */
	public final void replaceSelectedIcon(int from,int to){
		normalIconIds.remove(slotCount-1);
		selectedIconIds.remove(slotCount-1);
		normalIconIds.add(from);
		selectedIconIds.add(to);
		
		for(int i=0; i<slotCount; i++){
			normalBitmaps[i] = BitmapFactory.decodeResource(getResources(),(Integer)normalIconIds.get(i));
			selectedBitmaps[i] = BitmapFactory.decodeResource(getResources(),(Integer)selectedIconIds.get(i));
		}
		layoutSlots();
	    invalidate();
	}
	
	/**
	 * This is the ad used when the ball reaches the left target; a null prize opens HomeActivity
	 * instead.
	 */
	public final void setPrize(AdItem prize){
		this.prize = prize;
	}
	
	public final void setListener(SpinListener listener){
		this.listener = listener;
	}

	private AdItem prize;
	private SpinListener listener;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction() ) {
		case MotionEvent.ACTION_DOWN:	
			pressed = isOnBall(event.getX(), event.getY()); 
			if(pressed) {
				slots[0].bitmap = selectedBitmaps[0];
				slots[1].bitmap = selectedBitmaps[1];
			}
			invalidate();

			break;

		case MotionEvent.ACTION_MOVE: {
			float x = event.getX();
			float y = event.getY();
			// The angle is updated on every move, but position and redraw change only while a drag
			// is in progress.
			ball.angle = angleOf(x);
			if (pressed) {
			   ball.bitmap = pressedBitmap;
			   if(radiusAt(x) <= radius){
				  ball.x = x;
		       }else{
				  // Past the radius the ball is clamped to the circle's edge, then snaps onto any
				  // target within 15 degrees. Example: centerX 540, radius 270 and a finger at x =
				  // 900 give angle 0 and ball.x = 810, and the ball then jumps to slot 0.
				  ball.x = centerX + (float)(radius*Math.cos(ball.angle*Math.PI/180)); 
				  
				  if(ball.angle <= (slots[0].angle+15) && ball.angle >= (slots[0].angle-15)){
					  slots[0].bitmap = selectedBitmaps[0];
					  ball.bitmap = spinBitmap;
					  ball.x = slots[0].x;
					  ball.y = slots[0].y;
				  }
				  
				  if(ball.angle <= (slots[1].angle+15) && ball.angle >= (slots[1].angle-15)){
					  slots[1].bitmap = selectedBitmaps[1];
					  ball.bitmap = spinBitmap;
					  ball.x = slots[1].x;
					  ball.y = slots[1].y;
				  }
			   } 
			  invalidate();
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			float x = event.getX();
			float y = event.getY();
			ball.angle = angleOf(x);
			boolean stop = false;
			// A release counts only beyond the radius, near a target and during a drag; any other
			// release leaves stop false, and the ball slides back.
			if (radiusAt(x) >= radius){
				//滑到右侧slot：解锁
				if (ball.angle <= (slots[0].angle + 15)
						&& ball.angle >= (slots[0].angle - 15) && pressed) {
					stop = true;
					// 激活服务
					if (LockService.leftReward > 0) {
						// This runs only while a reward is pending, since RightHuaNotifyHandler
						// and a code-2 response both reset leftReward to 0.
						activity.startService(new Intent(context,
								RightHuaService.class));
					}
					
					activity.finish();
				}
				//滑到左侧slot：打开广告内容
				if (ball.angle <= (slots[1].angle + 15)
						&& ball.angle >= (slots[1].angle - 15) && pressed) {
					
					stop = true;
					if(prize != null){
						int adId = prize.adId;
						// An "img" ad goes to the listener without finishing the activity. "soft"
						// and "list" ads open their screens with the ad id, popup flag and reward.
						// Any other type opens HomeActivity.
						if(prize.adType != null && "img".equals(prize.adType)){
							if(listener!=null){
								listener.onPrizeSelected(prize);
							}
						}else if(prize.adType != null && "soft".equals(prize.adType)){ // 软件信息
							Intent intent = new Intent(context, AppDetailsActivity.class);
							intent.putExtra("soft", adId);
							intent.putExtra("tanchu", prize.popupFlag);
							intent.putExtra("money", prize.reward);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
							
							activity.finish();
						}else if(prize.adType != null && "list".equals(prize.adType)){ // 资讯单页
							Intent intent = new Intent(context, ZiXunDanYeActivity.class);
							intent.putExtra("list", adId);
							intent.putExtra("tanchu", prize.popupFlag);
							intent.putExtra("money", prize.reward);
							intent.putExtra("linkurl", prize.linkUrl);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
							
							activity.finish();
						}else{ // 未知
							Intent intent = new Intent(context, HomeActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
							
							activity.finish();
						}
						
					}else{
						Intent intent = new Intent(context, HomeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						
						activity.finish();
					}

				}
			}
			
			if(!stop){
				handler.postDelayed(spinRunnable, frameDelay);
			}
		}
		}
		return true;
	}
	
	// handle animation
	static int frameDelay = 20;
	Handler handler = new Handler();
	static float spinStep = 0.8f;
	Runnable spinRunnable = new SpinAnimator(this);
	
	@Override
	public void onDraw(Canvas canvas) {
		if(pressed) {
			drawCentered(canvas, ball.bitmap, ball.x, ball.y);	
			for(int i=0; i<slotCount; i++)
				if(slots[i].visible)
				drawCentered(canvas, slots[i].bitmap, slots[i].x, slots[i].y);	
		} else {
			for(int i=0; i<slotCount; i++)
				if(slots[i].visible)
				drawCentered(canvas, slots[i].bitmap, slots[i].x, slots[i].y);	
			ball.bitmap = idleBitmap;
			drawCentered(canvas, ball.bitmap, ball.x, ball.y);	
		}
	}
}
