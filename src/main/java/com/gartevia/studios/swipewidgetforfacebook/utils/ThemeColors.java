/*
 * Turns the widget theme id saved in Preferences into color ints for parts of the UI. Every getter
 * reads the id afresh through getThemeId, switches on it and resolves a color resource with
 * ContextCompat.getColor; ids with no case, including any outside 0 to 12, take the default
 * branch. Ids 11 and 12 give transparent toolbar, title, card and background colors, and only id
 * 12 turns toolbar text and icons black. getToolbarColor and getSecondaryColor hand their default
 * case to getPrimaryColor and getPrimaryDarkColor, which read the id again, so nothing is cached
 * and a theme change shows on the next call.
 */
package com.gartevia.studios.swipewidgetforfacebook.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.gartevia.studios.swipewidgetforfacebook.R;

public class ThemeColors {
    /**
     * Ids 11 and 12 get a transparent toolbar; any other id, such as 7, falls through to
     * getPrimaryColor and gets that id's primary color.
     */
    public static int getToolbarColor(Context context) {
        switch (getThemeId(context)) {
            case 11:
            case 12:
                return ContextCompat.getColor(context, R.color.colorTransparent);
            default:
                return getPrimaryColor(context);
        }
    }

    /**
     * Only id 12 gets black text; every other id gets white, including 11, whose toolbar is also
     * transparent.
     */
    public static int getToolbarTextColor(Context context) {
        switch (getThemeId(context)) {
            case 12:
                return ContextCompat.getColor(context, R.color.colorBlack);
            default:
                return ContextCompat.getColor(context, R.color.colorWhite);
        }
    }

    /**
     * Uses the same mapping as getToolbarTextColor, so icons and text always match: black for id
     * 12, white otherwise.
     */
    public static int getToolbarIconColor(Context context) {
        switch (getThemeId(context)) {
            case 12:
                return ContextCompat.getColor(context, R.color.colorBlack);
            default:
                return ContextCompat.getColor(context, R.color.colorWhite);
        }
    }

    /**
     * Ids 11 and 12 share the transparent color used for their toolbar, and all other ids get
     * white.
     */
    public static int getTitleTextColor(Context context) {
        switch (getThemeId(context)) {
            case 11:
            case 12:
                return ContextCompat.getColor(context, R.color.colorTransparent);
            default:
                return ContextCompat.getColor(context, R.color.colorWhite);
        }
    }

    /**
     * Ids 1 and 2 share gray, 11 gets colorWhiteDark, 12 gets colorGrayMed, and the rest defer to
     * getPrimaryDarkColor; id 4, for example, returns its own case-4 primary-dark resource.
     */
    public static int getSecondaryColor(Context context) {
        switch (getThemeId(context)) {
            case 1:
            case 2:
                return ContextCompat.getColor(context, R.color.colorGray);
            case 11:
                return ContextCompat.getColor(context, R.color.colorWhiteDark);
            case 12:
                return ContextCompat.getColor(context, R.color.colorGrayMed);
            default:
                return getPrimaryDarkColor(context);
        }
    }

    /**
     * Ids 11 and 12 use the same colors as in getSecondaryColor, and every other id, including 1
     * and 2, uses plain gray.
     */
    public static int getDividerColor(Context context) {
        switch (getThemeId(context)) {
            case 11:
                return ContextCompat.getColor(context, R.color.colorWhiteDark);
            case 12:
                return ContextCompat.getColor(context, R.color.colorGrayMed);
            default:
                return ContextCompat.getColor(context, R.color.colorGray);
        }
    }

    /**
     * Ids 1, 2 and 11 get white and all others black, including 12 and the default id 0.
     */
    public static int getInverseTextColor(Context context) {
        switch (getThemeId(context)) {
            case 1:
            case 2:
            case 11:
                return ContextCompat.getColor(context, R.color.colorWhite);
            default:
                return ContextCompat.getColor(context, R.color.colorBlack);
        }
    }

    /**
     * Ids 0 to 10 each map to their own unread-highlight resource, except 1 and 2, which share
     * one. Ids 11 and 12 share colorSemiBlue, and unknown ids fall back to the id-0 resource.
     */
    public static int getUnreadItemColor(Context context) {
        switch (getThemeId(context)) {
            case 0:
                return ContextCompat.getColor(context, R.color.colorFbItemUnread);
            case 1:
            case 2:
                return ContextCompat.getColor(context, R.color.colorFbItemUnreadDark);
            case 3:
                return ContextCompat.getColor(context, R.color.youtubeRedItemUnread);
            case 4:
                return ContextCompat.getColor(context, R.color.whatsappGreenItemUnread);
            case 5:
                return ContextCompat.getColor(context, R.color.lineLimeItemUnread);
            case 6:
                return ContextCompat.getColor(context, R.color.keepYellowItemUnread);
            case 7:
                return ContextCompat.getColor(context, R.color.twitterCyanItemUnread);
            case 8:
                return ContextCompat.getColor(context, R.color.viberPurpleItemUnread);
            case 9:
                return ContextCompat.getColor(context, R.color.redditSlateItemUnread);
            case 10:
                return ContextCompat.getColor(context, R.color.pinkRibbonItemUnread);
            case 11:
                return ContextCompat.getColor(context, R.color.colorSemiBlue);
            case 12:
                return ContextCompat.getColor(context, R.color.colorSemiBlue);
            default:
                return ContextCompat.getColor(context, R.color.colorFbItemUnread);
        }
    }

    /**
     * Ids 1 and 2 get their own card colors, 11 and 12 are transparent, and every other id, such
     * as 5, gets white.
     */
    public static int getCardColor(Context context) {
        switch (getThemeId(context)) {
            case 1:
                return ContextCompat.getColor(context, R.color.colorGrayMed);
            case 2:
                return ContextCompat.getColor(context, R.color.colorBlack);
            case 11:
                return ContextCompat.getColor(context, R.color.colorTransparent);
            case 12:
                return ContextCompat.getColor(context, R.color.colorTransparent);
            default:
                return ContextCompat.getColor(context, R.color.colorWhite);
        }
    }

    /**
     * Uses the same branches as getCardColor except the default, which returns a separate
     * background resource instead of white.
     */
    public static int getBackgroundColor(Context context) {
        switch (getThemeId(context)) {
            case 1:
                return ContextCompat.getColor(context, R.color.colorGrayMed);
            case 2:
                return ContextCompat.getColor(context, R.color.colorBlack);
            case 11:
                return ContextCompat.getColor(context, R.color.colorTransparent);
            case 12:
                return ContextCompat.getColor(context, R.color.colorTransparent);
            default:
                return ContextCompat.getColor(context, R.color.colorFbBg);
        }
    }

    /**
     * Ids 1 to 10 each have their own primary resource. Ids 0, 11 and 12 and any unknown id all
     * resolve to colorPrimary, so 11 and 12 still report it.
     */
    public static int getPrimaryColor(Context context) {
        switch (getThemeId(context)) {
            case 0:
                return ContextCompat.getColor(context, R.color.colorPrimary);
            case 1:
                return ContextCompat.getColor(context, R.color.colorGrayDark);
            case 2:
                return ContextCompat.getColor(context, R.color.colorBlack);
            case 3:
                return ContextCompat.getColor(context, R.color.youtubeRedPrimary);
            case 4:
                return ContextCompat.getColor(context, R.color.whatsappGreenPrimary);
            case 5:
                return ContextCompat.getColor(context, R.color.lineLimePrimary);
            case 6:
                return ContextCompat.getColor(context, R.color.keepYellowPrimary);
            case 7:
                return ContextCompat.getColor(context, R.color.twitterCyanPrimary);
            case 8:
                return ContextCompat.getColor(context, R.color.viberPurplePrimary);
            case 9:
                return ContextCompat.getColor(context, R.color.redditSlatePrimary);
            case 10:
                return ContextCompat.getColor(context, R.color.pinkRibbonPrimary);
            case 11:
                return ContextCompat.getColor(context, R.color.colorPrimary);
            case 12:
                return ContextCompat.getColor(context, R.color.colorPrimary);
            default:
                return ContextCompat.getColor(context, R.color.colorPrimary);
        }
    }

    /**
     * Ids 1 and 2 both give black, and 3 to 10 each have their own dark resource. There is no case
     * for 11 or 12, so they and unknown ids use colorPrimaryDark, like id 0.
     */
    public static int getPrimaryDarkColor(Context context) {
        switch (getThemeId(context)) {
            case 0:
                return ContextCompat.getColor(context, R.color.colorPrimaryDark);
            case 1:
                return ContextCompat.getColor(context, R.color.colorBlack);
            case 2:
                return ContextCompat.getColor(context, R.color.colorBlack);
            case 3:
                return ContextCompat.getColor(context, R.color.youtubeRedPrimaryDark);
            case 4:
                return ContextCompat.getColor(context, R.color.whatsappGreenPrimaryDark);
            case 5:
                return ContextCompat.getColor(context, R.color.lineLimePrimaryDark);
            case 6:
                return ContextCompat.getColor(context, R.color.keepYellowPrimaryDark);
            case 7:
                return ContextCompat.getColor(context, R.color.twitterCyanPrimaryDark);
            case 8:
                return ContextCompat.getColor(context, R.color.viberPurplePrimaryDark);
            case 9:
                return ContextCompat.getColor(context, R.color.redditSlatePrimaryDark);
            case 10:
                return ContextCompat.getColor(context, R.color.pinkRibbonPrimaryDark);
            default:
                return ContextCompat.getColor(context, R.color.colorPrimaryDark);
        }
    }

    /**
     * Reads the stored widget theme, which is 0 when none has been saved. The value is not
     * range-checked, so the default branches of the switches handle stray values.
     */
    public static int getThemeId(Context context) {
        return Preferences.getWidgetTheme(context);
    }
}
