package com.gartevia.studios.swipewidgetforfacebook.utils;

import java.util.ArrayList;

import com.gartevia.studios.swipewidgetforfacebook.pojo.Notification;

/**
 * An empty subclass. Java keeps its generic supertype argument ArrayList<Notification> at runtime,
 * and getUserNotifications passes its getType().
 */
final class NotificationsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Notification>> {
}
