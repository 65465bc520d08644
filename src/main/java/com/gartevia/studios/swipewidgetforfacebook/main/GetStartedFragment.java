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

public class GetStartedFragment extends android.support.v4.b.t
        implements View.OnClickListener {

    View rootView;
    Button stepOneButton;
    Button stepTwoButton;
    Button stepThreeButton;

    Dialog webDialog;
    SwipeRefreshLayout webRefreshLayout;
    WebView webView;
    ProgressDialog loadingDialog;

    ProgressDialog fetchDialog;
    BroadcastReceiver fetchReceiver;

    @Override
    public void c(Bundle outState) {
        super.c(outState);
    }

    @Override
    public void g(Bundle savedInstanceState) {
        super.g(savedInstanceState);
    }

    @Override
    public void i() {
        super.i();
    }

    @Override
    public void j() {
        super.j();
        if(fetchReceiver!=null){
            b().unregisterReceiver(fetchReceiver);
        }
    }

    @Override
    public void m() {
        super.m();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_widget_get_started, container, false);
        stepOneButton = (Button)rootView.findViewById(R.id.button_step1);
        stepOneButton.setOnClickListener(this);
        stepTwoButton = (Button)rootView.findViewById(R.id.button_step2);
        stepTwoButton.setOnClickListener(this);
        stepThreeButton = (Button)rootView.findViewById(R.id.button_step3);
        stepThreeButton.setOnClickListener(this);
        return rootView;
    }

    public void showWebDialog(String url){
        dismissWebDialog();

        loadingDialog = new ProgressDialog(b());
        loadingDialog.setMessage("Loading...");
        loadingDialog.setOnCancelListener(new WebViewCancelListener(this));
        loadingDialog.show();

        View rootView = b().getLayoutInflater().inflate(R.layout.popup_webview, null);
        webView = (WebView)rootView.findViewById(R.id.pop_webview);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36" +
                " (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewPageListener(this));

        webView.loadUrl(url);

        webRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.pop_refresh);
        webRefreshLayout.setColorSchemeColors(ContextCompat.getColor(b(), R.color.colorPrimary));
        webRefreshLayout.setEnabled(false);

        webDialog = new Dialog(b());
        webDialog.setCancelable(true);
        webDialog.setOnDismissListener(new WebViewDismissListener(this));
        webDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView.findViewById(R.id.pop_button_positive).setOnClickListener(
                new DismissClickListener(this));
        webDialog.setContentView(rootView);
    }

    public void dismissWebDialog(){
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
                fetchDialog = new ProgressDialog(b());
                fetchDialog.setMessage("Fetching notifications...");
                fetchReceiver = new FetchResultReceiver(this, view);
                b().registerReceiver(fetchReceiver, new IntentFilter("onNotifsFetched"));
                b().startService(new Intent(b(), WidgetData.class));
                fetchDialog.setOnCancelListener(new FetchCancelListener(this));
                fetchDialog.show();
            } break;
            case R.id.button_step3: {
                String intentFilter;
                String receiverFilter;
                int primaryClient, secondaryClient;
                if (Preferences.getMessagingClient(b()) == 0) {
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
                fetchDialog = new ProgressDialog(b());
                fetchDialog.setMessage("Fetching messages...");
                fetchReceiver = new MessageFetchReceiver(this, view, primaryClient,
                        secondaryClient, intentFilter);
                b().registerReceiver(fetchReceiver, new IntentFilter(receiverFilter));
                b().startService(new Intent(b(), WidgetData.class));
                view.postDelayed(new FetchTimeoutBroadcastRunnable(this, receiverFilter), 8000);
                fetchDialog.setOnCancelListener(new ReceiverCancelListener(this));
                fetchDialog.show();
            } break;
            default:
                break;
        }
    }
}
