/*
 * Shares an ad to WeChat Moments through ShareSDK and reports the result. It implements
 * Handler.Callback and PlatformActionListener; it is not an Activity. share() stores the ad id and
 * reward and builds webpage share parameters, taking the image from a local cache file instead of
 * the URL. Each ShareSDK callback wraps its outcome in an MSG_ACTION message, with arg1 set to 1
 * for success, 2 for error and 3 for cancel, and UIHandler delivers it to handleMessage, which
 * posts a notification and removes it 2000 ms later. Only a completed share also posts
 * postRunnable on the local Handler. registerShareIncome queues the income request on this
 * object's own Volley queue.
 */
package com.lc.fortunecat.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.trinea.android.common.service.impl.FileNameRuleImageUrl;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lc.fortunecat.R;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.AdItem;

import java.io.File;
import java.util.HashMap;

public class FenXiangActivity implements Handler.Callback, PlatformActionListener{
	Context context;
	RequestQueue requestQueue;
	private final String tag = "FenXiangActivity";
	
	private final int MSG_TOAST = 1;
	private final int MSG_ACTION = 2;
	private final int MSG_CANCEL_NOTIFY = 3;
	/**
	 * Resolved when the object is built: the external storage root plus the folder
	 * fortune_cat_cache.
	 */
	private final String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"fortune_cat_cache";
	
	int itemId;				//广告ID
	double amount;			//奖励金额
	
	public FenXiangActivity(Context context){
		this.context = context;
		// Each instance creates its own request queue, used by registerShareIncome.
		requestQueue = Volley.newRequestQueue(context);
	}
	
	//登记分享收益
	static void registerShareIncome(FenXiangActivity activity) {
		String url = "http://api.backend.example/interface/json_income.php?uid="+MyApplication.uid+"&aid="
				+activity.itemId+"&type=img";
		StringRequest request = new StringRequest(url, new ShareResultCallback(activity), new ShareErrorCallback(activity));
		request.setTag("FenXiangActivity");
		activity.requestQueue.add(request);
	}
	
	/**
	 * new Handler() binds to the Looper of the thread that builds this object, so that thread must
	 * have one, or construction fails.
	 */
	private Handler handler = new Handler();
	private Runnable postRunnable = new ShareRefreshRunnable(this);
	// 在操作结束时，如果要增加一些提示（尤其是成功的提示），
	// 可以用这个方法提示，可以自定义各种形式的提示
	private void showNotification(String text) {
		try {
			Context app = context.getApplicationContext();
			NotificationManager nm = (NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// A fixed id, so cancelling first replaces any earlier share notification instead of
			// stacking them.
			final int id = 165191050;
			nm.cancel(id);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(
					R.drawable.app_icon, text, when);
			PendingIntent pendingIntent = PendingIntent.getActivity(app, 0,
					new Intent(), 0);
			notification.setLatestEventInfo(app, "sharesdk test", text,
					pendingIntent);
			// FLAG_AUTO_CANCEL removes the notification when the user taps it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);

			if (2000>0) {
				// 在指定时间后取消掉notification
				Message msg = new Message();
				msg.what = MSG_CANCEL_NOTIFY;
				msg.obj = nm;
				msg.arg1 = id;
				// The manager and the id travel in the message so that the MSG_CANCEL_NOTIFY
				// branch of handleMessage can cancel this notification 2000 ms later.
				UIHandler.sendMessageDelayed(msg, 2000, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享方法
	 * @param ad 要分享的广告
	 */
	public final void share(AdItem ad){
		
		// Kept in fields so that registerShareIncome and the posted runnable can use the shared ad
		// after the callbacks return.
		itemId = ad.adId;
		amount = ad.reward;
		
		Platform.ShareParams sp = new Platform.ShareParams();
		Platform weChat = ShareSDK.getPlatform("WechatMoments");
		
		
		sp.setShareType(Platform.SHARE_WEBPAGE);
		
	    sp.setUrl(ad.linkUrl);
		sp.setTitle(ad.title);
		sp.setText(ad.description);
		
		FileNameRuleImageUrl fClear = new FileNameRuleImageUrl();
		// The file name comes from the picture URL by FileNameRuleImageUrl, and the share reads
		// the image from that path under cachePath.
		String picFileName = fClear.getFileName(ad.picUrl);
		String filePath = cachePath + File.separator  + picFileName;
		
		sp.setImagePath(filePath);
		
		// Results come back through onComplete, onError or onCancel on this object.
		weChat.setPlatformActionListener(this);
		weChat.share(sp);	

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
			case MSG_TOAST:
			{
				String text = String.valueOf(msg.obj);
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
			break;
			case MSG_ACTION:
			{
				switch (msg.arg1) {
					case 1:
					{
						// 成功
						showNotification(context.getString(R.string.share_completed));
					} 
					break;
					case 2:
					{
						// 失败
						String expName = msg.obj.getClass().getSimpleName();
						if ("WechatClientNotExistException".equals(expName) 
								|| "WechatTimelineNotSupportedException".equals(expName)) {
							showNotification(context.getString(R.string.wechat_client_inavailable));
						}  else if ("GooglePlusClientNotExistException".equals(expName)) {
							showNotification(context.getString(R.string.google_plus_client_inavailable));
						} else if ("QQClientNotExistException".equals(expName)) {
							showNotification(context.getString(R.string.qq_client_inavailable));
						} else {
							showNotification(context.getString(R.string.share_failed));
						}
					}
					break;
					case 3:
					{
						// 取消
						showNotification(context.getString(R.string.share_canceled));
					}
					break;
				}
			}
			break;
			case MSG_CANCEL_NOTIFY:
			{
				NotificationManager nm = (NotificationManager) msg.obj;
				if (nm != null) {
					nm.cancel(msg.arg1);
				}
			}
			break;
		}
		// Returns false for every message.
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = MSG_ACTION;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> arg2) {
		Message msg = new Message();
		msg.what = MSG_ACTION;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
		// Posted only on success, so a failed or cancelled share never runs postRunnable.
		handler.post(postRunnable);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();

		Message msg = new Message();
		msg.what = MSG_ACTION;
		msg.arg1 = 2;
		msg.arg2 = action;
		// Unlike the other two callbacks, this one sends the Throwable rather than the platform,
		// because handleMessage reads its class name.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

}
