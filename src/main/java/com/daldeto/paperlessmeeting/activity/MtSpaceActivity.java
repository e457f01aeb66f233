/*
 * Space selection screen. onCreate hides the title bar and shows a welcome line built from the
 * stored realName. It then loads the avatar from the stored imgUrl through Universal Image Loader,
 * with icon_default as the placeholder. Pressing back does not leave directly; it opens a
 * ConfirmDialog whose negative button goes to MtSpaceDismissListener and positive button to
 * MtSpaceCloseListener.
 */
package com.daldeto.paperlessmeeting.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import com.daldeto.paperlessmeeting.R;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.view.ConfirmDialog;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseFragmentActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 空间选择
 */
public class MtSpaceActivity extends BaseFragmentActivity {

	private ImageView avatarView;

	private TextView  welcomeView;

	private LinearLayout contentLayout;

	private PreferenceStore preferences;


	private DisplayImageOptions avatarOptions = null;
	
	 /**
	  * ImageLoader.getInstance returns the library's process-wide loader, which has to be
	  * initialised before displayImage is called.
	  */
	 protected ImageLoader imageLoader = ImageLoader.getInstance();

	 @Override
	 public void onBackPressed() {
		 // super.onBackPressed is never called, so the default back handling is skipped and
		 // leaving depends on the dialog's buttons.
		 ConfirmDialog.Builder builder = new ConfirmDialog.Builder(
					this);
			builder.setMessage("您确定退出该程序？");
			builder.setTitle("");
			builder.setNegativeButton("否", new MtSpaceDismissListener(this));
			builder.setPositiveButton("是", new MtSpaceCloseListener(this));
			builder.setCancelable(false);
			ConfirmDialog dialog = builder.create();
			dialog.show();
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.daldeto.paperlessmeeting.R.layout.activity_space);

		preferences = ((GlobalApplication) getApplicationContext()).getStore();

		welcomeView = (TextView) findViewById(com.daldeto.paperlessmeeting.R.id.welcome_tv);

		avatarView = (ImageView) findViewById(R.id.icon);
		contentLayout = (LinearLayout) findViewById(com.daldeto.paperlessmeeting.R.id.content);

		preferences = ((GlobalApplication) getApplicationContext()).getStore();
		// With no stored realName the text is only the greeting.
		welcomeView.setText( "欢迎！"
				+ preferences.getString("realName", ""));
		
		DisplayImageOptions.Builder options_builder = new DisplayImageOptions.Builder();
		options_builder.showImageOnLoading(com.daldeto.paperlessmeeting.R.drawable.icon_default);
		options_builder.showImageForEmptyUri(com.daldeto.paperlessmeeting.R.drawable.icon_default);
		options_builder.showImageOnFail(com.daldeto.paperlessmeeting.R.drawable.icon_default);
		options_builder.resetViewBeforeLoading(true);
		options_builder.cacheInMemory(true);
		options_builder.cacheOnDisk(true);
		options_builder.imageScaleType(ImageScaleType.EXACTLY);
		options_builder.bitmapConfig(Bitmap.Config.RGB_565);
		options_builder.considerExifParams(true);
		options_builder.displayer(new FadeInBitmapDisplayer(300));
		avatarOptions = options_builder.build();
		
		// An empty imgUrl makes the loader show icon_default, per showImageForEmptyUri above.
		imageLoader.displayImage(preferences.getString("imgUrl", ""), avatarView, avatarOptions);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
