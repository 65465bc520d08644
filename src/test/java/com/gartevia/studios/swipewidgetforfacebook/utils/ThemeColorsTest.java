/*
 * Checks the colors that ThemeColors derives from the widget theme id stored through Preferences.
 * Each saveWidgetTheme call switches the theme that every getter after it reads, so each block of
 * assertions belongs to the save just above it.
 */
package com.gartevia.studios.swipewidgetforfacebook.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void transparentThemesAndUnknownIds() {
        // Theme 12 gives a fully transparent toolbar (alpha 0) with black toolbar text.
        Preferences.saveWidgetTheme(app, 12);
        assertEquals(0x00000000, ThemeColors.getToolbarColor(app));
        assertEquals(0xFF000000, ThemeColors.getToolbarTextColor(app));
        assertEquals(0xFF424242, ThemeColors.getSecondaryColor(app));
        assertEquals(0x553B5998, ThemeColors.getUnreadItemColor(app));
        Preferences.saveWidgetTheme(app, 11);
        assertEquals(0xFFFFFFFF, ThemeColors.getToolbarTextColor(app));
        assertEquals(0xFFFFFFFF, ThemeColors.getInverseTextColor(app));
        assertEquals(0xFF2D4373, ThemeColors.getPrimaryDarkColor(app));
        // Id 99, which the test's name treats as unknown, gets an opaque toolbar and white cards.
        Preferences.saveWidgetTheme(app, 99);
        assertEquals(0xFF3B5998, ThemeColors.getToolbarColor(app));
        assertEquals(0xFF2D4373, ThemeColors.getSecondaryColor(app));
        assertEquals(0xFFE9EBEE, ThemeColors.getBackgroundColor(app));
        assertEquals(0xFFFFFFFF, ThemeColors.getCardColor(app));
        assertEquals(0xFFEDF2FA, ThemeColors.getUnreadItemColor(app));
    }
}
