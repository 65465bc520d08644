/*
 * First tab of the main screen, where three step buttons walk the user through setup. Step one
 * opens a dialog holding a WebView on the mobile site. Steps two and three start the WidgetData
 * service, register a BroadcastReceiver for the result broadcast, and show a cancelable progress
 * dialog. The helper listeners, receivers and runnables all receive this fragment and work through
 * its package-visible fields, so webDialog, loadingDialog, progressDialog and fetchReceiver are
 * state shared with them. onPause unregisters whatever receiver is still stored.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.service.WidgetData;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

public class GetStartedFragment extends android.support.v4.app.Fragment
        implements View.OnClickListener {

    View rootView;
    Button stepOneButton;
    Button stepTwoButton;
    Button stepThreeButton;

    /**
     * Only one web dialog is kept; showWebDialog closes the previous one before building the next.
     */
    Dialog webDialog;
    SwipeRefreshLayout webRefreshLayout;
    WebView webView;
    ProgressDialog loadingDialog;

    /**
     * Shared by steps two and three and replaced whenever a fetch starts.
     */
    ProgressDialog progressDialog;
    /**
     * Null means no receiver is stored; onPause unregisters and clears it, and because a second
     * unregister of the same receiver throws IllegalArgumentException, any other code that
     * unregisters it must also set it to null.
     */
    BroadcastReceiver fetchReceiver;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(fetchReceiver!=null){
            getActivity().unregisterReceiver(fetchReceiver);
            fetchReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_widget_get_started, container, false);
        stepOneButton = (Button)rootView.findViewById(R.id.button_step1);
        stepOneButton.setOnClickListener(this);
        stepTwoButton = (Button)rootView.findViewById(R.id.button_step2);
        stepTwoButton.setOnClickListener(this);
        stepThreeButton = (Button)rootView.findViewById(R.id.button_step3);
        stepThreeButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * Builds a new web dialog for url after closing any earlier one. A loading dialog appears at
     * once and can be canceled through WebViewCancelListener. The web dialog itself is only built
     * and given its content here; this method does not call show on it.
     */
    public void showWebDialog(String url){
        dismissWebDialog();

        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("Loading...");
        loadingDialog.setOnCancelListener(new WebViewCancelListener(this));
        loadingDialog.show();

        View rootView = getActivity().getLayoutInflater().inflate(R.layout.popup_webview, null);
        webView = (WebView)rootView.findViewById(R.id.pop_webview);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36" +
                " (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
        webView.getSettings().setJavaScriptEnabled(true);
        // WebViewPageListener receives this WebView's page-load callbacks and is given the
        // fragment.
        webView.setWebViewClient(new WebViewPageListener(this));

        // Loading is asynchronous, and page callbacks arrive later on the main thread, so the view
        // setup below finishes before any of them run.
        webView.loadUrl(url);

        webRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.pop_refresh);
        webRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        webRefreshLayout.setEnabled(false);

        webDialog = new Dialog(getActivity());
        webDialog.setCancelable(true);
        webDialog.setOnDismissListener(new WebViewDismissListener(this));
        // requestWindowFeature must come before setContentView, so the title bar is removed first.
        webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView.findViewById(R.id.pop_button_positive).setOnClickListener(
                new DismissClickListener(this));
        webDialog.setContentView(rootView);
    }

    public void dismissWebDialog(){
        // Does nothing if no web dialog has been built yet.
        if(webDialog != null){
            webDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_step1:
                showWebDialog("https://m.facebook.com/");
                break;
            case R.id.button_step2: {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Fetching notifications...");
                fetchReceiver = new FetchResultReceiver(this, view);
                // Registered before the service is started, so a result broadcast sent right away
                // is not missed.
                getActivity().registerReceiver(fetchReceiver, new IntentFilter("onNotifsFetched"));
                getActivity().startService(new Intent(getActivity(), WidgetData.class));
                progressDialog.setOnCancelListener(new FetchCancelListener(this));
                progressDialog.show();
            } break;
            case R.id.button_step3: {
                String intentFilter;
                String receiverFilter;
                int primaryClient, secondaryClient;
                // When client 0 is stored, the receiver listens for onMessagesFetched, and
                // MessageFetchReceiver is given primary 0, secondary 1 and the workaround action.
                // Any other stored value swaps both actions and both client numbers.
                if (Preferences.getMessagingClient(getActivity()) == 0) {
                    intentFilter = "onMessagesWorkaroundFetched";
                    receiverFilter = "onMessagesFetched";
                    primaryClient = 0;
                    secondaryClient = 1;
                } else {
                    intentFilter = "onMessagesFetched";
                    receiverFilter = "onMessagesWorkaroundFetched";
                    primaryClient = 1;
                    secondaryClient = 0;
                }
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Fetching messages...");
                // Gets the clicked view, both client numbers and the other action, so it can
                // switch to the second path; it is stored in fetchReceiver like step two's
                // receiver.
                fetchReceiver = new MessageFetchReceiver(this, view, primaryClient,
                        secondaryClient, intentFilter);
                getActivity().registerReceiver(fetchReceiver, new IntentFilter(receiverFilter));
                getActivity().startService(new Intent(getActivity(), WidgetData.class));
                // FetchTimeoutBroadcastRunnable is posted on the clicked button and runs 8000 ms
                // later, with the same action the receiver listens for.
                view.postDelayed(new FetchTimeoutBroadcastRunnable(this, receiverFilter), 8000);
                // Canceling this dialog goes through ReceiverCancelListener, whereas step two uses
                // FetchCancelListener.
                progressDialog.setOnCancelListener(new ReceiverCancelListener(this));
                progressDialog.show();
            } break;
            default:
                break;
        }
    }
}
