/*
 * Hands the widget host a new NotificationsRemoteViewsFactory on the application context whenever
 * one is requested; the intent's contents are not read.
 */
package com.gartevia.studios.swipewidgetforfacebook.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class NotificationsWidgetService extends RemoteViewsService {

  //Return notificationsremote view factory for notification items
  @Override public RemoteViewsFactory onGetViewFactory(Intent intent) {
    return (new NotificationsRemoteViewsFactory(this.getApplicationContext()));
  }
}
