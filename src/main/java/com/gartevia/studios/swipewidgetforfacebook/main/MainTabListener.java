/*
 * Keeps the pager page, the tab icon tints and the action bar title in step with the selected tab:
 * the chosen tab's icon turns white and the unselected one semi-black.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.graphics.PorterDuff;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;

import com.gartevia.studios.swipewidgetforfacebook.R;

class MainTabListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    MainTabListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Reselecting does nothing, since the page and title are already set.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.getPosition());
        tab.getIcon().setColorFilter(ContextCompat.getColor(this.activity, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        // tabTitles must hold an entry for each tab position, or this index goes out of range.
        this.activity.getSupportActionBar().setTitle(this.activity.tabTitles[tab.getPosition()]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(ContextCompat.getColor(this.activity, R.color.colorSemiBlack), PorterDuff.Mode.SRC_IN);
    }
}
