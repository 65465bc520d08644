/*
 * Supplies the two main pages, get-started at position 0 and widget settings at 1, and keeps a
 * reference to the settings page so refreshSettings can update its summaries.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.Context;

public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    /**
     * Null until getItem(1) has run, so refreshSettings does nothing before the settings page is
     * created.
     */
    WidgetSettingsFragment settingsFragment = null;
    private Context context;

    public MainPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    // Returns the page fragment at the given position
    @Override
    public android.support.v4.app.Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new GetStartedFragment();
            case 1:
                this.settingsFragment = new WidgetSettingsFragment();
                return this.settingsFragment;
            default:
                return null;
        }
    }

    // Number of pages
    @Override
    public int getCount() {
        return 2;
    }

    public void refreshSettings() {
        if (this.settingsFragment != null) {
            this.settingsFragment.updateSummaries();
        }
    }
}
