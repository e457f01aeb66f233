/*
 * Common base for AppCompat screens. Each instance is kept in the shared ActivityStack from create
 * to destroy, and its Volley requests are cancelled on destroy. Slide animations play when a
 * screen opens another screen or finishes. Requests go through executeRequest, which applies a
 * fixed timeout and retry policy before handing them to VolleyManager. Subclasses put their setup
 * in onAfterOnCreate, the last step of onCreate, and use the helpers for toasts, progress dialogs,
 * keyboard hiding and a shared double-click guard.
 */
package com.normero.android.devlib.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import com.normero.android.GlobalApplication;
import com.normero.android.R;
import com.normero.android.request.VolleyManager;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;
import com.normero.android.devlib.widget.LoadingDialog;

/**
 * activity 基类
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends AppCompatActivity {

	public LoadingDialog mProgressHUD;
	protected SQLiteDatabase db;

	/**
	 * Set in onCreate; helpers that go through it must not be called before then.
	 */
	public Activity me;

	/**
	 * 图片加载
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Static, so one timestamp is shared by every screen and the double-click guard applies across
	 * the whole app.
	 */
	private static long lastClickTime;

	// 连接超时等设置
	private <T> void setRetryPolicy(Request<T> request) {
		// 超时20秒，失败后重试1次
		request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		getWindow().setBackgroundDrawable(null);
		// 不显示标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registered before onAfterOnCreate, so subclass setup already finds this activity on the
		// stack.
		ActivityStack.getInstance().pushActivity(this);

		onAfterOnCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().finishActivity(this);
		// Stack removal and request cancellation both happen before super.onDestroy.
		VolleyManager.cancelAll(this);// 退出时取消请求
		super.onDestroy();
	}

	public GlobalApplication getGlobalApplication() {
		return (GlobalApplication) getApplication();
	}

	protected void onAfterOnCreate(Bundle savedInstanceState) {
	}

	protected void onAfterSetContentView() {
	}

	protected void showProgress(String msg) {
		final String m = msg;
		// Both progress helpers post to the UI thread, so they can be called from worker threads.
		me.runOnUiThread(new ProgressRunnable(BaseActivity.this, m));
	}

	protected void disProgress() {
		me.runOnUiThread(new DismissRunnable(BaseActivity.this));
	}

	public void executeRequest(Request<?> request, Context context) {
		// Every request sent this way gets a 20-second timeout with one retry before it is queued.
		setRetryPolicy(request);
		VolleyManager.addRequest(request, context);
	}

	// 关闭页面
	public void defaultFinish() {
		// Calls the base finish directly, so the screen closes without the slide-out animation
		// that the override below adds.
		super.finish();
	}

	@Override
	@SuppressLint("NewApi")
	public void finish() {
		super.finish();
		// Must follow finish so the right-slide pair replaces the default exit transition.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	// 错误的时候处理的事情
	public Response.ErrorListener errorListener() {
		return new ErrorListener(BaseActivity.this);
	}

	public void startActivity(Class<? extends Activity> target) {
		me.startActivity(getLocalIntent(target, null));
		me.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void startActivity(Class<? extends Activity> target, Bundle bundle) {
		me.startActivity(getLocalIntent(target, bundle));
		me.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public Intent getLocalIntent(Class<? extends Context> clazz, Bundle bundle) {
		Intent target = new Intent(me, clazz);
		if (bundle != null) {
			target.putExtras(bundle);
		}
		return target;
	}

	// -------- message ----------------
	public void showMessage(Object ex) {
		// Any object is shown through its string form; null shows as the text null.
		Toast.makeText(me, "" + ex, Toast.LENGTH_SHORT).show();
	}

	// ---------- Toast ---------
	public void showToast(String msg) {
		Toaster.showShort(me, msg);
	}

	public void showLongMessage(String msg) {
		Toaster.showLong(me, msg);
	}

	/**
	 * 隐藏手机键盘
	 * 
	 * @param v
	 */
	protected void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 防抖动
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 800 ms of the last accepted one returns true and leaves the timestamp
		// unchanged. For clicks at 0, 500 and 900 ms, the 500 one is rejected and the 900 one is
		// accepted and becomes the new base. A zero or negative gap counts as a fresh click.
		if (0 < timeD && timeD < 800)// 修改此值 达到想要的效果
		{
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
