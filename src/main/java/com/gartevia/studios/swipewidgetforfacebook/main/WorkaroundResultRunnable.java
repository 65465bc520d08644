/*
 * Handles the fallback messaging fetch result one second after it arrives. Success keeps
 * secondClient stored, refreshes the tabs and dismisses the dialog with a toast; failure restores
 * firstClient instead. The progressDialog checked here is the one MessageFetchResultRunnable
 * created for the fallback, so canceling it drops the result.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

class WorkaroundResultRunnable implements Runnable {
    final Intent intent;
    final Context context;
    final WorkaroundFetchReceiver receiver;

    WorkaroundResultRunnable(WorkaroundFetchReceiver workaroundFetchReceiver, Intent intent, Context context) {
        this.receiver = workaroundFetchReceiver;
        this.intent = intent;
        this.context = context;
    }

    public void run() {
        if (this.intent.getBooleanExtra("success", false)) {
            if (this.receiver.fetchResult.receiver.fragment.progressDialog.isShowing()) {
                // Saves secondClient again, the value already stored before the fallback fetch
                // began; the hosting activity must be a MainActivity for the cast that follows.
                Preferences.saveMessagingClient(this.context, this.receiver.fetchResult.receiver.secondClient);
                ((MainActivity) this.receiver.fetchResult.receiver.fragment.getActivity()).refreshTabs();
                this.receiver.fetchResult.receiver.fragment.progressDialog.dismiss();
                Toast.makeText(this.context, "Messages fetched successfully!", Toast.LENGTH_SHORT).show();
                this.receiver.fetchResult.receiver.fragment.fetchReceiver = null;
            }
        } else if (this.receiver.fetchResult.receiver.fragment.progressDialog.isShowing()) {
            // On failure the stored client goes back to the first one, undoing the switch made
            // before the fallback fetch, and the tabs are refreshed after it.
            Preferences.saveMessagingClient(this.context, this.receiver.fetchResult.receiver.firstClient);
            ((MainActivity) this.receiver.fetchResult.receiver.fragment.getActivity()).refreshTabs();
            // A missing success extra, as sent by the eight-second timeout, lands in this branch.
            this.receiver.fetchResult.receiver.fragment.progressDialog.dismiss();
            Toast.makeText(this.context, "Fetching failed. Are you logged in?", Toast.LENGTH_SHORT).show();
            this.receiver.fetchResult.receiver.fragment.fetchReceiver = null;
        }
    }
}
