/*
 * Attendance screen with a list tab and a seat-map tab switched by tabGroup. Each switch recolors
 * the tabs and toggles the two containers. The signed list fragment is placed once in onCreate,
 * subTabGroup is handled by SignedListTabListener, and the seat-map image is loaded from that
 * fragment's site map whenever its tab is selected. Screen-capture results that land here are
 * forwarded to MeetHomeActivity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.fragment.SignListFragment;
import com.daldeto.paperlessmeeting.fragment.SignListFragment2;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.devlib.ui.activity.BaseFragmentActivity;
import com.normero.android.util.ActivityStack;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The left tab shows listContainer. The right tab shows chartContainer, with seatMapImage loaded from
 * signedListFragment's site map. subTabGroup switches lists through SignedListTabListener.
 */
public class YuhuiqkActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup tabGroup;
	private RadioButton listTab;
	private RadioButton seatMapTab;
	private RadioGroup subTabGroup;
	private LinearLayout listContainer;
	private LinearLayout chartContainer;
	private ImageView seatMapImage;
	SignListFragment2 unsignedListFragment;
	/**
	 * Added to R.id.signlistFrag in onCreate; it also supplies the seat-map URL read in
	 * onCheckedChanged.
	 */
	SignListFragment signedListFragment;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The projection permission request can start from this activity while it is on top, so
		// its result is handed to MeetHomeActivity when that activity is still on the stack.
		Activity activity = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
		if (activity != null) {
			MeetHomeActivity homeActivity = (MeetHomeActivity) activity;
			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION)
				homeActivity.handleProjectionResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listchart);

		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("与会情况");

		tabGroup = (RadioGroup)findViewById(R.id.radioGroup1);
		listTab = (RadioButton)findViewById(R.id.leftTab);
		seatMapTab = (RadioButton)findViewById(R.id.rightTab);
		subTabGroup = (RadioGroup)findViewById(R.id.subTabGroup);
		listContainer = (LinearLayout)findViewById(R.id.listContainer);
		chartContainer = (LinearLayout)findViewById(R.id.chartContainer);
		seatMapImage = (ImageView)findViewById(R.id.qrImage);
		// The listener is registered before listTab is checked, so checking it runs
		// onCheckedChanged and applies the list tab's colors and visibility at start.
		tabGroup.setOnCheckedChangeListener(this);
		listTab.setChecked(true);

		unsignedListFragment = new SignListFragment2();
		signedListFragment = new SignListFragment();

		// commit is carried out asynchronously, so the fragment's views exist only after this
		// method returns and the transaction runs.
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.signlistFrag, signedListFragment, "meetingSignedListFragment")
		.commit();

		subTabGroup.setOnCheckedChangeListener( new SignedListTabListener(this) );
	}

	/**
	 * The checked tab gets white text on a light blue background, and each unchecked tab gets grey
	 * text on a paler background. The varargs allow any number of unchecked tabs.
	 */
	private void setTabColors(RadioButton checked, RadioButton... unchecked) {
		int white = Color.rgb(0xff, 0xff, 0xff);
		int grey = Color.rgb(0x5a, 0x5a, 0x5a);
		int checkedColor = Color.rgb(0xc4, 0xdf, 0xfd);
		int uncheckedColor = Color.rgb(0xec, 0xf5, 0xff);
		checked.setTextColor(white);
		for (RadioButton s : unchecked) {
			s.setTextColor(grey);
		}
		checked.setBackgroundColor(checkedColor);
		for (RadioButton s : unchecked) {
			s.setBackgroundColor(uncheckedColor);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Only the two tab ids are handled; any other id leaves the containers as they are.
		switch (arg1) {
		case R.id.leftTab:
			setTabColors(listTab, seatMapTab);			
			listContainer.setVisibility(View.VISIBLE);
			chartContainer.setVisibility(View.GONE);
			break;

		case R.id.rightTab:
			setTabColors(seatMapTab, listTab);
			listContainer.setVisibility(View.GONE);
			chartContainer.setVisibility(View.VISIBLE);
			// The site map is read on every selection of this tab, so a value that arrived since
			// the last visit is shown.
			imageLoader.displayImage(signedListFragment.getSiteMap(), seatMapImage);
			break;
		}	
	}
}
