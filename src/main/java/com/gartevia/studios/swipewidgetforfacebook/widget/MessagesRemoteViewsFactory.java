/*
 * Builds the rows of a widget's message list from the threads stored in Preferences. The list is
 * read at construction and read again in onDataSetChanged, which the host calls after a provider's
 * notifyAppWidgetViewDataChanged. getViewAt then builds one row per thread with theme colours, a
 * click fill-in intent and, when allowed, an avatar fetched synchronously with Glide.
 */
package com.gartevia.studios.swipewidgetforfacebook.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.Glide;
import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.utils.ThemeColors;
import com.gartevia.studios.swipewidgetforfacebook.pojo.MessageThread;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class MessagesRemoteViewsFactory
    implements RemoteViewsService.RemoteViewsFactory {


  /**
   * A snapshot of the stored threads. getCount and getViewAt read it, and after construction only
   * onDataSetChanged replaces it.
   */
  private ArrayList<MessageThread> items = new ArrayList<>();
  private Context context = null;

  public MessagesRemoteViewsFactory(Context context) {
    this.context = context;
    items = Preferences.getUserMessages(context);
  }

  @Override public int getCount() {
    return items.size();
  }

  /**
   * The id is just the position, which is why hasStableIds returns false: after a reload, a
   * position can hold a different thread.
   */
  @Override public long getItemId(int position) {
    return (position);
  }

  /**
   * Returning null tells the host to use its default loading view.
   */
  @Override public RemoteViews getLoadingView() {
    return (null);
  }

  @Override public RemoteViews getViewAt(int i) {
    RemoteViews row = new RemoteViews(context.getPackageName(),
        R.layout.widget_message_item);
    row.setTextViewText(R.id.widget_message_title, items.get(i).getName());
    row.setTextColor(R.id.widget_message_title, ThemeColors.getInverseTextColor(context));
    row.setTextColor(R.id.widget_message_description, ThemeColors.getDividerColor(context));
    row.setTextColor(R.id.widget_message_timestamp, ThemeColors.getSecondaryColor(context));

    row.setTextViewText(R.id.widget_message_description, items.get(i).getText());
    row.setTextViewText(R.id.widget_message_timestamp, items.get(i).getTime());

    if (items.get(i).getUnread()) {
      row.setInt(R.id.widget_message_background, "setBackgroundColor", ThemeColors.getUnreadItemColor(context));
    } else {
      row.setInt(R.id.widget_message_background, "setBackgroundColor",
          ThemeColors.getCardColor(context));
    }

    // The host merges this with the provider's pending intent template, so a tap on the row fires
    // it with this thread's data.
    row.setOnClickFillInIntent(R.id.widget_message_background, WidgetUpdater.getMessageFillInIntent(context, items.get(i)));

    // The avatar is shown only when image blocking is off and the messaging client preference is
    // 0; every other case hides it.
    if (Preferences.getImageBlockEnabled(context)) {
      row.setInt(R.id.widget_message_image, "setVisibility", View.GONE);
    } else {

      if (Preferences.getMessagingClient(context) != 0) {

        row.setInt(R.id.widget_message_image, "setVisibility", View.GONE);
      } else {
        row.setInt(R.id.widget_message_image, "setVisibility", View.VISIBLE);


        //If imageUrl is not null
        if (items.get(i).getAvatarUrl() != null) {
          Bitmap mIcon;
          //Fetch the avatar bitmap from its url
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
            // A failed or interrupted load is logged and falls back to the launcher icon, as a
            // null avatar URL does.
            Log.e("Widget", "Error retrieving large icon from " + items.get(i).getAvatarUrl(), e);
            mIcon = null;
          }
          if (mIcon != null) {
            row.setImageViewBitmap(R.id.widget_message_image, mIcon);
          } else {
            row.setImageViewResource(R.id.widget_message_image, R.mipmap.ic_launcher);
          }
        } else {
          row.setImageViewResource(R.id.widget_message_image, R.mipmap.ic_launcher);
        }
      }

    }

    return (row);
  }

  /**
   * Every row uses the single widget_message_item layout.
   */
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

    items = Preferences.getUserMessages(context);
  }

  @Override public void onDestroy() {

  }
}
