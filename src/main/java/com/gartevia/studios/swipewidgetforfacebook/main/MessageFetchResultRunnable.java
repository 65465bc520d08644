/*
 * Handles the first messaging-client fetch result one second after it arrives. Success stores
 * firstClient and ends the wait with a toast. Failure stores secondClient and starts a fallback
 * fetch: a new progress dialog, a WorkaroundFetchReceiver on the same action, the WidgetData
 * service and an eight-second failure timeout. Both branches act only while the progress dialog is
 * still showing, so a canceled wait is dropped.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.service.WidgetData;

class MessageFetchResultRunnable implements Runnable {
    final Intent intent;
    final Context context;
    final MessageFetchReceiver receiver;

    MessageFetchResultRunnable(MessageFetchReceiver messageFetchReceiver, Intent intent, Context context) {
        this.receiver = messageFetchReceiver;
        this.intent = intent;
        this.context = context;
    }

    public void run() {
        if (this.intent.getBooleanExtra("success", false)) {
            if (this.receiver.fragment.progressDialog.isShowing()) {
                Preferences.saveMessagingClient(this.context, this.receiver.firstClient);
                this.receiver.fragment.progressDialog.dismiss();
                Toast.makeText(this.context, "Messages fetched successfully!", Toast.LENGTH_SHORT).show();
                this.receiver.fragment.fetchReceiver = null;
            }
        } else if (this.receiver.fragment.progressDialog.isShowing()) {
            // Switch to the second client and fetch again through the service
            Preferences.saveMessagingClient(this.context, this.receiver.secondClient);
            this.receiver.fragment.progressDialog.dismiss();
            Toast.makeText(this.context, "Fetching failed. Trying workaround...", Toast.LENGTH_SHORT).show();
            // The field is replaced so the workaround handlers check and dismiss this new dialog,
            // not the one just closed.
            this.receiver.fragment.progressDialog = new ProgressDialog(this.receiver.fragment.getActivity());
            this.receiver.fragment.progressDialog.setMessage("Fetching messages with workaround...");
            this.receiver.fragment.fetchReceiver = new WorkaroundFetchReceiver(this);
            // Registered before the service starts, so a result the service sends quickly is not
            // missed.
            this.receiver.fragment.getActivity().registerReceiver(this.receiver.fragment.fetchReceiver, new IntentFilter(this.receiver.action));
            this.receiver.fragment.getActivity().startService(new Intent(this.receiver.fragment.getActivity(), WidgetData.class));
            // If a real result arrives first, the receiver has already unregistered and this
            // timeout broadcast goes unheard by it.
            this.receiver.view.postDelayed(new WorkaroundTimeoutRunnable(this), 8000);
            this.receiver.fragment.progressDialog.setOnCancelListener(new WorkaroundCancelListener(this));
            this.receiver.fragment.progressDialog.show();
        }
    }
}
