/*
 * Swaps the fragment in R.id.signlistFrag when the radio group selection changes. tab_signed shows
 * the activity's signedListFragment and tab_unsigned its unsignedListFragment; any other id does
 * nothing.
 */
package com.daldeto.paperlessmeeting.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.daldeto.paperlessmeeting.R;

class SignedListTabListener implements RadioGroup.OnCheckedChangeListener {
	final YuhuiqkActivity activity;

	SignedListTabListener(YuhuiqkActivity a) {
		activity = a;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		FragmentTransaction transaction = null;
		switch (arg1) {
		case R.id.tab_signed:
			transaction = activity.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.signlistFrag, activity.signedListFragment,
					"meetingSignedListFragment").commit();
			break;

		case R.id.tab_unsigned:
			transaction = activity.getSupportFragmentManager().beginTransaction();
			// Both fragments are placed under the same tag, so a lookup by that tag finds
			// whichever list is currently shown.
			transaction.replace(R.id.signlistFrag, activity.unsignedListFragment,
					"meetingSignedListFragment").commit();
			break;

		}
	}
}
