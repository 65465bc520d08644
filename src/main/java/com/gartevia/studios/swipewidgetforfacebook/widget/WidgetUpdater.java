package com.gartevia.studios.swipewidgetforfacebook.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.pojo.MessageThread;
import com.gartevia.studios.swipewidgetforfacebook.service.WidgetData;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

/**
 * Redraws the placed widgets, keeps the sync service running while any is placed, and builds the
 * intents that open notifications and messages in the app chosen in settings.
 */
public class WidgetUpdater {

  /**
   * Packages by position in the settings' option lists; null is the browser.
   */
  private static final String[] notificationApps = {"com.gartevia.studios.swipeforfacebook",
      "com.facebook.katana", null};
  private static final String[] messageApps = {"com.gartevia.studios.swipeforfacebook",
      "com.facebook.katana", "com.facebook.orca", "com.disa", null};

  private static final Class<?>[] providers = {NotificationsWidgetProvider.class,
      MessagesWidgetProvider.class, DualWidgetProvider.class};

  private static int[] widgetIds(Context context, Class<?> provider) {
    return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider));
  }

  /**
   * Each provider redraws all its placed widgets on "onUpdateWidget".
   */
  public static void updateWidgets(Context context) {
    for (Class<?> provider : providers) {
      Intent intent = new Intent(context, provider);
      intent.setAction("onUpdateWidget");
      context.sendBroadcast(intent);
    }
  }

  public static void refreshWidgets(Context context) {
    updateWidgets(context);
  }

  /**
   * The factories reload their lists from Preferences in onDataSetChanged.
   */
  public static void refreshNotifications(Context context) {
    AppWidgetManager manager = AppWidgetManager.getInstance(context);
    manager.notifyAppWidgetViewDataChanged(widgetIds(context, NotificationsWidgetProvider.class), R.id.widget_list_view);
    manager.notifyAppWidgetViewDataChanged(widgetIds(context, DualWidgetProvider.class), R.id.widget_list_view_notifs);
  }

  public static void refreshMessages(Context context) {
    AppWidgetManager manager = AppWidgetManager.getInstance(context);
    manager.notifyAppWidgetViewDataChanged(widgetIds(context, MessagesWidgetProvider.class), R.id.widget_list_view);
    manager.notifyAppWidgetViewDataChanged(widgetIds(context, DualWidgetProvider.class), R.id.widget_list_view_messages);
  }

  /**
   * The sync service runs while any of the app's widgets is placed.
   */
  public static void onWidgetStateChanged(Context context) {
    int placed = 0;
    for (Class<?> provider : providers) {
      placed += widgetIds(context, provider).length;
    }
    Intent service = new Intent(context, WidgetData.class);
    if (placed > 0) {
      context.startService(service);
    } else {
      context.stopService(service);
    }
  }

  /**
   * A view intent for the chosen app, or for the browser when that app isn't installed.
   */
  private static Intent openWith(Context context, String packageName, String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    if (url != null) {
      intent.setData(Uri.parse(url));
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (packageName != null) {
      try {
        context.getPackageManager().getPackageInfo(packageName, 0);
        intent.setPackage(packageName);
      } catch (PackageManager.NameNotFoundException e) {
        // not installed: the browser opens it
      }
    }
    return intent;
  }

  public static Intent getNotificationsActivityIntent(Context context) {
    return openWith(context, notificationApps[Preferences.getOpenNotificationsWith(context)],
        "https://mobile.facebook.com/notifications.php");
  }

  public static Intent getMessagesActivityIntent(Context context) {
    return openWith(context, messageApps[Preferences.getOpenMessagesWith(context)],
        "https://mobile.facebook.com/messages");
  }

  /**
   * Row clicks fill in the address as the intent's data.
   */
  public static PendingIntent getNotificationClickTemplate(Context context) {
    return PendingIntent.getActivity(context, 1,
        openWith(context, notificationApps[Preferences.getOpenNotificationsWith(context)], null), 0);
  }

  public static PendingIntent getMessageClickTemplate(Context context) {
    return PendingIntent.getActivity(context, 2,
        openWith(context, messageApps[Preferences.getOpenMessagesWith(context)], null), 0);
  }

  public static Intent getNotificationFillInIntent(Context context, String link) {
    return new Intent().setData(Uri.parse(link));
  }

  public static Intent getMessageFillInIntent(Context context, MessageThread thread) {
    return new Intent().setData(Uri.parse(thread.getUrl(context)));
  }
}
