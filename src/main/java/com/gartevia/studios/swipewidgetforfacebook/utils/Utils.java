/*
 * Holds static device and connectivity helpers and shows a fixed HTML message dialog.
 * getDeviceInfo builds a multi-line text report from package data, build constants and display
 * metrics. The two network checks query ConnectivityManager's active network. showUpdateDialog
 * builds a non-cancelable alert whose button, handled by DismissListener, is the only way to close
 * it.
 */
package com.gartevia.studios.swipewidgetforfacebook.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

public class Utils {
    /**
     * Every entry starts with a newline, so the returned text begins with one and has no trailing
     * newline.
     */
    public static String getDeviceInfo(Activity activity) {
        StringBuilder sb = new StringBuilder();
        // A failed package lookup drops only the three app lines; the error is logged and the
        // device lines below are still appended.
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            sb.append("\nApp Package Name: ").append(activity.getPackageName());
            sb.append("\nApp Version Name: ").append(pInfo.versionName);
            sb.append("\nApp Version Code: ").append(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getDeviceInfo", e.getMessage());
        }
        // The os.version property gives the kernel version string, shown next to the Android
        // release name, such as 13.
        sb.append("\nOS Version: ").append(System.getProperty("os.version")).append(" (").append(Build.VERSION.RELEASE).append(")");
        sb.append("\nOS API Level: ").append(Build.VERSION.SDK_INT);
        sb.append("\nDevice: ").append(Build.DEVICE);
        sb.append("\nModel: ").append(Build.MODEL);
        sb.append("\nManufacturer: ").append(Build.MANUFACTURER);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm in place, and the screen line lists height before width, such as
        // "2340 x 1080" for a portrait phone.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        sb.append("\nScreen: ").append(dm.heightPixels).append(" x ").append(dm.widthPixels);
        sb.append("\nLocale: ").append(Locale.getDefault().toString());
        return sb.toString();
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo returns null
     * then; otherwise it reports whether that network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns true when the active network is Wi-Fi; with no active network the null check makes
     * it false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only the type is checked, not isConnected(), so an active Wi-Fi network counts even while
        // it is still connecting.
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void showUpdateDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("NEW in Swipe Widget 0.9.4");
        builder.setMessage(Html.fromHtml("Hi, there! A lot has happened in the last week. Let's get you up-to-date.<br/><br/><h2>Here's what new in this update:</h2>\u2022 <b>Improved Integration with Messenger</b> - Clicking on a Message will now open directly into the chat. Not supported if Messages are fetched with Workaround.<br/><br/>\u2022 Bug fix for Messages in Widget not working when it is a group message<br/><br/>\u2022 Integration with Swipe Pro. The 'Swipe for Facebook' option will now check for Swipe Pro first<br/><br/>\u2022 Fix for infinite loading during Step 3 (fetching Messages)<br/><br/>\u2022 Reliability and stability improvements<br/><br/><br/>Thank you so much for updating and continuing to use Swipe Widget. It's still in BETA and I'm currently working on adding features, but if you experience any bugs or crashes, please submit a bug report. I will get back to you via email shortly.<br/><br/><br/><b>Upcoming features (stuff I'm working on)</b><br/>- News Feed Widget? Currently looking into it.<br/>- Support for other 'Fetch Messages with' Workarounds<br/>- Support for Facebook Lite<br/>- Resizeable Text<br/><br/>All of these are currently in the works and will be available very soon. :)"));
        // Once cancellation is disabled below, this button is the only way to close the dialog.
        builder.setPositiveButton("Awesome, Thanks!", new DismissListener());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Together with the line above, this stops back presses and outside taps from closing the
        // dialog, so the user must press the button.
        dialog.setCancelable(false);
        dialog.show();
    }
}
