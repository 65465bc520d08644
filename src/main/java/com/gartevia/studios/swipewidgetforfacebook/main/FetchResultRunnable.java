/*
 * Handles a notification fetch result one second after it arrives, on the view's thread. A missing
 * success extra counts as failure, as does the timeout broadcast that sets it to false. Either
 * outcome dismisses the progress dialog and shows a toast, but only while that dialog is still
 * showing, so a result that arrives after the user canceled the wait is dropped silently.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class FetchResultRunnable implements Runnable {
    final Intent intent;
    final Context context;
    final FetchResultReceiver receiver;

    FetchResultRunnable(FetchResultReceiver fetchResultReceiver, Intent intent, Context context) {
        this.receiver = fetchResultReceiver;
        this.intent = intent;
        this.context = context;
    }

    public void run() {
        if (this.intent.getBooleanExtra("success", false)) {
            if (this.receiver.fragment.progressDialog.isShowing()) {
                this.receiver.fragment.progressDialog.dismiss();
                Toast.makeText(this.context, "Notifications fetched successfully!", Toast.LENGTH_SHORT).show();
                this.receiver.fragment.fetchReceiver = null;
            }
        } else if (this.receiver.fragment.progressDialog.isShowing()) {
            this.receiver.fragment.progressDialog.dismiss();
            Toast.makeText(this.context, "Fetching failed. Are you logged in?!", Toast.LENGTH_SHORT).show();
            this.receiver.fragment.fetchReceiver = null;
        }
    }
}
