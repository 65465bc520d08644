package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.widget.DualWidgetProvider;
import com.gartevia.studios.swipewidgetforfacebook.widget.WidgetUpdater;

class ApplyNotifTabListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    ApplyNotifTabListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.pendingNotifsIndex >= 0) {
            if (fragment.pendingNotifsIndex > 2 && !Preferences.getHasDonated(fragment.b())) {
                fragment.b().startActivity(new Intent(fragment.b(),
                        DonateActivity.class));
            } else {
                Preferences.saveWidgetTheme(fragment.b(), fragment.pendingNotifsIndex);
                WidgetUpdater.updateWidgets(fragment.b());

                Intent intent = new Intent(fragment.b(), DualWidgetProvider.class);
                intent.setAction("onNotifTabClick");
                fragment.b().sendBroadcast(intent);
            }
        }
        fragment.pendingNotifsIndex = -1;
        dialog.dismiss();
    }
}
