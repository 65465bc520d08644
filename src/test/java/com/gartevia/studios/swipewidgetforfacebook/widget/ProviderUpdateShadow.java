package com.gartevia.studios.swipewidgetforfacebook.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Does what Android's widget host does on an update by provider, which Robolectric leaves out:
 * the views go to each of the provider's placed widgets.
 */
@Implements(AppWidgetManager.class)
public class ProviderUpdateShadow extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())
                .getAppWidgetIds(provider), views);
    }
}
