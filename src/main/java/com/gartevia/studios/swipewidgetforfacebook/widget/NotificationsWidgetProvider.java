/*
 * Drives the notifications-only widget. onUpdate builds each instance's view set: a remote adapter
 * backed by NotificationsWidgetService, theme colours, and click broadcasts for the refresh button
 * and the title. Those broadcasts return to this class and are routed in onReceive, which starts
 * the WidgetData service, opens the notifications activity or rebuilds every instance. Enabling
 * and disabling are reported to WidgetUpdater.
 */
package com.gartevia.studios.swipewidgetforfacebook.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.utils.ThemeColors;
import com.gartevia.studios.swipewidgetforfacebook.service.WidgetData;

public class NotificationsWidgetProvider extends AppWidgetProvider {

  /**
   * These are compile-time constants, so they work as case labels in onReceive. Matching strings
   * in the other providers do not collide, because each PendingIntent targets its own class.
   */
  private final String refreshAction = "onRefreshButtonClick";
  private final String titleAction = "onTitleClick";
  private final String updateWidgetAction = "onUpdateWidget";

  private void refreshWidgets(Context context) {
    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
    onUpdate(context, widgetManager, widgetManager.getAppWidgetIds(new ComponentName(context, getClass())));
  }

  /**
   * With request code and flags both 0, the same action returns the same PendingIntent and
   * distinct actions give distinct ones.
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
  }

  @Override public void onReceive(Context context, Intent intent) {
    // super dispatches the standard widget broadcasts to onUpdate and the other callbacks; those
    // actions then match no case.
    super.onReceive(context, intent);

    switch (intent.getAction()) {
      case refreshAction:
        Intent serviceIntent = new Intent(context, WidgetData.class);
        context.startService(serviceIntent);
        break;
      case titleAction:
        context.startActivity(WidgetUpdater.getNotificationsActivityIntent(context));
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

      final Intent intent = new Intent(context, NotificationsWidgetService.class);
      intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
      // Extras do not count toward Intent equality, so the intent is copied into its data URI.
      // This keeps each widget id's adapter binding separate.
      intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

      RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_notifications);
      remoteViews.setOnClickPendingIntent(R.id.widget_button_refresh, createActionIntent(context, refreshAction));
      remoteViews.setOnClickPendingIntent(R.id.widget_title, createActionIntent(context, titleAction));

      remoteViews.setRemoteAdapter(R.id.widget_list_view, intent);
      remoteViews.setPendingIntentTemplate(R.id.widget_list_view, WidgetUpdater.getNotificationClickTemplate(context));

      remoteViews.setInt(R.id.widget_toolbar, "setBackgroundColor", ThemeColors.getToolbarColor(context));
      remoteViews.setInt(R.id.widget_button_refresh, "setColorFilter", ThemeColors.getToolbarIconColor(context));

      remoteViews.setInt(R.id.widget_list_view, "setBackgroundColor", ThemeColors.getBackgroundColor(context));
      remoteViews.setTextColor(R.id.widget_title, ThemeColors.getToolbarTextColor(context));

      // Makes the host call the factory's onDataSetChanged, which reloads the notifications from
      // Preferences.
      appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list_view);
      appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
  }


}
