/*
 * Base activity that hides the title bar and registers itself with MyApplication on create. It is
 * removed again by class on destroy. It applies slide transitions when starting activities and
 * when finishing. It calls TestinAgent and com.b.a.g on resume and on stop.
 */
package com.lc.fortunecat.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.MyApplication;
import com.testin.agent.TestinAgent;

public class ManagerActivity extends Activity {
	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition takes effect only when called right after finish or
		// startActivity.
		overridePendingTransition(R.anim.trans_to_right, R.anim.hide_in_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must precede setContentView, which subclasses call after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Pairs with finishActivity in onDestroy.
		MyApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the runtime class, so the subclass type is used.
		MyApplication.finishActivity(getClass());
	}

	@Override
	protected void onResume() {
		super.onResume();
		TestinAgent.onStart(this);
		com.b.a.g.b(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
		com.b.a.g.a(this);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Applied after every startActivity made through this activity.
		overridePendingTransition(R.anim.show_in_right, R.anim.trans_to_left);
	}
}
