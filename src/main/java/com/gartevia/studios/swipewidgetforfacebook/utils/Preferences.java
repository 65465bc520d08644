/*
 * Stores the app's settings and cached lists in one private SharedPreferences file, with static
 * save and get methods per key. Plain values are written as ints, booleans or strings. The
 * notification and message lists are stored as JSON text through Gson and read back with the
 * matching type-token subclass, so the element types survive. Getters fall back to a fixed default
 * when a key is missing, and every call reopens the file by name, so this class keeps no instance
 * or state.
 */
package com.gartevia.studios.swipewidgetforfacebook.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.gartevia.studios.swipewidgetforfacebook.pojo.MessageThread;
import com.gartevia.studios.swipewidgetforfacebook.pojo.Notification;

import java.util.ArrayList;

public class Preferences {

    /**
     * Returns a fresh editor on each call, and its changes take effect only once apply() or
     * commit() is called on that same editor, as every saver here does inline.
     */
    public static SharedPreferences.Editor getEditor(Context c) {
        return getPreferences(c).edit();
    }

    public static SharedPreferences getPreferences(Context c) {
        // All keys below share this one file name, so renaming it would make every getter fall
        // back to its default.
        return c.getSharedPreferences("com.gartevia.studios.swipeforfacebook", Context.MODE_PRIVATE);
    }

    public static void saveAppVersion(Context c) {
        // Writes a fixed version string; until this has run once, getAppVersion returns "0.0".
        getEditor(c).putString("appVersion", "0.9.4").apply();
    }

    public static String getAppVersion(Context c) {
        return getPreferences(c).getString("appVersion", "0.0");
    }

    public static Boolean getHasDonated(Context c) {
        return getPreferences(c).getBoolean("hasDonated", false);
    }

    public static void saveHasDonated(Context c, Boolean hasDonated) {
        getEditor(c).putBoolean("hasDonated", hasDonated).apply();
    }

    public static Boolean getLoggedIn(Context c) {
        return getPreferences(c).getBoolean("isLoggedIn", false);
    }

    public static void saveUserNotifications(Context c, ArrayList<Notification> notifications) {
        String jNotif = new Gson().toJson(notifications);
        getEditor(c).putString("userNotifications", jNotif).apply();
    }

    public static ArrayList<Notification> getUserNotifications(Context c) {
        SharedPreferences prefs = getPreferences(c);
        String json = prefs.getString("userNotifications", "[]");
        // A missing key yields "[]" and so an empty list. A null list saved earlier serializes as
        // "null" and reads back as null, and malformed text makes Gson throw.
        ArrayList<Notification> userNotifications = new Gson().fromJson(json, new NotificationsTypeToken().getType());
        return userNotifications;
    }

    public static void saveUserMessages(Context c, ArrayList<MessageThread> messages) {
        String jMessages = new Gson().toJson(messages);
        getEditor(c).putString("userMessages", jMessages).apply();
    }

    public static ArrayList<MessageThread> getUserMessages(Context c) {
        SharedPreferences prefs = getPreferences(c);
        String json = prefs.getString("userMessages", "[]");
        ArrayList<MessageThread> messages = new Gson().fromJson(json, new MessagesTypeToken().getType());
        return messages;
    }

    public static void saveOpenMessagesWith(Context c, int which) {
        getEditor(c).putInt("openMessagesWith", which).apply();
    }

    public static int getOpenMessagesWith(Context c) {
        return getPreferences(c).getInt("openMessagesWith", 2);
    }

    public static void saveOpenNotificationsWith(Context c, int which) {
        getEditor(c).putInt("openNotificationsWith", which).apply();
    }

    public static int getOpenNotificationsWith(Context c) {
        return getPreferences(c).getInt("openNotificationsWith", 1);
    }

    public static void saveNotifSyncFrequency(Context c, int frequency) {
        // commit() writes synchronously and blocks until the file is saved, unlike the apply()
        // calls in most other savers.
        getEditor(c).putInt("notifSyncFrequency", frequency).commit();
    }

    public static int getNotifSyncFrequency(Context c) {
        return getPreferences(c).getInt("notifSyncFrequency", 3600000);
    }

    public static void saveWidgetTheme(Context c, int theme) {
        getEditor(c).putInt("widgetTheme", theme).commit();
    }

    public static int getWidgetTheme(Context c) {
        return getPreferences(c).getInt("widgetTheme", 0);
    }

    public static void saveMessagingClient(Context c, int client) {
        getEditor(c).putInt("messagingClient", client).apply();
    }

    public static int getMessagingClient(Context c) {
        return getPreferences(c).getInt("messagingClient", 0);
    }

    public static Boolean getImageBlockEnabled(Context c) {
        return getPreferences(c).getBoolean("isImageBlockEnabled", false);
    }

    public static void saveImageBlockEnabled(Context c, Boolean enabled) {
        getEditor(c).putBoolean("isImageBlockEnabled", enabled).apply();
    }
}
