/*
 * Builds the rows of a widget's notification list from the notifications stored in Preferences.
 * The list is loaded at construction and reloaded in onDataSetChanged, which the providers trigger
 * with notifyAppWidgetViewDataChanged. getViewAt builds one row per item with its HTML text, theme
 * colours and a fill-in intent carrying the item's link. Unless images are blocked, it also adds
 * an avatar loaded synchronously with Glide.
 */
package com.gartevia.studios.swipewidgetforfacebook.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.Glide;
import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.utils.ThemeColors;
import com.gartevia.studios.swipewidgetforfacebook.pojo.Notification;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class NotificationsRemoteViewsFactory
    implements RemoteViewsService.RemoteViewsFactory {

  /**
   * A snapshot of the stored notifications; after construction, only onDataSetChanged replaces it.
   */
  private ArrayList<Notification> items = new ArrayList<>();
  private Context context = null;

  public NotificationsRemoteViewsFactory(Context context) {
    this.context = context;
    items = Preferences.getUserNotifications(context);
  }

  @Override public int getCount() {
    return items.size();
  }

  /**
   * The position doubles as the id, which is why hasStableIds is false: a reload can put another
   * item at the same position.
   */
  @Override public long getItemId(int position) {
    return (position);
  }

  /**
   * Returning null selects the host's default loading view.
   */
  @Override public RemoteViews getLoadingView() {
    return (null);
  }

  @Override public RemoteViews getViewAt(int i) {
    RemoteViews row = new RemoteViews(context.getPackageName(),
        R.layout.widget_notif_item);

    // The text is parsed as HTML, so its markup shows as styled text in the row.
    row.setTextViewText(R.id.widget_notif_description, Html.fromHtml(items.get(i).getText()));
    row.setTextColor(R.id.widget_notif_description, ThemeColors.getInverseTextColor(context));
    row.setTextColor(R.id.widget_notif_timestamp, ThemeColors.getDividerColor(context));

    row.setTextViewText(R.id.widget_notif_timestamp, items.get(i).getName());

    if (items.get(i).getUnread()) {
      row.setInt(R.id.widget_notif_background, "setBackgroundColor", ThemeColors.getUnreadItemColor(context));
    } else {
      row.setInt(R.id.widget_notif_background, "setBackgroundColor",
          ThemeColors.getCardColor(context));
    }

    // Only the link goes into the fill-in intent, which the host merges with the list's click
    // template.
    row.setOnClickFillInIntent(R.id.widget_notif_background, WidgetUpdater.getNotificationFillInIntent(context, items.get(i).getLink()));

    // Unlike the messages list, no client preference is checked here: the image shows whenever
    // image blocking is off.
    if (Preferences.getImageBlockEnabled(context)) {
      row.setInt(R.id.widget_notif_image, "setVisibility", View.GONE);
    } else {

      row.setInt(R.id.widget_notif_image, "setVisibility", View.VISIBLE);

      //If imageUrl is not null
      if (items.get(i).getAvatarUrl() != null) {
        Bitmap mIcon;
        //Fetch notification bitmap from url
        try {
          // get() blocks until the load ends. getViewAt may do slow work synchronously, and the
          // host shows a loading view meanwhile.
          mIcon = Glide
              .with(context)
              .load(items.get(i).getAvatarUrl())
              .asBitmap()
              .error(R.mipmap.ic_launcher)
              .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
              .get();
        } catch (InterruptedException | ExecutionException e) {
          // A failed or interrupted load falls back to the launcher icon, as a missing avatar URL
          // does.
          Log.e("Widget", "Error retrieving large icon from " + items.get(i).getAvatarUrl(), e);
          mIcon = null;
        }
        if (mIcon != null) {
          row.setImageViewBitmap(R.id.widget_notif_image, mIcon);
        } else {
          row.setImageViewResource(R.id.widget_notif_image, R.mipmap.ic_launcher);
        }
      } else {
        row.setImageViewResource(R.id.widget_notif_image, R.mipmap.ic_launcher);
      }
    }

    return (row);
  }

  @Override public int getViewTypeCount() {
    return (1);
  }

  @Override public boolean hasStableIds() {
    return (false);
  }

  @Override public void onCreate() {

  }

  @Override
  public void onDataSetChanged() {//Refresh list of items when widget invalidates views

    items = Preferences.getUserNotifications(context);
  }

  @Override public void onDestroy() {

  }
}
