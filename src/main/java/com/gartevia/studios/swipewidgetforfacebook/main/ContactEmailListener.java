/*
 * Dialog button handler that opens a chooser for writing an email to the developer. The subject is
 * fixed, and the body is the device details returned by Utils.getDeviceInfo for the fragment's
 * activity.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.gartevia.studios.swipewidgetforfacebook.utils.Utils;

class ContactEmailListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    ContactEmailListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@developer.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Re: Swipe Widget for Facebook");
        emailIntent.putExtra(Intent.EXTRA_TEXT, Utils.getDeviceInfo(fragment.getActivity()));
        try {
            fragment.startActivity(Intent.createChooser(emailIntent, "Contact the Developer"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(fragment.getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
