/*
 * Dialog button handler that opens the developer's website with an ACTION_VIEW intent, started
 * from the settings fragment, in whichever app handles web links.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenWebsiteListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    OpenWebsiteListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/")));
    }
}
