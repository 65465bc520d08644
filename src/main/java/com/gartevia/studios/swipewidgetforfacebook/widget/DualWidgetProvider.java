/*
 * Renders a home-screen widget that shows notifications and messages as two lists in one layout,
 * with tabs to switch between them. onUpdate builds the full view set for each instance: click
 * broadcasts for the tabs, titles and refresh button, one remote adapter per list backed by the
 * two RemoteViewsService classes, and theme colours. Each click returns to this provider as a
 * broadcast whose action is routed in onReceive. There, tab clicks partially update all instances
 * to show one list and hide the other. onEnabled selects the notifications tab by sending itself
 * the same broadcast a tab click would.
 */
package com.gartevia.studios.swipewidgetforfacebook.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.utils.ThemeColors;
import com.gartevia.studios.swipewidgetforfacebook.service.WidgetData;

public class DualWidgetProvider extends AppWidgetProvider {

  /**
   * These action strings are final fields with literal values, so they are compile-time constants,
   * which the String switch in onReceive needs for its case labels. Each intent names this class
   * explicitly, so the same strings in the other providers never reach this one.
   */
  private final String notifTabAction = "onNotifTabClick";
  private final String messagesTabAction = "onMessagesTabClick";
  private final String refreshAction = "onRefreshButtonClick";
  private final String titleNotifsAction = "onTitleClickNotifs";
  private final String titleMessagesAction = "onTitleClickMessages";
  private final String updateWidgetAction = "onUpdateWidget";

  /**
   * Rebuilds every placed instance of this class by fetching their ids and running onUpdate on
   * them.
   */
  private void refreshWidgets(Context context) {
    AppWidgetManager mWidgetManager = AppWidgetManager.getInstance(context);
    int[] mAppWidgetIds = mWidgetManager.getAppWidgetIds(
        new ComponentName(context, getClass())
    );
    onUpdate(context, mWidgetManager, mAppWidgetIds);
  }

  /**
   * Request code and flags are both 0, so these PendingIntents differ only by action. Each
   * distinct action gets its own PendingIntent, and asking again with the same action returns the
   * existing one.
   */
  protected PendingIntent createActionIntent(Context context, String action) {
    Intent intent = new Intent(context, getClass());
    intent.setAction(action);
    return PendingIntent.getBroadcast(context, 0, intent, 0);
  }

  @Override public void onDisabled(Context context) {
    super.onDisabled(context);
    WidgetUpdater.onWidgetStateChanged(context);
  }

  @Override public void onEnabled(Context context) {
    super.onEnabled(context);

    WidgetUpdater.onWidgetStateChanged(context);

    // Send a notifications tab click broadcast to this provider
    Intent i = new Intent(context, DualWidgetProvider.class);
    i.setAction(notifTabAction);
    // This broadcast goes through onReceive like a real tab click, so the first placed instance
    // starts on the notifications list.
    context.sendBroadcast(i);
  }

  @Override public void onReceive(Context context, Intent intent) {
    // super dispatches the standard widget broadcasts, such as update, enable and disable, to
    // their callbacks. Those actions then match no case below.
    super.onReceive(context, intent);

    // This view set holds only the changes made below. partiallyUpdateAppWidget applies just
    // those, leaving in place the adapters and click bindings set in onUpdate.
    RemoteViews mRemoteViews = new RemoteViews(
        context.getPackageName(),
        R.layout.widget_dual
    );

    switch (intent.getAction()) {
      // On the notifications tab, its title and list are shown and the messages ones hidden. The
      // active tab icon is tinted with the primary theme colour, the other semi-black.
      case notifTabAction:
        mRemoteViews.setInt(R.id.widget_title_notifs, "setVisibility", View.VISIBLE);
        mRemoteViews.setInt(R.id.widget_title_messages, "setVisibility", View.GONE);

        mRemoteViews.setInt(R.id.widget_tab_icon_notifications, "setColorFilter", ThemeColors.getPrimaryColor(
            context));
        mRemoteViews.setInt(R.id.widget_tab_icon_messages, "setColorFilter", ContextCompat
            .getColor(context, R.color.colorSemiBlack));

        mRemoteViews.setInt(R.id.widget_list_view_notifs, "setVisibility", View.VISIBLE);
        mRemoteViews.setInt(R.id.widget_list_view_messages, "setVisibility", View.GONE);

        // The change goes to every DualWidgetProvider id at once, so all placed dual widgets
        // switch tab together.
        AppWidgetManager
            .getInstance(context)
            .partiallyUpdateAppWidget(
                AppWidgetManager.getInstance(context).getAppWidgetIds(
                    new ComponentName(context, DualWidgetProvider.class)),
                mRemoteViews
            );
        break;
      case messagesTabAction:
        mRemoteViews.setInt(R.id.widget_title_messages, "setVisibility", View.VISIBLE);
        mRemoteViews.setInt(R.id.widget_title_notifs, "setVisibility", View.GONE);

        mRemoteViews.setInt(R.id.widget_tab_icon_messages, "setColorFilter", ThemeColors.getPrimaryColor(
            context));

        mRemoteViews.setInt(R.id.widget_tab_icon_notifications, "setColorFilter", ContextCompat
            .getColor(context, R.color.colorSemiBlack));

        mRemoteViews.setInt(R.id.widget_list_view_messages, "setVisibility", View.VISIBLE);
        mRemoteViews.setInt(R.id.widget_list_view_notifs, "setVisibility", View.GONE);

        AppWidgetManager
            .getInstance(context)
            .partiallyUpdateAppWidget(
                AppWidgetManager.getInstance(context).getAppWidgetIds(
                    new ComponentName(context, DualWidgetProvider.class)),
                mRemoteViews
            );
        break;
      // Refresh only starts the WidgetData service; nothing is redrawn here on this path.
      case refreshAction:
        Intent mServiceIntent = new Intent(context, WidgetData.class);
        context.startService(mServiceIntent);
        break;
      case titleNotifsAction:
        context.startActivity(WidgetUpdater.getNotificationsActivityIntent(context));
        break;
      case titleMessagesAction:
        context.startActivity(WidgetUpdater.getMessagesActivityIntent(context));
        break;
      case updateWidgetAction:
        refreshWidgets(context);
        break;
    }
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    for (int appWidgetId : appWidgetIds) {

      final Intent notifIntent = new Intent(context, NotificationsWidgetService.class);
      notifIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
      // Intent.filterEquals ignores extras, so the intent is also written into its data URI. That
      // makes each widget id's adapter intent distinct, so instances do not share one list
      // binding.
      notifIntent.setData(Uri.parse(notifIntent.toUri(Intent.URI_INTENT_SCHEME)));

      final Intent messageIntent = new Intent(context, MessagesWidgetService.class);
      messageIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
      messageIntent.setData(Uri.parse(messageIntent.toUri(Intent.URI_INTENT_SCHEME)));

      RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_dual);
      remoteViews
          .setOnClickPendingIntent(R.id.widget_button_notifs, createActionIntent(context, notifTabAction));
      remoteViews
          .setOnClickPendingIntent(R.id.widget_button_messages, createActionIntent(context, messagesTabAction));
      remoteViews
          .setOnClickPendingIntent(R.id.widget_button_refresh, createActionIntent(context, refreshAction));
      remoteViews
          .setOnClickPendingIntent(R.id.widget_title_notifs, createActionIntent(context, titleNotifsAction));
      remoteViews.setOnClickPendingIntent(
          R.id.widget_title_messages,
          createActionIntent(context, titleMessagesAction)
      );

      // The host merges this template with the fill-in intent each row sets in its factory's
      // getViewAt.
      remoteViews.setRemoteAdapter(R.id.widget_list_view_notifs, notifIntent);
      remoteViews.setRemoteAdapter(R.id.widget_list_view_messages, messageIntent);
      remoteViews.setPendingIntentTemplate(R.id.widget_list_view_notifs, WidgetUpdater.getNotificationClickTemplate(context));
      remoteViews.setPendingIntentTemplate(R.id.widget_list_view_messages, WidgetUpdater.getMessageClickTemplate(context));

      // Tab visibility and tab icon tint are not set here; they come from the layout and from the
      // partial updates in onReceive.
      remoteViews.setInt(R.id.widget_toolbar, "setBackgroundColor", ThemeColors.getToolbarColor(context));
      remoteViews.setInt(R.id.widget_list_view_notifs, "setBackgroundColor", ThemeColors.getBackgroundColor(context));
      remoteViews.setInt(R.id.widget_list_view_messages, "setBackgroundColor", ThemeColors.getBackgroundColor(context));

      remoteViews.setTextColor(R.id.widget_title_messages, ThemeColors.getToolbarTextColor(context));
      remoteViews.setTextColor(R.id.widget_title_notifs, ThemeColors.getToolbarTextColor(context));

      remoteViews.setInt(R.id.widget_button_refresh, "setColorFilter", ThemeColors.getToolbarIconColor(context));

      remoteViews.setInt(R.id.widget_tab_holder, "setBackgroundColor", ThemeColors.getTitleTextColor(context));

      // Makes the host call onDataSetChanged on each list's factory, which rereads its items from
      // Preferences.
      appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list_view_notifs);
      appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list_view_messages);

      appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
  }


}
