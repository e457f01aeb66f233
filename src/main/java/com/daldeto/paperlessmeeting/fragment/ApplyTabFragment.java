/*
 * Hosts two list fragments in a ViewPager, with a pair of buttons acting as tabs. Each button
 * moves the pager to its page, and TabPageChangeListener restyles the buttons when the page
 * changes. TabPagerAdapter reads the pages list, so that list must be filled before the adapter is
 * set.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.daldeto.paperlessmeeting.R;

import java.util.ArrayList;
import java.util.List;

public class ApplyTabFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ViewPager pager;

    Button tab1Button;
    Button tab2Button;
    /**
     * Pager contents in tab order: index 0 is the left button's page and index 1 is the right
     * button's page.
     */
    List<Fragment> pages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_apply_tab, container, false);
        this.tab1Button = (Button) this.rootView.findViewById(R.id.btn_left);
        this.tab2Button = (Button) this.rootView.findViewById(R.id.btn_right);
        this.pager = (ViewPager) this.rootView.findViewById(R.id.pager);
        // Cleared first because onCreateView runs again whenever the view is rebuilt, and without
        // this a second pair of pages would be added.
        this.pages.clear();
        this.pages.add(new NoticeListFragment3());
        this.pages.add(new NoticeListFragment2());
        this.tab1Button.setOnClickListener(this);
        this.tab2Button.setOnClickListener(this);
        this.pager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager()));
        this.pager.setCurrentItem(0);
        this.pager.setOnPageChangeListener(new TabPageChangeListener(this));
        return this.rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                this.pager.setCurrentItem(0);
                return;
            case R.id.btn_right:
                this.pager.setCurrentItem(1);
                return;
            default:
                return;
        }
    }
}
