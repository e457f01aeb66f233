/*
 * Base splash screen that plays a series of image pages, each fading in to full opacity, and then
 * opens the next activity. onCreate creates the page list and PageHandler and lets the subclass
 * add pages through setupPages. It then posts one delayed message per page at the running total of
 * earlier durations, followed by message 16 when the last page ends. Navigation happens only after
 * both message 1 and message 16 have arrived and isNavigationReady returns true. Message 16 comes
 * from dispatchPages; message 1 must be sent to the handler by other code. onDestroy drops every
 * pending message, so no page plays and no navigation starts afterwards.
 */
package com.normero.android.devlib.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.normero.android.util.BackgroundHandler;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * SplashActivity,程序启动时加载动画界面
 */
public abstract class SplashActivity extends Activity {

	/**
	 * One page: its image, how long it shows in milliseconds, the alpha the fade starts from, and
	 * whether the image is stretched to fill the window. PageHandler reads the fields directly.
	 */
	protected class SplashPage implements Serializable {
		/** 动画显示时长 */
		private int duration;
		/** splsh页面图片加载 */
		private int imageRes;
		/** 是否全屏显示 */
		private boolean fullScreen;
		/** 初始透明度 */
		private float startAlpha;

		protected SplashPage(int imageRes, int duration, float startAlpha,
				boolean fullScreen) {
			this.imageRes = imageRes;
			this.duration = duration;
			this.startAlpha = startAlpha;
			this.fullScreen = fullScreen;
		}
	}

	private ImageView imageView;

	private int backgroundColor = Color.WHITE;

	/**
	 * onInit runs before this is applied, so a subclass can change it there.
	 */
	protected int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

	/**
	 * Package-visible so other code can send it message 1.
	 */
	Handler handler;

	private List<SplashPage> introPages;

	/*
	 * 控制动画播放
	 * 消息类型：0 播放一页，1 准备完成，16 播放超时；1和16都收到后跳转
	 */
	protected static class PageHandler extends Handler {
		/*
		 * 播放标志位
		 */
		private int readyFlags = 0;
		/*
		 * 弱引用SplashActivity对象
		 */
		private WeakReference<SplashActivity> activityRef;

		public PageHandler(SplashActivity activity) {
			activityRef = new WeakReference<SplashActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			/*
			 * 事件对应类型
			 */
			switch (msg.what) {
			/*
			 * 0：播放一页动画
			 */
			case 0:
				/*
				 * 封装后的数据集合
				 */
				SplashPage page = (SplashPage) msg.obj;
				/*
				 * 设置动画播放方式
				 */
				AlphaAnimation animation = new AlphaAnimation(
						page.startAlpha, 1.0f);
				/*
				 * 设置动画播放时长
				 */
				animation.setDuration(page.duration);
				/*
				 * 获取SplashActivity对象
				 */
				SplashActivity activity = activityRef.get();
				// If the activity has been collected, the page is skipped silently.
				if (activity != null) {
					/*
					 * 设置图片的对齐方式
					 */
					activity.imageView
							.setScaleType(page.fullScreen ? ScaleType.FIT_XY
									: ScaleType.CENTER);
					/*
					 * 播放图片
					 */
					activity.imageView.setImageResource(page.imageRes);
					/*
					 * 开始播放动画
					 */
					activity.imageView.startAnimation(animation);

				}
				break;
			/*
			 * 1（准备完成）或者16（播放超时）
			 */
			case 1:
			case 16:
				// Flags combine with OR, so order and duplicates do not matter. After 1 the value
				// is 1; after 16 it is 17, which equals 1|16 and allows navigation. If
				// isNavigationReady is false at that moment, nothing retries until another 1 or 16
				// arrives.
				readyFlags |= msg.what;
				activity = activityRef.get();
				/*
				 * 两个标志都到达后切换到下一个页面
				 */
				if ((activity != null) && activity.isNavigationReady()
						&& readyFlags == (1 | 16)) {
					/*
					 * 封装Intent，用于切换到Main
					 */
					Intent intent = new Intent(activity,
							activity.getNextActivity());
					/*
					 * 跳转前的回调
					 */
					activity.onBeforeNavigate(intent);
					/*
					 * 开始启动Main窗体
					 */
					activity.startActivity(intent);
					/*
					 * 结束Splash窗体
					 */
					activity.finish();
				}
				break;
			}
		}
	}

	protected void onBeforeNavigate(Intent target) {
	}

	protected abstract void setupPages(List<SplashPage> pages);

	protected boolean isNavigationReady() {
		/*
		 * 预设准备工作已完成状态
		 */
		return true;
	}

	protected abstract Class<?> getNextActivity();

	protected void onPreCreate() {
	}

	protected void onInit() {
	}

	/*
	 * 开启消息每当延时之后发出
	 */
	protected void dispatchPages() {
		/*
		 * 累计的延迟时间
		 */
		int latestDelay = 0;
		for (SplashPage page : introPages) {
			/*
			 * 初始化消息类型,从消息池返回一个新的消息对象
			 */
			Message message = handler.obtainMessage(0);
			/*
			 * 消息对象，封装需要用到的数据集合
			 */
			message.obj = page;
			/*
			 * 带延迟的发送消息
			 */
			handler.sendMessageDelayed(message, latestDelay);
			// With durations 2000 and 1500, page one is sent at 0, page two at 2000 and message 16
			// at 3500. With no pages, message 16 is sent at once.
			latestDelay += page.duration;
		}
		/*
		 * 所有页面播放完后发送超时消息
		 */
		handler.sendEmptyMessageDelayed(16, latestDelay);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*
		 * 初始化页面集合和Handler
		 */
		initHandler();
		/*
		 * 初始Activity界面数据
		 */
		onInit();
		/*
		 * 设定窗口的特征,不显示标题
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*
		 * 设定窗口的特征,显示全屏
		 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		/*
		 * 设定启动画面窗口朝向
		 */
		setRequestedOrientation(orientation);
		/*
		 * 初始欢迎页面背景
		 */
		setContentView(buildLayout());
		/*
		 * 由子类添加页面，然后开始播放
		 */
		setupPages(introPages);
		// Pages must be added in setupPages; any page added after this call is never dispatched.
		dispatchPages();
		/*
		 * 将IntroLoader投递到intro_bg处理器
		 */
		loadIntroBackground();
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending page and ready message for this handler.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initHandler() {
		/*
		 * 欢迎页面数据封装
		 */
		introPages = new ArrayList<SplashPage>();
		// Created on the UI thread, so its messages and the view changes they make run there.
		handler = new PageHandler(this);
	}

	/*
	 * 初始欢迎页面背景
	 */
	@SuppressWarnings("deprecation")
	private View buildLayout() {
		/*
		 * 布局1(欢迎页面展示容器)
		 */
		FrameLayout layout = new FrameLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		layout.setBackgroundColor(getBackgroundColor());

		// for splash pages
		/*
		 * 布局2(欢迎页面)
		 */
		imageView = new ImageView(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		// The image fills the frame; scale type, set per page, decides how it sits inside.
		params.gravity = Gravity.CENTER;
		layout.addView(imageView, params);

		return layout;
	}

	/**
	 * Read while the layout is built, so an override decides the color behind the pages.
	 */
	public int getBackgroundColor() {
		return backgroundColor;
	}

	/*
	 * 在intro_bg处理器上执行加载任务
	 */
	private void loadIntroBackground() {
		// Posted last, after the pages are already queued, so the background work overlaps
		// playback.
		BackgroundHandler.createHandler("intro_bg")
				.post(new IntroLoader(this));
	}
}
