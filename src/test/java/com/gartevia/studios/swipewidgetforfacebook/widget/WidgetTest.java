/*
 * Drives the three widget providers through Robolectric's ShadowAppWidgetManager as a home screen
 * would. A test creates a widget and runs the main looper so the provider's work finishes. It then
 * reads the host's views, clicks them and checks which service or activity the app started.
 * Started services and activities queue up in the application's shadow and each read takes the
 * next one, so checks follow the order of the clicks.
 */
package com.gartevia.studios.swipewidgetforfacebook.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.pojo.MessageThread;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.utils.ThemeColors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow creates widgets and holds the views the host shows for each id.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private static void idle() {
        // Broadcasts, clicks and provider updates are posted to the main looper; idle runs them
        // before a test reads the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static PorterDuffColorFilter tint(int color) {
        // assertEquals compares these filters by color and mode, so a view's tint can be matched
        // against a new one.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    private String nextServiceClass() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Gives null when no service start is left; the short class name is relative to the app
        // package, hence ".service.WidgetData".
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void notificationsWidgetBindsThemeRefreshAndTitle() {
        Preferences.saveWidgetTheme(app, 3);
        int id = widgets.createWidget(NotificationsWidgetProvider.class, R.layout.widget_notifications);
        idle();
        View view = widgets.getViewFor(id);
        assertEquals(0xFFE62117, background(view.findViewById(R.id.widget_toolbar)));
        // Creating the widget starts the sync service; reading it here takes that start off the
        // queue, so the next check sees only the start from the refresh click.
        assertEquals(".service.WidgetData", nextServiceClass());

        view.findViewById(R.id.widget_button_refresh).performClick();
        idle();
        assertEquals(".service.WidgetData", nextServiceClass());

        view.findViewById(R.id.widget_title).performClick();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // No package is set, so the page opens in whatever app handles the link.
        assertEquals("https://mobile.facebook.com/notifications.php", opened.getDataString());
        assertNull(opened.getPackage());

        Preferences.saveWidgetTheme(app, 1);
        // After the theme change, updateWidgets redraws the existing widget with the new toolbar
        // color.
        WidgetUpdater.updateWidgets(app);
        idle();
        assertEquals(0xFF303030, background(widgets.getViewFor(id).findViewById(R.id.widget_toolbar)));
    }

    @Test
    public void messagesTitleOpensTheChosenAppWhenInstalled() {
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        // Installing a package named com.facebook.orca makes the title's intent target that
        // package.
        shadowOf(app.getPackageManager()).installPackage(messenger);
        int id = widgets.createWidget(MessagesWidgetProvider.class, R.layout.widget_messages);
        idle();
        widgets.getViewFor(id).findViewById(R.id.widget_title).performClick();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://mobile.facebook.com/messages", opened.getDataString());
        assertEquals("com.facebook.orca", opened.getPackage());

        MessageThread thread = new MessageThread();
        thread.setFbid("7");
        Intent row = new Intent(shadowOf(WidgetUpdater.getMessageClickTemplate(app)).getSavedIntent());
        // With flags 0, fillIn only sets fields the template leaves empty, so the thread's data
        // URI comes from the fill-in intent while the package stays the template's.
        row.fillIn(WidgetUpdater.getMessageFillInIntent(app, thread), 0);
        assertEquals("com.facebook.orca", row.getPackage());
        assertEquals("https://mobile.facebook.com/messages/read/?fbid=7", row.getDataString());
    }

    @Test
    @Config(shadows = ProviderUpdateShadow.class)
    public void dualWidgetTabsSwitchListTitleAndTintAndKeepTheBindings() {
        int id = widgets.createWidget(DualWidgetProvider.class, R.layout.widget_dual);
        idle();
        View view = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, view.findViewById(R.id.widget_list_view_notifs).getVisibility());
        assertEquals(tint(0xFF3B5998), ((ImageView) view.findViewById(R.id.widget_tab_icon_notifications)).getColorFilter());
        assertEquals(View.GONE, view.findViewById(R.id.widget_list_view_messages).getVisibility());

        // As on a device, where a full update replaces the views
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        view.findViewById(R.id.widget_button_messages).performClick();
        idle();
        // Recreated views replace the old tree, so the test fetches them again; the refresh tint
        // check shows the full update keeps its bindings.
        view = widgets.getViewFor(id);
        assertEquals(View.GONE, view.findViewById(R.id.widget_list_view_notifs).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.widget_list_view_messages).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.widget_title_messages).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.widget_title_notifs).getVisibility());
        // The tab not shown is tinted 0x8A000000.
        assertEquals(tint(0x8A000000), ((ImageView) view.findViewById(R.id.widget_tab_icon_notifications)).getColorFilter());
        assertEquals(tint(ThemeColors.getToolbarIconColor(app)),
                ((ImageView) view.findViewById(R.id.widget_button_refresh)).getColorFilter());
    }

    @Test
    public void removingTheLastWidgetStopsTheSync() {
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
                .setComponent(new ComponentName(app, MessagesWidgetProvider.class)));
        // The disabled broadcast is delivered on idle and leads to the sync service being stopped;
        // getNextStoppedService would return null if nothing was stopped.
        idle();
        assertEquals(".service.WidgetData",
                shadowOf(app).getNextStoppedService().getComponent().getShortClassName());
    }
}
