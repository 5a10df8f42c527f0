/*
 * Runs the invite screen, where the user shares an invitation through WeChat, WeChat Moments, QQ,
 * QZone or SMS using ShareSDK. While needsShareRefresh is true, each onResume shows a
 * LoadingDialog and fetches share data for MyApplication.uid with Volley, handing the result to
 * InviteInfoCallback or InviteErrorCallback. A click builds platform-specific share parameters
 * from the shareText, shareTitle, shareImageUrl and shareUrl fields and registers this activity as
 * the result listener. The ShareSDK callbacks onComplete, onError and onCancel each post a
 * shareResultWhat message through UIHandler. handleMessage turns that message into a status
 * notification, and a delayed cancelNotificationWhat message then removes the notification.
 */
package com.lc.fortunecat.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ManagerActivity;
import com.lc.fortunecat.widget.LoadingDialog;

import java.util.HashMap;

public class InviteActivity extends ManagerActivity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {

	Context context = this;
	private final String tag = "InviteActivity";
	private com.android.volley.RequestQueue requestQueue;

	// 页面控件
	private TextView titleView;
	private ImageView leftIcon, rightIcon;
	private LinearLayout wechatButton, wechatMomentsButton, smsButton,
			qqButton, qzoneButton;
	TextView shareHintView;
	
	// 各种消息类型的常数定义
	private final int toastMessageWhat = 1;
	private final int shareResultWhat = 2;
	private final int cancelNotificationWhat = 3;

	String pendingText = "";
	String shareText, shareTitle, shareImageUrl, shareUrl; // 分享内容
	
	/**
	 * Read only in onResume. While it is true, every resume issues a fresh share-data request with
	 * a new loading dialog.
	 */
	boolean needsShareRefresh = true; // 是否需要刷新数据
	LoadingDialog loadingDialog;
	Handler handler = new Handler();
	Runnable refreshTask = new InviteShareTextRunnable(this);

	// 展示通知消息
	private void showNotification(String text) {

		// Any exception while building or posting the notification is caught and only printed, so
		// a failure here cannot crash the share callback.
		try {

			Context appContext = getApplicationContext();
			NotificationManager nm = (NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The id is fixed, so cancelling and then notifying makes each result replace the
			// previous share notification instead of stacking.
			final int notifyId = 165191050;

			// 先取消之前的通知信息
			nm.cancel(notifyId);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.icon_shared,
					text, when);
			// The content intent wraps an empty Intent that names no component.
			PendingIntent pendInt = PendingIntent.getActivity(appContext, 0,
					new Intent(),  0);
			notification.setLatestEventInfo(appContext, "我爱招财猫APP", text,
					pendInt);
			// 点击后自动清除通知
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(notifyId, notification);
			// duration is the constant 2000, so the branch always runs. The message carries the
			// manager in obj and the id in arg1, and the cancelNotificationWhat case uses them to
			// remove the notification about two seconds after it appears.
			final long duration = 2000;
			if (duration > 0) { // duration为通知显示的时长
				Message msg = new Message();
				msg.what = cancelNotificationWhat;
				msg.obj = nm;
				msg.arg1 = notifyId;
				UIHandler.sendMessageDelayed(msg, duration, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 处理各种消息
	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {

		// 直接显示一个消息
		case toastMessageWhat:
			// String.valueOf turns a null obj into the text "null" instead of throwing.
			String text = String.valueOf(msg.obj);
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			break;

		// 展示分享结果
		case shareResultWhat: {
			switch (msg.arg1) {
			case 1: {
				// 成功
				showNotification(getString(R.string.share_completed));
			}
				break;
			case 2: {
				// 失败
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)) {
					showNotification(getString(R.string.sd_wechat_not_install));
				}
				else if ("GooglePlusClientNotExistException".equals(expName)) {
					showNotification(getString(R.string.sd_google_not_install));
				} 
				else if ("QQClientNotExistException".equals(expName)) {
					showNotification(getString(R.string.sd_qq_not_install));
				} 
				else {
					showNotification(getString(R.string.share_failed));
				}
			}
				break;
			case 3: {
				// 取消
				showNotification(getString(R.string.share_canceled));
			}
				break;
			}
		}
			break;

		case cancelNotificationWhat: {
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		}
		// Returns false for every message code.
		return false;
	}

	// 各种分享回调步骤
	@Override
	public void onCancel(Platform platform, int action) {

		Message msg = new Message();
		msg.what = shareResultWhat;
		msg.arg1 = 3;
		msg.arg2 = action;
		// For cancel and complete, obj holds the Platform. Only the error path puts a Throwable
		// there, and only that path reads obj.
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	// 各种点击事件
	@Override
	public void onClick(View view) {

		// 微信和朋友圈共用的分享参数
		Platform.ShareParams webParams = new Platform.ShareParams();

		switch (view.getId()) {

		// 微信分享
		case R.id.ll_wechat_view: {

			Platform weChat = ShareSDK.getPlatform("Wechat");
			webParams.setShareType(Platform.SHARE_WEBPAGE);
			webParams.setUrl(shareUrl);
			webParams.setTitle(shareTitle);
			webParams.setText(shareText);
			webParams.setImageUrl(shareImageUrl);
			weChat.setPlatformActionListener(InviteActivity.this);
			weChat.share(webParams);
			break;
		}

		// QQ空间分享
		case R.id.ll_qzone_view:
			// QZone takes the link as titleUrl and also gets a fixed site name and site URL.
			Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
			QZone.ShareParams sp = new QZone.ShareParams();
			sp.setTitle(shareTitle);
			sp.setText(shareText);
			sp.setImageUrl(shareImageUrl);
			sp.setTitleUrl(shareUrl);
			sp.setSite("我爱招财猫APP");
			sp.setSiteUrl("http://app-portal.example/");
			qzone.setPlatformActionListener(this);
			qzone.share(sp);
			break;
			
		// QQ好友分享
		case R.id.ll_qq_view:
			QQ.ShareParams sps = new QQ.ShareParams();
			sps.setTitle(shareTitle);
			sps.setTitleUrl(shareUrl);
			sps.setText(shareText);
			sps.setImageUrl(shareImageUrl);
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(this);
			qq.share(sps);
			break;

		// 微信朋友圈分享
		case R.id.ll_wechat_moments_view:
			Platform weChatMoments = ShareSDK.getPlatform("WechatMoments");
			webParams.setShareType(Platform.SHARE_WEBPAGE);
			webParams.setUrl(shareUrl);
			webParams.setTitle(shareTitle);
			webParams.setText(shareText);
			webParams.setImageUrl(shareImageUrl);
			weChatMoments.setPlatformActionListener(this);
			weChatMoments.share(webParams);
			break;

		// 短信分享
		case R.id.ll_sms_view:
			Platform.ShareParams params = new Platform.ShareParams();
			// The SMS body is shareUrl followed directly by shareText with no separator between
			// them.
			params.setText(shareUrl + shareText);
			params.setImageUrl(shareImageUrl);
			Platform platform = ShareSDK.getPlatform(ShortMessage.NAME);
			platform.setPlatformActionListener(this);
			platform.share(params);
			break;

		}
	}

	// 分享完成
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {

		// Posting through UIHandler moves the result onto the main thread before handleMessage
		// touches notifications or toasts.
		Message msg = new Message();
		msg.what = shareResultWhat;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recommend);
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);

		// 设置抬头
		leftIcon = (ImageView) findViewById(R.id.iv_ic_register_bar_left);
		rightIcon = (ImageView) findViewById(R.id.iv_ic_register_bar_right);
		titleView = (TextView) findViewById(R.id.tv_title_share_items);

		// 设置抬头内容
		leftIcon.setVisibility(View.GONE);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("邀　请");

		// 绑定控件
		wechatButton = (LinearLayout) findViewById(R.id.ll_wechat_view);
		wechatMomentsButton = (LinearLayout) findViewById(R.id.ll_wechat_moments_view);
		smsButton = (LinearLayout) findViewById(R.id.ll_sms_view);
		qqButton = (LinearLayout) findViewById(R.id.ll_qq_view);
		shareHintView = (TextView) findViewById(R.id.tv_share_partner_hint);
		qzoneButton = (LinearLayout) findViewById(R.id.ll_qzone_view);

		// 设置监听器
		wechatButton.setOnClickListener(this);
		wechatMomentsButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
	}

	// 处理页面销毁步骤
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Tagged requests are cancelled before the queue stops, so their callbacks are not
		// delivered after this screen is destroyed.
		requestQueue.cancelAll(tag);
		requestQueue.stop();
		// loadingDialog is still null if onResume never sent a request, so it is checked before
		// dismissing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	// 处理各种请求的失败结果
	@Override
	public void onError(Platform platform, int action, Throwable t) {

		t.printStackTrace();
		Message msg = new Message();
		msg.what = shareResultWhat;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	// 处理手机返回键的行为
	private long lastBackPressTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// Same two-press rule as the home page: a second Back press within 2,000 ms clears
			// every activity and marks the user logged out, and true is returned either way.
			if (currentTime - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MyApplication.clearActivities();
				MyApplication.isLoggedIn = false;
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();

		if (needsShareRefresh) {
			
			// 生成具体路径
			String urlString = "http://app-portal.example/interface/json_share.php?uid="
					+ MyApplication.uid;
			// A new dialog replaces the field on each refresh, so onDestroy can dismiss only the
			// most recent one.
			loadingDialog = new LoadingDialog(context);
			loadingDialog.setCanceledOnTouchOutside(false);
			// The user can dismiss the dialog with Back but not by touching outside it.
			loadingDialog.setCancelable(true);
			loadingDialog.show();

			// 生成网络请求
			com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(urlString,
					new InviteInfoCallback(this), new InviteErrorCallback(this));
			// The tag lets onDestroy cancel this request.
			request.setTag(tag);
			requestQueue.add(request);
		}
	}

	// 处理页面暂停动作
	@Override
	protected void onStop() {
		
		super.onStop();
	}
}
