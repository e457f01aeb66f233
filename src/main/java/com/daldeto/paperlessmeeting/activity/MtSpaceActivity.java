package com.daldeto.paperlessmeeting.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.coreui.R;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.view.ConfirmDialog;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseFragmentActivity;

import c.d.a.b.d_2;
import c.d.a.b.e_2;
import c.d.a.b.c.b_2;

/**
 * 空间选择
 */
public class MtSpaceActivity extends BaseFragmentActivity {

	private ImageView avatarView;

	private TextView  welcomeView;

	private LinearLayout contentLayout;

	private PreferenceStore preferences;


	private d_2 avatarOptions = null;
	
	 protected e_2 imageLoader = e_2.a();

	 @Override
	 public void onBackPressed() {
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

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.daldeto.paperlessmeeting.R.layout.activity_space);

		preferences = ((GlobalApplication) getApplicationContext()).getStore();

		welcomeView = (TextView) findViewById(com.daldeto.paperlessmeeting.R.id.welcome_tv);

		avatarView = (ImageView) findViewById(R.id.icon);
		contentLayout = (LinearLayout) findViewById(com.daldeto.paperlessmeeting.R.id.content);

		preferences = ((GlobalApplication) getApplicationContext()).getStore();
		welcomeView.setText( "欢迎！"
				+ preferences.getString("realName", ""));
		
		d_2.a_2 options_builder = new d_2.a_2();
		options_builder.c(com.daldeto.paperlessmeeting.R.drawable.icon_default);
		options_builder.a(com.daldeto.paperlessmeeting.R.drawable.icon_default);
		options_builder.b(com.daldeto.paperlessmeeting.R.drawable.icon_default);
		options_builder.d(true);
		options_builder.b(true);
		options_builder.a(true);
		options_builder.a(c.d.a.b.a.d_2.EXACTLY);
		options_builder.a(Bitmap.Config.RGB_565);
		options_builder.c(true);
		options_builder.a(new b_2(300));
		avatarOptions = options_builder.a();
		
		imageLoader.a(preferences.getString("imgUrl", ""), avatarView, avatarOptions);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
