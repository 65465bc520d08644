/*
 * Hands the widget host a new MessagesRemoteViewsFactory, built on the application context,
 * whenever one is requested; the intent is not read.
 */
package com.gartevia.studios.swipewidgetforfacebook.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class MessagesWidgetService extends RemoteViewsService {

  //Return MessagesRemoteViewsFactory for message items
  @Override public RemoteViewsFactory onGetViewFactory(Intent intent) {
    return (new MessagesRemoteViewsFactory(this.getApplicationContext()));
  }
}
